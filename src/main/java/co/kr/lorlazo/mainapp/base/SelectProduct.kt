/*
 * Pairs a RecommendProduct with a count that can change after creation.
 */
package co.kr.lorlazo.mainapp.base

data class SelectProduct(
    val product: RecommendProduct,
    var count: Int
)
