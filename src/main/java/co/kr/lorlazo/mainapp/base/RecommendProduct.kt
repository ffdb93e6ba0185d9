/*
 * Holds one product's prices, image, sold-out flag, codes and categories as strings; categories
 * and stock counts may be null.
 */
package co.kr.lorlazo.mainapp.base

data class RecommendProduct(
    val PRICE: String,
    val MEM_PRICE: String,
    val productImage: String,
    val RLT_PB_NM: String,
    val SOLD_OUT_YN: String,
    val PB_CODE: String,
    val ORI_PRICE: String,
    val CATEGORY1: String?,
    val CATEGORY3: String?,
    val leftStockCnt: Int?,
    val limitStockCnt: Int?
)
