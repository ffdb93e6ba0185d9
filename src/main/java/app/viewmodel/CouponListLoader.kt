/*
 * Fetches coupon lists and passes the download list, then the use list, to the callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.CouponListResponse
import co.kr.lorlazo.mainapp.base.log

internal suspend fun MainViewModel2.couponListLoader(couponKey: String, resultCallback: (Any?,Any?) -> Unit) {
    // Sends user_id only when logged in with a non-empty id; otherwise sends an empty id.
    val couponArray = if(repository.loadBooleanData("is_login") && repository.loadStringData("user_id").isNotEmpty()) {
        repository.getCouponList(couponKey, repository.loadStringData("user_id"))
    } else {
        repository.getCouponList(couponKey, "")
    } as CouponListResponse
    log("쿠폰 리스트 : $couponArray")
    resultCallback(couponArray.downCouponList,couponArray.useCouponList)
}
