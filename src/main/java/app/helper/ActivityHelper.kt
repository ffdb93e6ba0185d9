package app.helper

import app.hybrid.ActionCallback
import android.app.Activity
import co.kr.lorlazo.mainapp.base.log
import com.kakao.sdk.user.UserApiClient
import functions.SevenArgFunction

/** Starts a Kakao login and hands the user it finds to the callback (app/hybrid/ActionCallback kind 0). */
object ActivityHelper {
    @JvmStatic
    fun runWith(activity: Activity, callback: SevenArgFunction) {
        UserApiClient.instance.loginWithKakaoAccount(activity) { token, error ->
            if (token == null) log("kakao login fail : $error")
            else UserApiClient.instance.me { user, meError -> ActionCallback(0, token, callback)(user, meError) }
        }
    }
}
