/*
 * Signs the user out in this order: it reports the event to Airbridge, notifies the server if
 * auto-login was on, clears the stored login and push values, and then clears WebView cookies
 * before calling the completion handler.
 */
package app.viewmodel

import android.webkit.CookieManager
import android.webkit.ValueCallback
import app.callback.JsResultCallback
import app.callback.SettingActionHandler
import co.ab180.airbridge.Airbridge

class SignOutTask(
    private val viewModel: SettingsViewModel,
    private val onComplete: SettingActionHandler
) {
    suspend operator fun invoke() {
            val repo = viewModel.repository
            Airbridge.trackEvent("airbridge.user.signout")

            // The server logout reads the stored access token and installation id, so it must run
            // before the token is blanked below.
            if (repo.loadBooleanData("is_auto_login")) {
                val fid = repo.loadStringData("firebase_installation_id")
                val token = repo.loadStringData("accessToken")
                repo.autoLoginUserLogout(token, fid)
            }

            // 로컬 데이터 삭제
            repo.apply {
                saveData("is_login", false)
                saveData("is_auto_login", false)
                saveData("accessToken", "")
                saveData("refreshToken", "")
                saveData("user_name", "")
                saveData("cm_seq", "")
                saveData("is_push", false)
                saveData("push_date", "")
                saveData("is_night_push", false)
                saveData("night_push_date", "")

                // 웹뷰 쿠키 삭제
                CookieManager.getInstance().removeAllCookies(JsResultCallback(3) as ValueCallback<Boolean>)
            }

            onComplete.invoke()
        }
    }
