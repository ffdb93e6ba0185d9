/*
 * Chains two steps by kind: kind 0 takes the user data and requests the product's reviews, passing
 * a kind 1 instance as the result callback. Kind 1 writes the returned photo review count,
 * comma-formatted, into the title.
 */
package app.callback

import co.kr.lorlazo.mainapp.base.PhotoReviewResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity

class PhotoReviewCallback2(private val activity: PhotoReviewListActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value of any other type makes this cast throw ClassCastException.
                val user = value as UserData
                activity.viewModel.modifyCartItem(
                    activity.viewModel.productName,
                    0,
                    30,
                    user.userID,
                    PhotoReviewCallback2(activity, 1)
                )
            }
            else -> {
                val response = value as PhotoReviewResponse
                // For example, a count of 1234 gives "사진/동영상 1,234".
                activity.binding.titleText.text = "사진/동영상 " + addComma(response.photoReviewCount)
            }
        }
    }
}
