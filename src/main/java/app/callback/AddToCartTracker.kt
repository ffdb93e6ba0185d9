/*
 * Reports one add-to-cart action from the product screen to two analytics services. track builds
 * an Airbridge payload with a one-item product list and custom attributes, and sends it under a
 * gift or a cart event name. It then logs a Braze custom event with product, price, category and
 * review fields. Nothing is kept between calls, so each track call sends both events again.
 */
package app.callback

import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import org.json.JSONObject

/**
 * Tracks the add-to-cart event of a product on Airbridge and Braze.
 */
class AddToCartTracker(
    val activity: ProductActivity,
    val product: Product,
    val quantity: Int,
    val giftYn: String,
    val productId: String,
) {
    fun track() {
        val pid = activity.pid
        // The Airbridge item takes its ID from activity.pid, while the Braze event below uses the
        // productId constructor value.
        val itemList =
            mapOf(
                "productID" to pid,
                "currency" to "KRW",
                "quantity" to quantity,
                "price" to product.originPrice,
                "name" to product.productName,
            )

        log("ABManager addCart call")

        val productValue = mutableMapOf<String, Any>()
        productValue["currency"] = "KRW"
        // With one product per event, the total equals that item's quantity: 3 units gives
        // quantity 3 in both places.
        productValue["totalQuantity"] = quantity
        productValue["products"] = listOf(itemList)

        val custom_action = mutableMapOf<String, Any>()
        custom_action["Product_Category1"] = product.category1 ?: ""
        custom_action["Product_Category2"] = product.category3 ?: ""
        // The flag is "Y" only when pb_com_cd is exactly "02"; null or any other code gives "N".
        custom_action["Product_SetY/N"] = if (product.pb_com_cd == "02") {
            "Y"
        } else {
            "N"
        }

        // Only an exact "Y" picks the gift event; any other giftYn value, lowercase included,
        // counts as a normal cart add.
        if (giftYn == "Y") {
            Airbridge.trackEvent("add_to_gift", productValue, custom_action)
        } else {
            Airbridge.trackEvent(
                "airbridge.ecommerce.product.addedToCart",
                productValue,
                custom_action,
            )
        }

        val brazeInstance = Braze.getInstance(activity)
        val properties =
            JSONObject()
                .put("product_id", productId)
                .put("product_name", product.productName)
                .put("product_price_original", product.originPrice)
                .put("product_price_discount", product.discountedPrice)
                .put("category_depth1_name", product.category1 ?: "")
                .put("category_depth2_name", product.category3 ?: "")
                .put("discount_rate", product.discountPer)
                .put("review_rate", product.reviewScore.toInt())
                .put("product_count", quantity)

        brazeInstance.logCustomEvent("add_cart", BrazeProperties(properties))
    }
}
