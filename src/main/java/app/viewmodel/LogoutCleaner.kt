/*
 * Logs the user out. It sets status to "0" and ends an auto-login session on the server. It then
 * wipes the stored login, token and push preferences, clears WebView cookies and calls onComplete.
 */
package app.viewmodel

import android.webkit.CookieManager

class LogoutCleaner(
    private val manager: MainViewModel,
    private val onComplete: () -> Unit
) {
    suspend fun clean() {
        val repo = manager.repository
        manager.statusLiveData.value = "0"
        val isAutoLogin = repo.loadBooleanData("is_auto_login")

        if (isAutoLogin) {
            // The tokens are read here, before the saves below blank them; reordering would send
            // empty tokens to the server.
            val fcmToken = repo.loadStringData("firebase_installation_id")
            val accessToken = repo.loadStringData("accessToken")
            repo.autoLoginUserLogout(accessToken, fcmToken)
        }

        repo.saveData("is_login", false)
        repo.saveData("is_auto_login", false)
        repo.saveData("accessToken", "")
        repo.saveData("refreshToken", "")
        repo.saveData("user_name", "")
        repo.saveData("cm_seq", "")
        repo.saveData("is_push", false)
        repo.saveData("push_date", "")
        repo.saveData("is_night_push", false)
        repo.saveData("night_push_date", "")
        CookieManager.getInstance().removeAllCookies { }

        onComplete.invoke()
    }
}
