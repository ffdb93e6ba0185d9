/*
 * Click listener for a photo review's recommend button. It logs the current recommend state and
 * hands a new PhotoReviewLoginAction to the view model's loadEvents, carrying the same request
 * code, review, activity, refs and view holder.
 */
package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import kotlin.jvm.internal.Ref

class PhotoReviewRecommendClick(private val requestCode : Int, private val review: PhotoReview, private val activity: PhotoReviewDetailActivity, private val flagRef: Ref.IntRef, private val recommendRef: Ref.ObjectRef<String>, private val model: ReviewTextViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // 추천 기능
        log("click recommYN : ${recommendRef.element}")
        activity.viewModel.loadEvents(
            PhotoReviewLoginAction(requestCode, review, activity, flagRef, recommendRef, model)
        )
    }
}
