/*
 * A no-argument function object that, when invoked, opens the login screen from a
 * PhotoReviewDetailActivity. It also records in that activity's view model the adapter's current
 * item count and the review position given as value. The secondary constructor fixes kind to 5.
 */
package dispatch

import android.content.Intent

import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity






class DispatchCallable(val value: Int, val kind: Int, val target: Any?) :
    () -> Any? {

    constructor(target: PhotoReviewDetailActivity, value: Int) : this(value, 5, target)


    override fun invoke(): Any? =
        when (kind) {
            else -> (target as PhotoReviewDetailActivity).run {
                loginActivityResultLauncher.launch(Intent(this, LoginActivity::class.java))

                viewModel.itemCount = photoReviewDetailAdapter.items.size
                // savedItemCount gets the same adapter size that was just stored in itemCount.
                viewModel.savedItemCount = viewModel.itemCount
                viewModel.loginReviewPosition = value

                log("로그인 얼럿 확인 리뷰 포지션 : $value")
                Unit
            }
        }
}
