/*
 * Holds four nullable values, two Int and two String, so each may be absent.
 */
package co.kr.lorlazo.mainapp.base

data class PungInfo(
    val PP_POSSIBLE_STOCK:Int?,
    val PB_CODE:String?,
    val RECOMMEND_END_DT:String?,
    val DISCOUNT_RATE:Int?
)
