/*
 * Carries a token-reissue reply: a result, account fields, access and refresh tokens and their
 * expiries, all as non-null strings.
 */
package co.kr.lorlazo.mainapp.base

data class ReissueTokenResponse(
    val result: String,
    val TYPE: String,
    val CM_NM: String,
    val CM_LOGIN_ID: String,
    val AUTO_LOGIN_YN: String,
    val EMPLOYEE_YN: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpiresIn: String,
    val refreshTokenExpiresIn: String,
    val withdrawYn: String
)
