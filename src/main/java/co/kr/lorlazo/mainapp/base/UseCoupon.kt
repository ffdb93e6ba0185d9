/*
 * Holds one coupon record as immutable values, mostly strings plus two integer quantities; as a
 * data class, two records with equal fields compare equal and can be copied with changes.
 */
package co.kr.lorlazo.mainapp.base

/**
 * MC_AMT, MC_USE_CD, CM_GRD_NM, applyProductView and CPS_NO are the only nullable fields, so only
 * these need null checks before use.
 */
data class UseCoupon(val IS_APP: String,
                  val USE_END_DT_TXT: String,
                  val MIN_TXT: String,
                  val IS_TODAY: String,
                  val MC_NM: String,
                  val MC_GBN_CD: String,
                  val EACH_LIMIT_QTY: Int,
                  val LIMIT_QTY: Int,
                  val MC_SEQ: String,
                  val MC_APPLY_CD: String,
                  val MAX_TXT: String,
                  val MC_AMT: String?,
                  val MEMO: String,
                  val couponUsageRestriction: String,
                  val MC_USE_CD: String?,
                  val CM_GRD_NM: String?,
                  val MC_NEW_JOIN: String,
                  val applyProductView: String?,
                  // The issued coupon's number and its last day (yyyyMMddHHmmss), for its applicable products.
                  val CPS_NO: String?,
                  val USE_END_DT: String)
