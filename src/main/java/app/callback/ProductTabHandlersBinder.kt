/*
 * After a 500 ms wait, requests the top positions of four product page sections. The first three
 * answers go to ProductCallbackHandler kinds 27 to 29, and the reviews answer goes to a
 * ProductIntSetter of kind 0.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

internal class ProductTabHandlersBinder(private val activity: ProductActivity) {
    suspend fun execute() {
        delay(500)

        val callback = ProductCallbackHandler(activity, 27)
        activity.getElementTop("tab-product-detail", callback)
        activity.getElementTop("product-detail", ProductCallbackHandler(activity, 28))
        activity.getElementTop("product-info", ProductCallbackHandler(activity, 29))
        activity.getElementTop("product-reviews", ProductIntSetter(activity, 0))


    }
}
