/*
 * Wraps result and message strings, with ExistPungData that may be null.
 */
package co.kr.lorlazo.mainapp.base

data class ExistPungInCartResponse(
    val result: String,
    val message: String,
    val data: ExistPungData?
)
