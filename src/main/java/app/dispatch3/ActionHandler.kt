/*
 * Runs one of several actions, chosen by kind, once a UserData result arrives through invoke. The
 * constructor captures target and payload, and each branch casts them to the types it needs, so a
 * mismatched kind, target or payload throws a ClassCastException. Kind 7 loads a web page, 8 may
 * request auto-login, 9 saves a cart count, 10 reports biometric availability, and any other kind
 * records push consent. Every branch returns Unit.
 */
package app.dispatch3

import app.callback.HomeFragment
import app.callback.SettingResultHandler
import app.tracking.UserTracker
import app.viewmodel.saveCartCount
import app.viewmodel.LoginViewModel
import app.viewmodel.MainViewModel2
import app.viewmodel.pushDataUpdater
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import co.kr.lorlazo.mainapp.base.getNowTimeStampUTC
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.customview.CustomWebView
import co.kr.lorlazo.mainapp.view.LoginActivity
import com.braze.Braze
import kotlinx.coroutines.launch

// Shared callback; kind selects which action runs with the captured target and payload.
class ActionHandler(val kind: Int, val target: Any?, val payload: Any?): Function1<Any?, Any?>
{
    /**
     * Same fields with a String payload, taking the arguments in a different order.
     */
    constructor(payload: String, kind: Int, target: Any?): this(kind, target, payload)

    /**
     * p1 must be a UserData in every branch, or the cast fails.
     */
    override fun invoke(p1: Any?): Any?
    {
        when(kind)
        {
            7 ->
            {
                val fragment = target as HomeFragment
                val webview: WebView = payload as CustomWebView
                val userData = p1 as UserData

                if(userData.isAutoLogin)
                {
                    // The token request runs only when auto-login is on and the fragment's root is
                    // the home URL. Otherwise control falls through and rootUrl is loaded instead.
                    if(fragment.rootUrl == Const.HOME_URL)
                    {
                        // The query string is appended directly after the trailing "?". The
                        // request is loaded into the fragment's binding web view, not the payload
                        // web view.
                        val url = Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?"
                        val param = "appAccessToken=" + userData.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData.fiId

                        (fragment.binding.webView as CustomWebView).loadUrl(url + param)

                        val mainActivity = fragment.mainActivity

                        // These attributes are written to whichever user is current before
                        // changeUser(cmSeq) switches the user.
                        Braze.getInstance(mainActivity).currentUser?.setCustomUserAttribute("last_login_date", getNowTimeStampUTC())
                        Braze.getInstance(mainActivity).currentUser?.setCustomUserAttribute("last_login_method", "aos")

                        val cmSeq = userData.cmSeq
                        log("braze set user (cm_seq) = $cmSeq")
                        Braze.getInstance(fragment.mainActivity).changeUser(cmSeq)

                        UserTracker.setUserId(userData.cmSeq)

                        // Returning early here keeps rootUrl from also being loaded over the
                        // auto-login request.
                        return Unit
                    }

                }

                val rootUrl = fragment.rootUrl
                // A null rootUrl leaves the web view as it is.
                if(rootUrl != null) {
                    webview.loadUrl(rootUrl)
                }

                return Unit
            }
            8 ->
            {
                val isLogin = payload as String
                val fragment = target as HomeFragment
                val userData = p1 as UserData

                // Only an "N" payload combined with auto-login triggers the request. Any other
                // value does nothing.
                if(isLogin == "N" && userData.isAutoLogin)
                {
                    log("자동로그인 Y 앱메시지 IS_LOGIN N")
                    fragment.requestAutoLogin()
                }

                return Unit
            }
            9 ->
            {
                val activity = target as LoginActivity
                val value = payload as String
                val userData = p1 as UserData

                if(userData.isLogin)
                {
                    val viewModel: LoginViewModel = activity.viewModel
                    // The save runs asynchronously in the view model's scope, so invoke returns
                    // before it completes. Logged-out users skip it.
                    viewModel.viewModelScope.launch { viewModel.saveCartCount(value) }
                }

                return Unit
            }
            10 ->
            {
                val context = target as Context
                val resultHandler = payload as SettingResultHandler
                val userData = p1 as UserData

                if(userData.isLogin)
                {
                    // Strong biometrics or the device credential both count as available.
                    if(BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG or DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS)
                    {
                        // The Boolean is false when bio login is already on and true when it is
                        // off. Unavailable biometrics or a logged-out user give null with a
                        // message.
                        if(userData.isBioLogin) {
                            resultHandler.invoke(false, "")
                        } else {
                            resultHandler.invoke(true, "")
                        }
                    }
                    else
                    {
                        resultHandler.invoke(null, "등록된 지문이 없습니다.")
                    }
                }
                else
                {
                    resultHandler.invoke(null, "로그인 후 설정 가능합니다.")
                }

                return Unit
            }
            else ->
            {
                // Reached for any kind other than 7 to 10. Here the target is a MainViewModel2.
                val mainActivity = target as MainViewModel2
                val updatePushData = payload as Function1<@ParameterName(name = "msg") String, Unit>
                val userData = p1 as UserData

                // pushDataUpdater is not awaited, so the flags and the callback below run right
                // away.
                mainActivity.viewModelScope.launch {
                    mainActivity.pushDataUpdater(userData)
                }

                mainActivity.saveBooleanData("is_push", true)
                mainActivity.saveStringData("push_date", getNowTimeStamp())

                updatePushData.invoke("광고성 정보(PUSH) 수신 동의 되었습니다. (${getNowTimeStampNoSeconds()})" )

                return Unit
            }
        }
    }
}
