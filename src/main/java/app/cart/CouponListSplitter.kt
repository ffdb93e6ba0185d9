/*
 * Splits the fetched download and owned coupon lists into general (MC_GBN_CD "01") and product
 * ("06") groups, stores them on the dialog and sets adapters on its four coupon recyclers. The
 * call first writes availableDownCoupons, useCoupons01, productDownCoupons and productUseCoupons.
 * Every later step reads those fields rather than the arguments, so the assignments must come
 * before the visibility checks and adapter setup. Kind 0 wires the download adapters to
 * CouponCallback kinds 3 and 4; any other kind uses 6 and 7, and the rest of the work is the same.
 */
package app.cart

import android.view.View
import co.kr.lorlazo.mainapp.base.DownCoupon
import co.kr.lorlazo.mainapp.base.UseCoupon
import co.kr.lorlazo.mainapp.base.log

class CouponListSplitter(val fragment: CouponListDialog, val kind:Int) :
    (List<co.kr.lorlazo.mainapp.base.DownCoupon>, List<co.kr.lorlazo.mainapp.base.UseCoupon>) -> Unit {
    override fun invoke(downCouponList: List<DownCoupon>, useCouponList: List<UseCoupon>) {
        when(kind) {
            0->{
                // Download lists also drop entries whose COUPON_VALID is "C"; the owned lists
                // below keep them, as they filter on MC_GBN_CD alone. Example: downloads
                // A("01","Y"), B("01","C") and C("06","Y") give availableDownCoupons [A] and
                // productDownCoupons [C]; a coupon with any other MC_GBN_CD lands in neither.
                fragment.availableDownCoupons = downCouponList.filter { it.MC_GBN_CD == "01" }.filter { it.COUPON_VALID != "C" } // 일반 장바구니 쿠폰
                fragment.useCoupons01 = useCouponList.filter { it.MC_GBN_CD == "01" } // 일반 장바구니 쿠폰

                fragment.productDownCoupons = downCouponList.filter { it.MC_GBN_CD == "06" }.filter { it.COUPON_VALID != "C" } // 상품 장바구니 쿠폰
                fragment.productUseCoupons =  useCouponList.filter { it.MC_GBN_CD == "06" } // 상품 장바구니 쿠폰
                log("쿠폰리스트 사이즈 ${fragment.availableDownCoupons.size} | ${fragment.useCoupons01.size} | ${fragment.productDownCoupons.size} | ${fragment.productUseCoupons.size}")

                val downCouponsListSize = fragment.availableDownCoupons.size + fragment.productDownCoupons.size
                // Only the two download lists count here: with the example above the sum is 2, so
                // hasCoupons is left as it was. Nothing in this class sets hasCoupons back to
                // true.
                if (fragment.availableDownCoupons.size + fragment.productDownCoupons.size == 0) {
                    fragment.hasCoupons = false
                    fragment.binding.BTN1.setBackgroundResource(2131100491)
                }


                // 사용가능한 혜택 텍스트뷰 숨김 처리
                if(fragment.availableDownCoupons.isEmpty() && fragment.useCoupons01.isEmpty()){
                    // A section is hidden only when both its download and owned lists are empty;
                    // these lines never set a view back to VISIBLE, so a section hidden by an
                    // earlier call stays hidden.
                    fragment.binding.downTitle.visibility = View.GONE
                    fragment.binding.downCouponRecycler.visibility = View.GONE
                    fragment.binding.useCouponRecycler.visibility = View.GONE
                }

                // 상품혜택 텍스트뷰 숨김 처리
                if(fragment.productDownCoupons.isEmpty() && fragment.productUseCoupons.isEmpty()){
                    fragment.binding.productDownTitle.visibility = View.GONE
                    fragment.binding.productUseTitle.visibility = View.GONE
                    fragment.binding.productDownRecycler.visibility = View.GONE
                    fragment.binding.productUseRecycler.visibility = View.GONE
                }

                // 일반 장바구니 쿠폰 '받을 수 있는 쿠폰 적용'
                fragment.binding.downCouponRecycler.adapter = CouponReviewAdapter(
                    fragment,
                    fragment.availableDownCoupons,
                    CouponCallback(fragment, 3),
                    1
                )
                // Owned general coupons use UseCouponAdapter kind 1, which binds through
                // BannerHolderH and hides couponTime.
                fragment.binding.useCouponRecycler.adapter = UseCouponAdapter(fragment, fragment.useCoupons01,1)

                // 상품 쿠폰
                fragment.binding.productDownRecycler.adapter = CouponReviewAdapter(
                    fragment, fragment.productDownCoupons,
                    CouponCallback(fragment, 4),
                    0
                )
                // Owned product coupons use kind 0, the BannerHolderF path, which does not change
                // couponTime's visibility and clears its text when there is no restriction.
                fragment.binding.productUseRecycler.adapter = UseCouponAdapter(fragment, fragment.productUseCoupons,0)
            }
            else->{
                // This branch repeats the kind 0 steps in the same order; only the callbacks
                // handed to the download adapters differ.
                fragment.availableDownCoupons = downCouponList.filter { it.MC_GBN_CD == "01" }.filter { it.COUPON_VALID != "C" } // 일반 장바구니 쿠폰
                fragment.useCoupons01 = useCouponList.filter { it.MC_GBN_CD == "01" } // 일반 장바구니 쿠폰

                fragment.productDownCoupons = downCouponList.filter { it.MC_GBN_CD == "06" }.filter { it.COUPON_VALID != "C" } // 상품 장바구니 쿠폰
                fragment.productUseCoupons =  useCouponList.filter { it.MC_GBN_CD == "06" } // 상품 장바구니 쿠폰
                log("쿠폰리스트 사이즈 ${fragment.availableDownCoupons.size} | ${fragment.useCoupons01.size} | ${fragment.productDownCoupons.size} | ${fragment.productUseCoupons.size}")

                val downCouponsListSize = fragment.availableDownCoupons.size + fragment.productDownCoupons.size
                if (fragment.availableDownCoupons.size + fragment.productDownCoupons.size == 0) {
                    fragment.hasCoupons = false
                    fragment.binding.BTN1.setBackgroundResource(2131100491)
                }


                // 사용가능한 혜택 텍스트뷰 숨김 처리
                if(fragment.availableDownCoupons.isEmpty() && fragment.useCoupons01.isEmpty()){
                    fragment.binding.downTitle.visibility = View.GONE
                    fragment.binding.downCouponRecycler.visibility = View.GONE
                    fragment.binding.useCouponRecycler.visibility = View.GONE
                }

                // 상품혜택 텍스트뷰 숨김 처리
                if(fragment.productDownCoupons.isEmpty() && fragment.productUseCoupons.isEmpty()){
                    fragment.binding.productDownTitle.visibility = View.GONE
                    fragment.binding.productUseTitle.visibility = View.GONE
                    fragment.binding.productDownRecycler.visibility = View.GONE
                    fragment.binding.productUseRecycler.visibility = View.GONE
                }
                // 일반 장바구니 쿠폰 '받을 수 있는 쿠폰 적용'
                fragment.binding.downCouponRecycler.adapter = CouponReviewAdapter(
                    fragment,
                    fragment.availableDownCoupons,
                    CouponCallback(fragment, 6),
                    1
                )
                // As in kind 0, the owned lists keep UseCouponAdapter kinds 1 and 0, so the
                // adapter paths do not change with this class's kind.
                fragment.binding.useCouponRecycler.adapter = UseCouponAdapter(fragment, fragment.useCoupons01,1)

                // 상품 쿠폰
                fragment.binding.productDownRecycler.adapter = CouponReviewAdapter(
                    fragment, fragment.productDownCoupons,
                    CouponCallback(fragment, 7),
                    0
                )
                fragment.binding.productUseRecycler.adapter = UseCouponAdapter(fragment, fragment.productUseCoupons,0)
            }
        }

    }
}
