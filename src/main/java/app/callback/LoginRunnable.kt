/*
 * Runs one login-screen action picked by an integer code, each built from helpers and callbacks
 * bound to the same activity. Codes 0, 1 and 9 hand a LoginResultHandler variant to
 * ActivityHelper, and 5 to 7 run a package check with a NaverLoginCallback variant. Any code
 * outside 0 to 9 launches LoginActivityTask in the activity's lifecycle scope. Code 2 reaches that
 * last path by posting a new runnable with code 10.
 */
package app.callback

import androidx.lifecycle.lifecycleScope
import app.action.ActionCallback
import app.dispatch3.ErrorHandler
import app.helper.ActivityHelper
import app.packages.PackageChecker
import app.task.CallbackTask
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.LoginActivity
import com.braze.Braze
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginRunnable(
    private val activity: LoginActivity,
    private val actionCode: Int
) : Runnable {
    override fun run() {
        when(actionCode) {
            0 -> {
                ActivityHelper.runWith(activity, LoginResultHandler(activity, 1))
            }
            1 -> {
                ActivityHelper.runWith(activity, LoginResultHandler(activity, 2))
            }
            2 -> {
                toast(activity, "상품이 장바구니에 쏙- 담겼어요!")
                // Code 10 matches no branch, so this falls to the else case and starts
                // LoginActivityTask on the UI thread after the toast.
                activity.runOnUiThread(LoginRunnable(activity, 10))
            }
            3 -> {
                activity.loginHandler.handle()
            }
            4 -> {
                // currentUser can be null, in which case the attribute is not set and nothing else
                // happens.
                Braze.getInstance(activity).currentUser?.setCustomUserAttribute(
                    "set_auto_login", true
                )
            }
            5 -> {
                PackageChecker.check(
                    activity,
                    activity.packageManager,
                    NaverLoginCallback(activity, 1)
                )
            }
            6 -> {
                PackageChecker.check(
                    activity,
                    activity.packageManager,
                    NaverLoginCallback(activity, 0)
                )
            }
            7 -> {
                PackageChecker.check(
                    activity,
                    activity.packageManager,
                    NaverLoginCallback(activity, 2)
                )
            }
            8 -> {
                val loginCallback = LoginActivityCallback(activity, 1)
                val errorHandler = ErrorHandler(3)
                val actionCallback = ActionCallback(loginCallback, 27)
                // This coroutine runs in a new main-thread scope, not activity.lifecycleScope, so
                // it is not tied to the activity's lifecycle.
                CoroutineScope(Dispatchers.Main).launch(
                    block = CallbackTask(errorHandler, actionCallback)
                )
            }
            9 -> {
                ActivityHelper.runWith(activity, LoginResultHandler(activity, 0))
            }
            else -> {
                activity.lifecycleScope.launch(block = LoginActivityTask(activity))
            }
        }
    }
}
