/*
 * Fetches user info for an access token and passes the User, or null, to the callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.User

internal suspend fun MainViewModel2.kakaoUserInfoFetcher(accessToken: String, callback: (User?) -> Unit) {
    val user = repository.getKakaoUserInfo(accessToken) as User?
    if (user != null) {
        callback(user)
    } else {
        callback(null)
    }
}
