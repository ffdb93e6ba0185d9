/*
 * Callback for a list of set products. When the view model holds a session id or the user is
 * logged in, it stores the list on the activity, calls updateCartCount(0) and launches a coroutine
 * in the view model scope: ProductRecordYCoroutine for mode 0, ProductRecordNCoroutine for any
 * other mode. Otherwise it only shows a toast.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.CoroutineScope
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
        val it = p1 as List<SetProduct>
        if (activity.viewModel.sessionId.isNotEmpty() || userData.isLogin) {
            activity.cartProductList = it
            activity.updateCartCount(0)
            @Suppress("UNCHECKED_CAST")
            activity.viewModel.viewModelScope.launch(block = when (mode) {
                0 -> ProductRecordYCoroutine(it, product, activity, null)
                else -> ProductRecordNCoroutine(it, product, activity, null)
            } as suspend CoroutineScope.() -> Unit)
        } else {
            toast(activity, "다시 시도해 주십시오")
        }
        // Returns Unit on both branches so the handler fits its (Any?) -> Any? function type.
        return Unit
    }
}
