/*
 * Callback for a cart reply whose behaviour is fixed by the constructor used. The (activity,
 * index, flag) constructor selects mode 0, which first logs an add_cart Braze event for the
 * product at selectedIndex in recentItems. The (flag, activity, index) constructor selects mode 1,
 * which skips Braze. Both modes then log the CartData and either post a CartCountUpdater with the
 * same mode to the UI thread or, when updateOnUiThread is false, move on to selectedIndex + 1
 * through updateSelectedCount or updateCartCount.
 */
package app.callback

import co.kr.lorlazo.mainapp.base.CartData
import co.kr.lorlazo.mainapp.base.SelectProduct
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import org.json.JSONObject

/**
 * Handles a cart result. The standard mode also logs the selected product to Braze; both modes log the cart data
 * and then update the cart UI, on the UI thread or by moving on to the next index.
 */
class CartResultHandler private constructor(
    private val activity: ProductActivity,
    private val selectedIndex: Int,
    private val updateOnUiThread: Boolean,
    private val callbackMode: Int
) :
    (Any?) -> Any? {
    constructor(product_activity: ProductActivity, productIndex: Int, updateOnUiThread: Boolean) : this(
        product_activity,
        productIndex,
        updateOnUiThread,
        0
    )

    constructor(updateOnUiThread: Boolean, product_activity: ProductActivity, productIndex: Int) : this(
        product_activity,
        productIndex,
        updateOnUiThread,
        1
    )

    override fun invoke(p1: Any?): Any? {
        when (callbackMode) {
            0 -> handleStandardCartResult(p1 as CartData)
            else -> handleAdapterCartResult(p1 as CartData)
        }
        return Unit
    }

    private fun handleStandardCartResult(cartData: CartData) {
        // The entry at selectedIndex must be a SelectProduct, or this cast throws before anything
        // is logged.
        val it = activity.viewModel.recentItems[selectedIndex] as SelectProduct
        val product = it.product

        // Discount Rate Calc
        var rate = 0
        // The rate stays 0 when PRICE equals MEM_PRICE. Otherwise it is the truncated percent by
        // which PRICE falls below ORI_PRICE, e.g. PRICE 7000 and ORI_PRICE 10000 give 100 - 70 =
        // 30.
        if (product.PRICE != product.MEM_PRICE) {
            val oriPrice = product.PRICE.toDouble()
            val ori_Price = product.ORI_PRICE.toDouble()
            rate = (100 - oriPrice / ori_Price * 100).toInt()
        }

        val braze = Braze.getInstance(activity)
        // category_depth2_name is filled from CATEGORY3, null categories are sent as empty
        // strings, and product_count is always 1.
        val purchaseProperties = JSONObject()
            .put("product_id", product.PB_CODE)
            .put("product_name", product.RLT_PB_NM)
            .put("product_price_original", product.ORI_PRICE.toInt())
            .put("product_price_discount", product.PRICE)
            .put("category_depth1_name", product.CATEGORY1 ?: "")
            .put("category_depth2_name", product.CATEGORY3 ?: "")
            .put("discount_rate", rate)
            .put("product_count", 1)

        braze.logCustomEvent(
            "add_cart",
            BrazeProperties(purchaseProperties)
        )

        log("cartData : $cartData")
        if (updateOnUiThread) {
            activity.runOnUiThread(
                CartCountUpdater(
                    activity,
                    cartData,
                    0
                )
            )
        } else {
            activity.updateSelectedCount(selectedIndex + 1)
        }
    }

    private fun handleAdapterCartResult(cartData: CartData) {
        log("cartData : $cartData")
        if (updateOnUiThread) {
            activity.runOnUiThread(
                CartCountUpdater(
                    activity,
                    cartData,
                    1
                )
            )
        } else {
            activity.updateCartCount(selectedIndex + 1)
        }
    }
}
