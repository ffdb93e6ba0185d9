/*
 * Pairs a result with a message, and @SerializedName fixes each one's JSON key.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("result")
    var result: String,
    @SerializedName("message")
    var message: String
)
