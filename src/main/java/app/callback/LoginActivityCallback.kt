/*
 * A single callback type whose behaviour is fixed at construction by mode; invoke casts its
 * argument to what that mode expects. Mode 0 starts a biometric prompt, 1 and 3 report Naver
 * unlink results, and 2 completes a login. Completing a login records Braze attributes, switches
 * the user, logs an event, sets the tracking id and closes the activity with a refresh flag. Any
 * other mode writes a cart count into the header badge.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.biometric.BiometricPrompter
import app.dispatch.DispatchCallback
import app.dispatch2.DispatchFunction
import app.tracking.UserTracker
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.getNowTimeStampUTC
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.LoginActivity
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import org.json.JSONObject

/**
 * The arg type must match the mode: UserData for 0, Boolean for 1 and 3, String for 2, and a
 * nullable String otherwise. A mismatch throws ClassCastException.
 */
class LoginActivityCallback(val activity: LoginActivity, val mode:Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when(mode) {
            0 -> {
                val data = arg as UserData
                if (data.isBioLogin) {
                    // Nothing happens when isBioLogin is false.
                    BiometricPrompter.show(activity, DispatchFunction(18, activity, data), DispatchCallback(11))
                }
            }
            1-> {
                /* 네이버 연동해제 시도 */
                arg as Boolean
                if (arg == true) {
                    toast(activity, "네이버 연동해제 되었습니다.")
                } else {
                    toast(activity, "네이버 연동해제 실패하였습니다, 다시 시도해주세요.")
                }
            }
            2 -> {
                val cmSeq = arg as String
                log("로그인 데이터 저장 후 callBack")
                // These two attributes are set on whichever user is current before the changeUser
                // call below.
                Braze.getInstance(activity).currentUser?.setCustomUserAttribute("last_login_date", getNowTimeStampUTC())
                Braze.getInstance(activity).currentUser?.setCustomUserAttribute("last_login_method", "aos")
                if (cmSeq.isNotEmpty()) {
                    log("braze set user (cm_seq) = $cmSeq")
                    // The user is switched before complete_login is logged, so the event belongs
                    // to cmSeq; its login_method is the view model's sortKey.
                    Braze.getInstance(activity).changeUser(cmSeq)
                    val loginMethod = activity.viewModel.sortKey
                    log("completeLogin - loginMethod = $loginMethod")
                    Braze.getInstance(activity).logCustomEvent(
                        "complete_login",
                        BrazeProperties(JSONObject().put("login_method", loginMethod))
                    )
                    UserTracker.setUserId(cmSeq)
                }
                // The activity finishes with RESULT_OK and isLoginRefresh even when cmSeq is
                // empty.
                val intent = Intent()
                intent.putExtra("isLoginRefresh", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            3 -> {
                if (arg as Boolean) {
                    toast(activity, "네이버 언링크 성공")
                }
            }
            else -> {
                // Example: "5" shows "5", "150" shows "99+", and null or "" shows "0".
                val cnt = arg as String?
                if (cnt != null && cnt.isNotEmpty()) {
                    (activity.binding.header.countText as TextView).text = if (cnt.toInt() < 100) cnt.toString() else "99+"
                }
                else {
                    (activity.binding.header.countText as TextView).text = "0"
                }
            }
        }
    }
}
