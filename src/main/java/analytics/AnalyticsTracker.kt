package analytics

import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.SetProduct

/** Product events for Airbridge (attribution). */
object AnalyticsTracker {
    /**
     * The option sheet's picks went into the cart: Airbridge's added-to-cart, or "add_to_gift" for a gift ("Y"), with the
     * attributes AddToCartTracker sends for one product.
     */
    @JvmStatic
    fun track(options: List<*>, product: Product, giftYn: String) {
        val picks = options.filterIsInstance<SetProduct>()
        Airbridge.trackEvent(
            if (giftYn == "Y") "add_to_gift" else "airbridge.ecommerce.product.addedToCart",
            mapOf("currency" to "KRW", "totalQuantity" to picks.sumOf { it.count },
                "products" to picks.map { mapOf("productID" to it.opPB_CODE, "name" to it.name, "price" to it.price, "quantity" to it.count) }),
            mapOf("Product_Category1" to (product.category1 ?: ""), "Product_Category2" to (product.category3 ?: ""),
                "Product_SetY/N" to if (product.pb_com_cd == "02") "Y" else "N")
        )
    }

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
