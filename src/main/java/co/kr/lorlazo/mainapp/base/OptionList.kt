/*
 * Pairs a list of OpList entries with a PO_TOP_NAME string that cannot be null.
 */
package co.kr.lorlazo.mainapp.base

data class OptionList(
    val OP_LIST: List<OpList>,
    val PO_TOP_NAME : String
)
