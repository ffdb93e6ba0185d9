/*
 * Immutable value with four string fields, where only PO_NAME may be null.
 */
package co.kr.lorlazo.mainapp.base

data class OpList(
    val PO_USE_YN: String,
    val PO_SEQ: String,
    val PO_NAME: String?,
    val PO_UPPER_SEQ : String
)
