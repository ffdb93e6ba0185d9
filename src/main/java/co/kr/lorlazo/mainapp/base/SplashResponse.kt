package co.kr.lorlazo.mainapp.base

import k9.b_2

/**
 * All three fields are non-null, so each must have a value.
 */
data class SplashResponse(
    val result: String,
    @field:b_2("IMG") val image: String,
    @field:b_2("IMG_PATH") val imagePath: String
)
