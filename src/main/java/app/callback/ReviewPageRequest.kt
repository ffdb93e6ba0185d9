/*
 * Once the user's data arrives, asks the view model for the review page at the stored range and
 * routes the reply to PhotoReviewCallback3's append path.
 */
package app.callback

import co.kr.lorlazo.mainapp.base.UserData

class ReviewPageRequest(
    private val fragment: PhotoReviewListFragment,
    private val pid: String,
    private val startNum: Int,
    private val endNum: Int
): (Any?) -> Any? {
    override fun invoke(userData: Any?): Any? {
        val callback2 = userData as UserData
        fragment.viewModel.modifyCartItem(
            pid, startNum, endNum, callback2.userID,
            PhotoReviewCallback3(fragment, 3)
        )
        return Unit
    }
}
