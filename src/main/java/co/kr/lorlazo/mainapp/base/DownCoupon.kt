/*
 * Describes one downloadable coupon as an immutable record with no behavior of its own.
 */
package co.kr.lorlazo.mainapp.base

/**
 * Only MC_USE_CD, CM_GRD_NM, DAY_LIMIT_QTY and applyProductView allow null, and counts and limits
 * are Ints while MC_AMT stays a String.
 */
data class DownCoupon(
    val COUPON_DOWN_CNT: Int,
    val IS_APP: String,
    val MIN_TXT: String,
    val COUPON_VALID: String,
    val MC_NM: String,
    val MC_GBN_CD: String,
    val EACH_LIMIT_QTY: Int,
    val LIMIT_QTY: Int,
    val MC_SEQ: String,
    val MC_APPLY_CD: String,
    val MAX_TXT: String,
    val MC_AMT: String,
    val MEMO: String,
    val couponUsageRestriction: String,
    val MC_USE_CD: String?,
    val CM_GRD_NM: String?,
    val MC_NEW_JOIN: String,
    val DAY_LIMIT_QTY: Int?,
    val ALL_COUPON_DOWN_CNT: Int,
    val ALL_COUPON_DOWN_CNT_TODAY: Int,
    val applyProductView: String?,
)
