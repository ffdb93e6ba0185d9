/*
 * Describes one event entry that Gson fills from the JSON keys named in the annotations.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

/**
 * Each field is a non-null String.
 */
data class EventData(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("use_yn") val use_yn: String,
    @field:SerializedName("imageUrl") val imageUrl: String,
    @field:SerializedName("url") val url: String
)
