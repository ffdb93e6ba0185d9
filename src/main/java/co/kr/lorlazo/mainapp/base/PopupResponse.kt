/*
 * Groups a TYPE string, a list of PopUpData entries and a result string.
 */
package co.kr.lorlazo.mainapp.base

data class PopupResponse(
    val TYPE: String,
    val BANNERLIST: List<PopUpData>,
    val result: String
)
