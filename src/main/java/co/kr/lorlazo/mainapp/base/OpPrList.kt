/*
 * Immutable value with eight fields, where only OP_PB_CODE and REVIEW_COUNT may be null, so every
 * other field must be supplied.
 */
package co.kr.lorlazo.mainapp.base

data class OpPrList(
    val OP_PB_CODE: String?,
    val SOLD_OUT_YN: String,
    val OP_NAME: String,
    val productImage : String,
    val MAX_CNT : Int,
    val LEFT_CNT : Int,
    val OPTION_PRICE : Int,
    val REVIEW_COUNT: Int?
)
