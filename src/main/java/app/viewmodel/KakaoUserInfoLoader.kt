/*
 * Fetches user info for an access token on LoginViewModel and passes the User, or null, to the
 * callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.User

internal suspend fun LoginViewModel.kakaoUserInfoLoader(accessToken: String, callback: (User?) -> Unit) {
    val user = repository.getKakaoUserInfo(accessToken) as User?
    if (user != null) {
        callback(user)
    } else {
        callback(null)
    }
}
