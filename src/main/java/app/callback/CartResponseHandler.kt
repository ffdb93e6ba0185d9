/*
 * Callback for an add-to-cart reply. When returnValue is exactly "Y", it launches AddToCartTracker
 * in the view model scope, writes cartCnt as a string into cartCount and calls showAddedToCart.
 * Any other returnValue only shows alertMsg as a toast, and only when alertMsg is neither null nor
 * empty.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.CartData
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.launch

/**
 * Handles the add-to-cart response: on success tracks the product and updates the cart count,
 * otherwise shows the server's alert message.
 */
class CartResponseHandler(
    private val activity: ProductActivity,
    private val product: Product,
    private val position: Int,
    private val cate_name: String,
    private val opt_name: String
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val it = p1 as CartData
        if (it.returnValue == "Y") {
            // The tracker runs asynchronously, so the cart count and the added-to-cart UI below do
            // not wait for it.
            activity.viewModel.viewModelScope.launch {
                AddToCartTracker(activity, product, position, cate_name, opt_name).track()
            }
            activity.viewModel.cartCount.value = "${it.cartCnt}"
            activity.showAddedToCart()
        } else {
            if (!it.alertMsg.isNullOrEmpty()) {
                toast(activity, it.alertMsg as String)
            }
        }
        return Unit
    }
}
