/*
 * Holds the checkAccessToken response as two strings, result and withdrawYn.
 */
package co.kr.lorlazo.mainapp.base

data class AccessTokenResponse(
    val result: String,
    val withdrawYn: String
)
