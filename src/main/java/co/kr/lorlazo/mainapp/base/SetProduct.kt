/*
 * Holds name, price, count and text stock fields; name, price, count, leftThisCnt and
 * isAdditionalOption (default false) can change after creation.
 */
package co.kr.lorlazo.mainapp.base

data class SetProduct(
    var name: String,
    var price: String,
    val priceFix: String,
    var count: Int,
    val soldOutYN: String,
    val PO_SEQ: String,
    val opPB_CODE: String,
    var leftThisCnt: String,
    val maxThisCnt: String,
    var isAdditionalOption : Boolean = false
)
