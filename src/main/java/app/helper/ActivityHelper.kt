package app.helper

import android.app.Activity
import co.kr.lorlazo.mainapp.base.log
import com.kakao.sdk.user.UserApiClient
import functions.SevenArgFunction

/**
 * Starts a Kakao login and hands the user it finds to the callback, as app/hybrid/ActionCallback kind 0 does (that
 * file joins the build with the product screen, whose coupon dialog its other kind opens).
 */
object ActivityHelper {
    @JvmStatic
    fun runWith(activity: Activity, callback: SevenArgFunction) {
        UserApiClient.instance.loginWithKakaoAccount(activity) { token, error ->
            if (token == null) log("kakao login fail : $error")
            else UserApiClient.instance.me { user, meError ->
                val account = user?.kakaoAccount
                if (user == null) log("getKakaoUserInfo onError : $meError")
                else callback.invoke(account?.name, token.accessToken, user.id, account?.email,
                    account?.phoneNumber?.replace("+82 ", "0"), account?.birthyear, account?.birthday)
            }
        }
    }
}
