package app.callback

import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.launch

/**
 * Stores the cart products and launches the cart action chosen by the mode when a session or login exists.
 */
class CartProductHandler(
    private val activity: ProductActivity,
    private val userData: UserData,
    private val product: Product,
    private val mode: Int
) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A payload that is not a list throws ClassCastException here; element types are checked
        // only when used.
        val it = p1 as List<Product>
        // Without a session id or login, nothing is stored or launched and only the retry toast
        // shows.
        if (activity.viewModel.sessionId.isNotEmpty() || userData.isLogin()) {
            activity.cartProductList = it
            activity.updateCartCount(0)
            activity.viewModel.viewModelScope.launch {
                when (mode) {
                    0 -> ProductRecordYCoroutine(it, product, activity)
                    1 -> ProductCartSyncCoroutine(it, product, activity)
                    else -> ProductCartUpdateCoroutine(it, product, activity)
                }
            }
        } else {
            toast(activity, "다시 시도해 주십시오")
        }
        return Unit
    }
}
