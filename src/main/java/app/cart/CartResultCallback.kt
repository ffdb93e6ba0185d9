/*
 * Acts on an add-to-cart result for `RecommendPopupFragment`. `action` picks whether the new cart
 * count goes to the main or the sub view model. On a "Y" result, any alert is shown as a toast and
 * then the popup is dismissed.
 */
package app.cart

import co.kr.lorlazo.mainapp.base.CartData
import co.kr.lorlazo.mainapp.base.toast

class CartResultCallback(
    val owner: RecommendPopupFragment,
    val action: Int
) : (CartData) -> Unit {

    override fun invoke(cartData: CartData) {
        when (action) {
            0 -> {
                // Only "Y" closes the popup. The count is updated only when `alertMsg` is
                // non-empty. Only action 0 tells the listener (true).
                if (cartData.returnValue == "Y") {
                    if (!cartData.alertMsg.isNullOrEmpty()) {
                        owner.context?.let { toast(it, cartData.alertMsg) }
                        owner.mainViewModel.statusLiveData.value = cartData.cartCnt.toString()
                    }
                    owner.listener?.invoke(true)
                    owner.dismiss()
                }
            }
            else -> {
                // Any non-zero action stores the count in `subViewModel.cartCount` rather than the
                // main status LiveData, and never calls the listener.
                if (cartData.returnValue == "Y") {
                    if (!cartData.alertMsg.isNullOrEmpty()) {
                        owner.context?.let { toast(it, cartData.alertMsg) }
                        owner.subViewModel.cartCount.value = cartData.cartCnt.toString()
                    }
                    owner.dismiss()
                }
            }
        }
    }
}
