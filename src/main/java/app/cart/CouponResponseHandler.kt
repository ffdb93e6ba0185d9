/*
 * Handles each coupon-download reply in a paged sequence, counting successes and choosing the next
 * step even when rtn is not "00". For kind 0, a false isDown continues with allCartCouponDown at
 * page + 1 on the same coupons, and a true isDown calls downCountResult. Any other kind continues
 * with allProductCouponDown at page + 1. When isDown is true, it instead starts allCartCouponDown
 * from page 0 on productDownCoupons if that list has entries, else calls downCountResult.
 */
package app.cart

import co.kr.lorlazo.mainapp.base.CouponResponse
import co.kr.lorlazo.mainapp.base.DownCoupon
import co.kr.lorlazo.mainapp.base.log

class CouponResponseHandler(val fragment: CouponListDialog, val isDown: Boolean, val coupons:List<DownCoupon>, val page: Int, val kind:Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(kind) {
            0-> {
                val response = it as CouponResponse
                // 실패하더라도 다음 장바구니 쿠폰 다운로드는 이어서 실행
                if (response.rtn == "00") {
                    // downCount is raised inside the log message template, so the count depends on
                    // this line running.
                    log("장바구니쿠폰 getCoupon response.rtn == 00 / downCount = ${++fragment.downCount}")
                }
                if (isDown) {
                    fragment.downCountResult()
                } else {
                    fragment.allCartCouponDown(page + 1, coupons)
                }
            }
            else -> {
                val response = it as CouponResponse
                // 실패하더라도 다음 상품 쿠폰 다운로드는 이어서 실행
                if (response.rtn == "00") {
                    log("상품쿠폰 getCoupon response.rtn == 00 / downCount = ${++fragment.downCount}")
                }

                if (isDown) {
                    if (!fragment.productDownCoupons.isEmpty()) {
                        fragment.allCartCouponDown(0, fragment.productDownCoupons)
                    } else {
                        fragment.downCountResult()
                    }
                } else {
                    fragment.allProductCouponDown(page + 1, coupons)
                }
            }
        }
    }
}
