/*
 * Acts as a callback whose integer kind decides whether it starts a coupon request or reports the
 * reply. Kinds 3, 4, 6, 7, 10 and any value outside 0 to 10 take a DownCoupon and pass its MC_SEQ
 * to fragment.viewModel.loadOrder. Each also hands over a new CouponCallback of a reply kind: 0,
 * 5, 8, 9, 1 and 2, in that order. The reply kinds take a CouponResponse, show its alertMsg in an
 * alert with one button, then call productCouponCheck on the fragment.
 */
package app.cart

import co.kr.lorlazo.mainapp.base.CouponResponse
import co.kr.lorlazo.mainapp.base.showAlert
import app.alert.AlertButton
import co.kr.lorlazo.mainapp.base.DownCoupon

class CouponCallback(val fragment: CouponListDialog, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Each branch casts with as, so an argument of the other type, or null, throws rather than
        // being skipped.
        when(kind){
            0->{
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                // Called here rather than from the button's empty action, so the check does not
                // depend on the alert being tapped.
                fragment.productCouponCheck()
            }
            1->{
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                fragment.productCouponCheck()
            }
            2->{
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                fragment.productCouponCheck()
            }
            3->{
                val mcCd = (it as DownCoupon).MC_SEQ
                // Kind 3, which CouponListSplitter gives to the general download adapter, pairs
                // the request with kind 0 for its reply.
                fragment.viewModel.loadOrder(mcCd,
                    CouponCallback(
                        fragment,
                        0
                    )
                )
            }
            4->{
                val mcCd = (it as DownCoupon).MC_SEQ
                fragment.viewModel.loadOrder(mcCd, CouponCallback(fragment, 5))
            }
            5-> {
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                fragment.productCouponCheck()
            }
            6->{
                val mcCd = (it as DownCoupon).MC_SEQ
                fragment.viewModel.loadOrder(mcCd, CouponCallback(fragment, 8))
            }
            7->{
                val mcCd = (it as DownCoupon).MC_SEQ
                fragment.viewModel.loadOrder(mcCd, CouponCallback(fragment, 9))
            }
            8-> {
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                fragment.productCouponCheck()
            }
            9-> {
                val response = it as CouponResponse
                showAlert(fragment.requireContext(), message = response.alertMsg, positiveButton = AlertButton("확인"){ }  )
                fragment.productCouponCheck()
            }
            10->{
                val mcCd = (it as DownCoupon).MC_SEQ
                fragment.viewModel.loadOrder(mcCd, CouponCallback(fragment, 1))
            }
            else->{
                // Any kind not listed, such as 11 or -1, ends up here and pairs the request with
                // kind 2.
                val mcCd = (it as DownCoupon).MC_SEQ
                fragment.viewModel.loadOrder(mcCd, CouponCallback(fragment, 2))
            }
        }

    }
}
