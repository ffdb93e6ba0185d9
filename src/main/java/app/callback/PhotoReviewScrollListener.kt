/*
 * Loads the next page of reviews as the grid nears its end, guarded by the fragment's hasMore and
 * loading flags.
 */
package app.callback

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.kr.lorlazo.mainapp.base.log

class PhotoReviewScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: PhotoReviewListFragment
): RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

        // load the next page when close to the end of the list
        if (lastVisibleItem >= totalItemCount - 5) {
            if (fragment.hasMore && !fragment.loading) {
                // Set before the request so further scroll events wait until the append callback
                // clears it.
                fragment.loading = true
                log("페이징 startNum : ${fragment.pageIndex}")
                log("페이징 endNum : ${fragment.pageSize}")
                fragment.pageIndex += 30
                fragment.viewModel.loadEvents(
                    ReviewPageRequest(
                        fragment, fragment.viewModel.productName, fragment.pageIndex, fragment.pageSize
                    )
                )
            }
        }
    }

}
