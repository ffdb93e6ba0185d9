/*
 * Runs the helpful-review toggle for a photo review once it is invoked with the user's data. A
 * logged-in user gets a HelpfulReviewTask launched in the activity view model's scope. Anyone else
 * gets a login prompt whose confirm button dispatches with the stored request code. The flag and
 * recommend refs and the view holder are passed unchanged to HelpfulReviewHandler.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import app.viewmodel.HelpfulReviewTask
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import dispatch.DispatchCallable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.dialog.ConfirmCallback
import review.HelpfulReviewHandler

class PhotoReviewLoginAction(
    private val requestCode: Int,
    private val review: PhotoReview,
    private val activity: PhotoReviewDetailActivity,
    private val flagRef: Ref.IntRef,
    private val recommendRef: Ref.ObjectRef<String>,
    private val model: ReviewTextViewHolder
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The argument must be a UserData; anything else, including null, throws
        // ClassCastException here.
        val userData = value as UserData
        if (userData.isLogin) {
            val viewModel = activity.viewModel
            val seq = review.rv_seq
            val userID = userData.userID
            // The recommend state is read at invoke time, so the task receives whatever value the
            // ref holds when the user data arrives, not when the button was clicked.
            val active = recommendRef.element
            val handler = HelpfulReviewHandler(model, flagRef, recommendRef, activity, review, 1)
            // Launched in viewModelScope, the task is cancelled if the view model is cleared
            // before it finishes.
            viewModel.viewModelScope.launch { HelpfulReviewTask(viewModel, handler, seq, userID, active).execute() }
        } else {
            showAlert(
                activity,
                message = "로그인이 필요합니다. 로그인 하시겠습니까?",
                positiveButton = Pair("확인", DispatchCallable(activity, requestCode)),
                negativeButton = Pair("취소", ConfirmCallback(3))
            )
        }
    }
}
