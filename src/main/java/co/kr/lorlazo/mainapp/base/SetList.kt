/*
 * Wraps one ERP_ID string, which may be null, in a data class.
 */
package co.kr.lorlazo.mainapp.base

data class SetList(
    val ERP_ID: String?
)
