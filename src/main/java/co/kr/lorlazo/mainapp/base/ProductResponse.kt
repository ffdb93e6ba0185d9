/*
 * Pairs a result string with a single Product record as an immutable value.
 */
package co.kr.lorlazo.mainapp.base

data class ProductResponse(
    val result: String,
    val product: Product
)
