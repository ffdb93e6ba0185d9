/*
 * Holds a result string, a message and an optional PungSpecialData payload.
 */
package co.kr.lorlazo.mainapp.base

data class PungSpecialPriceResponse(
    val result: String,
    val message: String,
    val data: PungSpecialData?
)
