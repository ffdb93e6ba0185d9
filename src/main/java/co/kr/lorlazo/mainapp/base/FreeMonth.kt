/*
 * Carries four string fields, E_NM, E_NOTICE, E_NOTICE_YN and E_SEQ, with no logic.
 */
package co.kr.lorlazo.mainapp.base

data class FreeMonth(
    val E_NM: String,
    val E_NOTICE: String,
    val E_NOTICE_YN: String,
    val E_SEQ: String,
)
