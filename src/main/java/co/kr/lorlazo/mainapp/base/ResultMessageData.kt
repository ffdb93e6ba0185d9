/*
 * Holds a single result string under the JSON key "result", with a default value.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class ResultMessageData(
    @SerializedName("result")
    var result: String = ""
)
