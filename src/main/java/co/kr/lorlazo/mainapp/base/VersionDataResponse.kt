package co.kr.lorlazo.mainapp.base

import k9.b_2

data class VersionDataResponse(
    @b_2("app_version") val appVersion: String,
    @b_2("app_update") val appUpdate: String,
    @b_2("home") val home: String,
    @b_2("delivery") val delivery: String,
    @b_2("lately_url") val latelyUrl: String,
    @b_2("question_url") val questionUrl: String,
    @b_2("notice_url") val noticeUrl: String,
    @b_2("login_url") val loginUrl: String,
    @b_2("logout_url") val logoutUrl: String,
    @b_2("code") val code: String,
    @b_2("resultMsg") val resultMsg: String
){
    /**
     * The first argument is always the fixed "5.0.6", the same string CustomWebView appends to its
     * user agent; appUpdate goes through stringToBoolean.
     */
    fun toVersionData(): VersionData {
        return VersionData(
            "5.0.6", appVersion, appUpdate.stringToBoolean())
    }
}
