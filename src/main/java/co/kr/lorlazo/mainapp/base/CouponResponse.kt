/*
 * Coupon reply carrying result, alertMsg and rtn, all non-null strings.
 */
package co.kr.lorlazo.mainapp.base

data class CouponResponse(val result:String, val alertMsg: String, val rtn:String)
