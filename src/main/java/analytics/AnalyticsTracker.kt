package analytics

import co.ab180.airbridge.Airbridge

/** Product events for Airbridge (attribution). */
object AnalyticsTracker {
    /** The product's review page was opened: the product viewed, with its categories and set flag. */
    @JvmStatic
    fun logProductEvent(productId: String, category1: String, category3: String, name: String, price: Int, setYn: String) {
        Airbridge.trackEvent(
            "airbridge.ecommerce.product.viewed",
            mapOf("products" to listOf(mapOf("productID" to productId, "name" to name, "price" to price, "currency" to "KRW"))),
            mapOf("Product_Category1" to category1, "Product_Category2" to category3, "Product_SetY/N" to setYn)
        )
    }
}
