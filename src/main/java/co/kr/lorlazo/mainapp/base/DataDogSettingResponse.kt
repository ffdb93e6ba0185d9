/*
 * Carries three settings, all held as nullable strings, so any may be absent.
 */
package co.kr.lorlazo.mainapp.base

data class DataDogSettingResponse(
    val replayRate: String?,
    val rumRate: String?,
    val onlyUser: String?
)
