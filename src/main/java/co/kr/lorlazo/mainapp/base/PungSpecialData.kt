/*
 * Holds one immutable record of thirty read-only fields and has no logic of its own; as a data
 * class, it gets equality, hashing, copy and toString from all thirty.
 */
package co.kr.lorlazo.mainapp.base

/**
 * Every field is non-null with no default, so each construction must supply all thirty. Only
 * DISCOUNT_RATE, POSSIBLE_STOCK and MEM_PRICE are Int; PRICE and ORI_PRICE are String and must be
 * parsed before arithmetic.
 */
data class PungSpecialData (
    val RECOMMEND_END_DATE: String,
    val RECOMMEND_END_DT: String,
    val RLT_PB_CODE: String,
    val DISCOUNT_RATE: Int,
    val RECOMMEND_TIME: String,
    val LAST_LOGIN: String,
    val MALL_CD: String,
    val CM_SEQ: String,
    val IMG_URL: String,
    val RECOMMEND_DT: String,
    val SOLD_OUT_YN: String,
    val PB_COM_CD: String,
    val RECOMMEND_YN: String,
    val RECOMMEND_CD: String,
    val PRICE: String,
    val RECOMMEND_DATE: String,
    val POSSIBLE_STOCK: Int,
    val PB_NM: String,
    val IMG_NUM: String,
    val RECOMMEND_END_TIME: String,
    val RECOMMEND_USER_PR_ID: String,
    val MEM_PRICE: Int,
    val ERP_ID: String,
    val IMG_CODE: String,
    val RLT_PB_NM: String,
    val PB_CODE: String,
    val IMG_TEXT: String,
    val MAX_LOGIN_DT: String,
    val FIRST_YN: String,
    val ORI_PRICE: String
)
