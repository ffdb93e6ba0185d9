/*
 * Holds a version and settings reply that Gson fills from the JSON keys named in each
 * SerializedName annotation, and turns it into a VersionData.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class VersionDataResponse(
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("app_update") val appUpdate: String,
    @SerializedName("home") val home: String,
    @SerializedName("delivery") val delivery: String,
    @SerializedName("lately_url") val latelyUrl: String,
    @SerializedName("question_url") val questionUrl: String,
    @SerializedName("notice_url") val noticeUrl: String,
    @SerializedName("login_url") val loginUrl: String,
    @SerializedName("logout_url") val logoutUrl: String,
    @SerializedName("code") val code: String,
    @SerializedName("resultMsg") val resultMsg: String
){
    /**
     * Builds a VersionData from the fixed string "5.0.6", the server's appVersion, and appUpdate
     * passed through stringToBoolean.
     */
    fun toVersionData(): VersionData {
        return VersionData(
            "5.0.6", appVersion, stringToBoolean(appUpdate))
    }
}
