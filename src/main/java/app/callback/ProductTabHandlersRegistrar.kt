/*
 * After a 500 ms wait, requests the top positions of the same four product page sections. Each
 * answer goes to a ProductIntSetter, with kinds 1 to 4 in page order from the tab to the reviews.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

internal class ProductTabHandlersRegistrar(private val activity: ProductActivity) {
    suspend fun execute() {
        delay(500)

        val setIntValue = ProductIntSetter(activity, 1)
        activity.getElementTop("tab-product-detail", setIntValue)
        activity.getElementTop("product-detail", ProductIntSetter(activity, 2))
        activity.getElementTop("product-info", ProductIntSetter(activity, 3))
        activity.getElementTop("product-reviews", ProductIntSetter(activity, 4))

    }
}
