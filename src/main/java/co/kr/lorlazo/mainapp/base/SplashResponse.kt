/*
 * Gson fills image and imagePath from the JSON keys IMG and IMG_PATH, while result keeps its own
 * name.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class SplashResponse(
    val result: String,
    @field:SerializedName("IMG") val image: String,
    @field:SerializedName("IMG_PATH") val imagePath: String
)
