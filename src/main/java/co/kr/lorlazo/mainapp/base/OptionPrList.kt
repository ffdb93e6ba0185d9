/*
 * Pairs a list of OpPrList entries with OP_TOP_NAME, which may be null, unlike the name in
 * OptionList.
 */
package co.kr.lorlazo.mainapp.base

data class OptionPrList(
    val OP_LIST: List<OpPrList>,
    val OP_TOP_NAME : String?
)
