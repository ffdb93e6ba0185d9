/*
 * Pairs a result string with a procGbn string in one data class.
 */
package co.kr.lorlazo.mainapp.base

data class ZzimResponse(
    val result: String,
    val procGbn: String
)
