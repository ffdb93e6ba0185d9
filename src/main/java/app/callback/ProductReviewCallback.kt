/*
 * Opens the photo review detail screen at the review the user tapped, in two steps. A non-zero
 * kind receives the user data and asks the view model for reviews, passing a kind 0 instance of
 * itself as the callback with the same args. Kind 0 then searches the returned list for the tapped
 * review and launches the detail activity at its index.
 */
package app.callback

import android.content.Intent
import co.kr.lorlazo.mainapp.base.PhotoReviewResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.ProductActivity

// kind 0 opens the tapped photo review, any other kind loads the review list first
class ProductReviewCallback(
    val activity: ProductActivity,
    val args: List<*>,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val response = p1 as PhotoReviewResponse
                var foundPosition = -1
                for ((index, review) in response.photoReviewList.withIndex()) {
                    // args[1] is compared with each rv_seq; the index of the first match becomes
                    // the position extra, and nothing opens when no review matches.
                    if (args[1] == review.rv_seq) {
                        foundPosition = index
                        break
                    }
                }
                if (foundPosition != -1) {
                    val intent =
                        Intent(
                            activity,
                            PhotoReviewDetailActivity::class.java
                        ).apply {
                            // pid, position, session id and cart count are the extras the detail
                            // screen receives.
                            putExtra("pid", activity.pid)
                            putExtra("position", foundPosition)
                            putExtra(
                                "sessionID",
                                activity.viewModel.sessionId
                            )
                            putExtra(
                                "cartCount",
                                activity.viewModel.cartCount.value as String?
                            )
                        }
                    activity.photoReviewDetailActivityResultLauncher.launch(intent)
                }
            }

            else -> {
                // Guests are sent with an empty user id.
                val userId =
                    if ((p1 as UserData).isLogin) p1.userID else ""
                // Passes pid, 0 and 10 with the user id; args are handed on unchanged to the kind
                // 0 callback.
                activity.viewModel.modifyCartItem(
                    activity.pid,
                    0,
                    10,
                    userId,
                    ProductReviewCallback(
                            activity,
                            args,
                            0
                         )
                )
            }
        }
    }
}
