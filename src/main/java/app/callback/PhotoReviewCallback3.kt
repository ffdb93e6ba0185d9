/*
 * Handles photo-review list events for a PhotoReviewListFragment, picking the job by kind. Kind 0
 * opens the detail screen for a tapped position. Kind 1 requests the first page with the user's ID
 * and routes the reply to kind 2, which replaces the list; any other kind appends a later page
 * requested by ReviewPageRequest. Both load paths filter by the fragment's tab title, write
 * owner.items and hand it to photoAdapter, so title, items, pageIndex, pageSize, hasMore and
 * loading are state shared with the scroll listener.
 */
package app.callback

import android.content.Intent
import android.view.View
import co.kr.lorlazo.mainapp.base.FileCollection
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.PhotoReviewResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity

class PhotoReviewCallback3(
    private val owner: PhotoReviewListFragment,
    private val kind: Int,
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                // p1 must be the tapped adapter position; any other type throws
                // ClassCastException.
                val position = p1 as Int
                val launcher = owner.resultLauncher
                val intent = Intent(owner.photoReviewListActivity, PhotoReviewDetailActivity::class.java)
                // lastStartNum is how many reviews the list has loaded (the last page's start plus a page): the detail
                // loads as many and filters them by the tab, so the tapped position is the same review there.
                log("sort : ${owner.title}, position : $position, lastStartNum : ${if(owner.pageIndex > 30) owner.pageIndex else 30}, pid : ${owner.viewModel.productName}")
                intent.putExtra("sort", owner.title)
                intent.putExtra("position", position)
                intent.putExtra("lastStartNum", owner.pageIndex + owner.pageSize)
                intent.putExtra("pid", owner.viewModel.productName)
                intent.putExtra("sessionID", owner.viewModel.sessionId)
                // Launching through owner.resultLauncher delivers the detail screen's result to
                // whatever callback that launcher was registered with.
                launcher.launch(intent)
            }
            1 -> {
                val callback = p1 as UserData
                // Fetches from the current pageIndex with pageSize for this user; the response
                // comes back to a new instance of this class with kind 2, the replace path.
                owner.viewModel.modifyCartItem(
                    owner.viewModel.productName, owner.pageIndex, owner.pageSize, callback.userID,
                    PhotoReviewCallback3(owner, 2)
                )
            }
            2 -> {
                val response = p1 as PhotoReviewResponse
                // A title matching none of the three tabs leaves owner.items and the views
                // unchanged.
                when (owner.title) {
                    "전체" -> {
                        // This path replaces the list, so anything paged in before is dropped.
                        owner.items = response.photoReviewList
                        if (owner.items.isEmpty()) {
                            owner.binding.recyclerView.visibility =
                                View.GONE
                            owner.binding.emptyText.text =
                                "아직 등록된 리뷰가 없습니다"
                            owner.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            owner.binding.recyclerView.visibility =
                                View.VISIBLE
                            owner.binding.emptyText.visibility =
                                View.GONE
                        }
                    }
                    "사진" -> {
                        // reviews without any file of type "20" (video)
                        val filteredList =
                            response.photoReviewList.filter { photoReview: PhotoReview ->
                                !photoReview.fileCollection.any { file: FileCollection ->
                                    file.rv_file_type == "20"
                                }
                            }
                        // The photo and video tabs filter the same response as complements: a
                        // review lands in exactly one of them, while the all tab shows both.
                        owner.items = filteredList
                        if (owner.items.isEmpty()) {
                            owner.binding.recyclerView.visibility =
                                View.GONE
                            owner.binding.emptyText.text =
                                "아직 등록된 사진이 없습니다"
                            owner.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            owner.binding.recyclerView.visibility =
                                View.VISIBLE
                            owner.binding.emptyText.visibility =
                                View.GONE
                        }
                    }
                    "동영상" -> {
                        val filteredList =
                            response.photoReviewList.filter { photoReview: PhotoReview ->
                                photoReview.fileCollection.any { file: FileCollection ->
                                    file.rv_file_type == "20"
                                }
                            }
                        owner.items = filteredList
                        if (owner.items.isEmpty()) {
                            owner.binding.recyclerView.visibility =
                                View.GONE
                            owner.binding.emptyText.text =
                                "아직 등록된 동영상이 없습니다"
                            owner.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            owner.binding.recyclerView.visibility =
                                View.VISIBLE
                            owner.binding.emptyText.visibility =
                                View.GONE
                        }
                    }
                }
                // An empty result skips submitList, so the adapter keeps its previous rows; only
                // the hidden recycler view keeps them off screen.
                if(owner.items.isNotEmpty())
                    owner.photoAdapter.submitList(owner.items)
            }
            else -> {
                // Reached with kind 3 from ReviewPageRequest, after the scroll listener has
                // already advanced pageIndex and set loading.
                val response = p1 as PhotoReviewResponse
                when (owner.title) {
                    "전체" -> {
                        log("페이징 현재 list : ${owner.items.size}")
                        log("페이징 new list : ${response.photoReviewList.size}")
                        // The new page follows the current list.
                        owner.items = owner.items + response.photoReviewList
                        // hasMore compares the raw page size with 30, the step the scroll listener
                        // adds to pageIndex: a full page of 30 means more may follow, while 12
                        // means the end.
                        owner.hasMore = response.photoReviewList.size == 30
                        owner.photoAdapter.submitList(owner.items)
                        // Clearing loading lets the scroll listener request the next page; a title
                        // matching none of the tabs skips this, so loading stays true and paging
                        // stops.
                        owner.loading = false
                    }
                    "사진" -> {
                        val filteredList =
                            response.photoReviewList.filter { photoReview: PhotoReview ->
                                !photoReview.fileCollection.any { file: FileCollection ->
                                    file.rv_file_type == "20"
                                }
                            }
                        log("페이징 현재 list : ${owner.items.size}")
                        log("페이징 new list : ${filteredList.size}")
                        owner.items = owner.items + filteredList
                        // The unfiltered count decides hasMore, so a page of 30 with only 3
                        // non-video reviews still appends 3 rows and keeps paging.
                        owner.hasMore = response.photoReviewList.size == 30
                        owner.photoAdapter.submitList(owner.items)
                        owner.loading = false
                    }
                    "동영상" -> {
                        val filteredList =
                            response.photoReviewList.filter { photoReview: PhotoReview ->
                                photoReview.fileCollection.any { file: FileCollection ->
                                    file.rv_file_type == "20"
                                }
                            }
                        log("페이징 현재 list : ${owner.items.size}")
                        log("페이징 new list : ${filteredList.size}")
                        // Appending builds a new list, so submitList gets a different instance
                        // than the one it holds.
                        owner.items = owner.items + filteredList
                        owner.hasMore = response.photoReviewList.size == 30
                        owner.photoAdapter.submitList(owner.items)
                        owner.loading = false
                    }
                }
            }
        }
        // Every kind returns Unit; the result carries no data.
        return Unit
    }
}
