/*
 * Reports that one product was added to the wishlist to two analytics SDKs. Airbridge gets an
 * add-to-wishlist event with a one-item product list and custom category attributes. Braze gets a
 * "like_product" custom event, and the product ID is appended to the current Braze user's
 * "like_list" array. The product ID comes from the activity's pid and all other values come from
 * the product.
 */
package app.callback

import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import org.json.JSONObject

internal class AddToWishlistTracker(private val activity: ProductActivity, private val product: Product) {
    fun execute() {
        val productId = activity.pid
        val eventAttributes: MutableMap<String, Any?> = LinkedHashMap()
        val currency = "KRW"

        eventAttributes["currency"] = currency

        // Each pair becomes one key of the product map. Quantity is fixed at 1, and price is the
        // original price; only the Braze event below also carries the discounted price.
        val productAttributes = arrayOf(
            Pair("productID", productId),
            Pair("currency", currency),
            Pair("quantity", 1),
            Pair("price", product.originPrice),
            Pair("name", product.productName)
        )


        // The products value is a list that holds only this one map.
        eventAttributes["products"] = listOf(mapOf(*productAttributes))

        val customAttributes: MutableMap<String, Any?> = LinkedHashMap()
        val Product_Category1 = product.category1
        customAttributes["Product_Category1"] = (if (Product_Category1 != null) Product_Category1 else "")
        // The second category attribute is read from product.category3. Null categories are sent
        // as empty strings here and again in the Braze properties.
        val Product_Category2 = product.category3
        customAttributes["Product_Category2"] = (if (Product_Category2 != null) Product_Category2 else "")
        val Product_SetY_N = product.pb_com_cd
        // Only a pb_com_cd of exactly "02" reports "Y". Any other value, including null, reports
        // "N".
        customAttributes["Product_SetY/N"] = (if ((Product_SetY_N == "02")) "Y" else "N")

        Airbridge.trackEvent("airbridge.addToWishlist", eventAttributes, customAttributes)

        val brazeInstance = Braze.getInstance(activity)
        val properties: BrazeProperties =
            BrazeProperties(
                JSONObject()
                    .put("product_id", productId)
                    .put("product_name", product.productName)
                    .put("product_price_original", product.originPrice)
                    .put("product_price_discount", product.discountedPrice)
                    .put("product_depth1_name", if (Product_Category1 != null) Product_Category1 else "")
                    .put("product_depth2_name", if (Product_Category2 != null) Product_Category2 else "")
                    .put("discount_rate", product.discountPer)
                    .put("review_rate", product.reviewScore)
                    .put("review_amount", product.reviewCount)
            )
        brazeInstance.logCustomEvent("like_product", properties)

        // The ?. skips the like_list update when Braze has no current user. The array gets the
        // same product ID that both events carry.
        Braze.getInstance(activity).currentUser?.addToCustomAttributeArray("like_list",productId)

    }
}
