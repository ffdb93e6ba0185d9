/*
 * Groups five strings that may each be null: an image, a text, its color, and start and end
 * background colors.
 */
package co.kr.lorlazo.mainapp.base

data class TopFlag(
    val TOP_FLAG_IMG: String?,
    val TOP_FLAG_TEXT: String?,
    val TOP_FLAG_TEXT_COLOR: String?,
    val TOP_FLAG_TEXT_BACKGROUND_COLOR_START: String?,
    val TOP_FLAG_TEXT_BACKGROUND_COLOR_END: String?,
)
