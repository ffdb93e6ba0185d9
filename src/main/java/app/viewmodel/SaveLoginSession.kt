/*
 * Parses a login response JSON string into stored session values, then picks what runs next: an
 * installation id task that feeds a LoginTask for auto login, or an immediate callback with the
 * member sequence. All repository writes finish before either branch starts.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.callback.LoginActivityCallback
import app.dispatch2.ViewModelAction
import app.dispatch3.LoginTask
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.stringToBoolean
import kotlinx.coroutines.launch
import org.json.JSONObject

// Stores the session fields of the login response. When the pushDataAPI flag is set, the
// flag is cleared and data is fetched instead of saving is_push. Then either continues the
// auto login or hands the member sequence to the callback.
suspend fun LoginViewModel.saveLoginSession(
    session: String,
    callback: LoginActivityCallback,
) {
    // The JSON is parsed again for each field. optString yields an empty string for a missing key,
    // and that text goes to stringToBoolean.
    val isAutoLogin = stringToBoolean(
        JSONObject(session).optString("AUTO_LOGIN_YN")
    )
    val accessToken = JSONObject(session).optString("accessToken")
    val refreshToken = JSONObject(session).optString("refreshToken")
    val cmSeq = JSONObject(session).optString("CM_SEQ")
    // Unlike optString, the indexing get throws JSONException when CM_LOGIN_ID or CM_NM is
    // missing, so the function stops before any repository write.
    val userId = JSONObject(session)["CM_LOGIN_ID"].toString()

    val userName = JSONObject(session)["CM_NM"].toString()
    val isPush = stringToBoolean(
        JSONObject(session).optString("CM_PUSH_YN")
    )
    val isNightPush = stringToBoolean(
        JSONObject(session).optString("CM_NIGHTPUSH_YN")
    )

    // is_login becomes true whatever the auto login flag says.
    this.repository.saveData("is_login", true)
    this.repository.saveData("is_auto_login", isAutoLogin)
    this.repository.saveData("user_id", userId)

    this.repository.saveData("accessToken", accessToken)
    this.repository.saveData("refreshToken", refreshToken)
    this.repository.saveData("user_name", userName)
    this.repository.saveData("cm_seq", cmSeq)
    this.repository.saveData("is_night_push", isNightPush)
    // Once consumed, the flag is reset, so the next login saves is_push again.
    if (!this.repository.loadBooleanData("pushDataAPI")) {
        this.repository.saveData("is_push", isPush)
    } else {
        log("pushDataAPI == true")
        this.repository.saveData("pushDataAPI", false)
        // fetchData launches its own coroutine, so this call does not wait for the fetch.
        this.fetchData(ViewModelAction(this, 21))
    }
    // Auto login needs both tokens present. For example, a true flag with an empty refreshToken
    // falls to the callback.
    if (isAutoLogin && !refreshToken.isNullOrEmpty() && !cmSeq.isNullOrEmpty()) {
        val loginTask = LoginTask(this, refreshToken, cmSeq, callback, 1)
        // This starts a new coroutine, so the function returns before the installation id task or
        // the login finishes.
        this.viewModelScope.launch {
            FirebaseInstallationIdTask(this@saveLoginSession, loginTask).execute()
        }
    } else {
        callback.invoke(cmSeq)
    }
}
