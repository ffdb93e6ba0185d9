/*
 * A result string plus two lists, one of DownCoupon and one of UseCoupon.
 */
package co.kr.lorlazo.mainapp.base

data class CouponListResponse(val result:String, val downCouponList: List<DownCoupon>, val useCouponList: List<UseCoupon>)
