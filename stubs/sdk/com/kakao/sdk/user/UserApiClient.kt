// STAND-IN for the Kakao SDK's login client (Kakao login is a sign-in service, not served): only the members the
// app calls. Login with the Kakao account hands back the token of the
// account that a run or a test has signed in with, or an error when none has.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.User

class UserApiClient {
    /** The Kakao account the user signs in with here: its access token and its user. */
    var account: Pair<String, User>? = null

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        val signedIn = account
        if (signedIn == null) callback(null, IllegalStateException("no Kakao account signed in"))
        else callback(OAuthToken(signedIn.first), null)
    }

    fun me(callback: (User?, Throwable?) -> Unit) {
        val signedIn = account
        if (signedIn == null) callback(null, IllegalStateException("not logged in to Kakao"))
        else callback(signedIn.second, null)
    }

    companion object {
        @JvmStatic
        val instance = UserApiClient()
    }
}
