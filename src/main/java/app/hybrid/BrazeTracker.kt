/*
 * Sends shopping and user data to Braze. logAddToCart sends one add_cart event for each cart line.
 * updateBrazeUser applies a JSON object of user attributes one key at a time. logWebCustomEvent
 * sends a JSON message as a named custom event, with its remaining fields as properties. Each call
 * gets the Braze instance from the given Context, and the object keeps no state of its own.
 */
package app.hybrid

import android.content.Context
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.log
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import org.json.JSONObject

object BrazeTracker {
    /**
     * 장바구니 담기 이벤트
     */
    fun logAddToCart(
        context: Context,
        productData: Product,
        cartDataList: List<SetProduct>
    ) {
        // One add_cart event is logged for each entry, so an empty list logs nothing. Id, name,
        // price and count come from the entry, while categories, discount rate and review score
        // come from productData and repeat on every event.
        for (cartData in cartDataList) {
            val braze = Braze.getInstance(context)
            // Both the original and the discount price are filled from cartData.price.
            // product_depth2 is filled from category3, and a null category becomes "".
            val cartJson = JSONObject()
                .put("product_id", cartData.opPB_CODE)
                .put("product_name", cartData.name)
                .put("product_price_original", cartData.price)
                .put("product_price_discount", cartData.price)
                .put("product_depth1", productData.category1 ?: "")
                .put("product_depth2", productData.category3 ?: "")
                .put("discount_rate", productData.discountPer)
                .put("review_rate", productData.reviewScore.toInt())
                .put("product_count", cartData.count)

            braze.logCustomEvent("add_cart", BrazeProperties(cartJson))
        }
    }

    /**
     * 유저 업데이트
     */
    fun updateBrazeUser(context: Context, attributes: String) {
        // attributes must be a JSON object string. If it is malformed, JSONException propagates
        // from here. The keys type and external_id are skipped.
        val json = JSONObject(attributes)
        json.keys().forEach { key ->
            if (key != "type" && key != "external_id") {
                // The value keeps its JSON type. The named keys below convert it to a string, and
                // only the else branch passes it on unchanged.
                val value = json[key]
                log("key : $key, value : $value")
                when (key) {
                    "last_order_date" -> {
                        // last_order_date is stored as a string attribute, even when it was sent
                        // as a number.
                        Braze.getInstance(context)
                            .currentUser?.setCustomUserAttribute(key, value.toString())
                    }
                    "category_view_list" -> {
                        // The list keys add the value as a single string element, so a JSON array
                        // is added as its whole text.
                        Braze.getInstance(context)
                            .currentUser?.addToCustomAttributeArray(key, value.toString())
                    }
                    "product_view_list" -> {
                        Braze.getInstance(context)
                            .currentUser?.addToCustomAttributeArray(key, value.toString())
                    }
                    "event_view_list" -> {
                        Braze.getInstance(context)
                            .currentUser?.addToCustomAttributeArray(key, value.toString())
                    }
                    "like_list_add" -> {
                        // like_list_add and like_list_remove both act on the same like_list array.
                        Braze.getInstance(context)
                            .currentUser?.addToCustomAttributeArray("like_list", value.toString())
                    }
                    "like_list_remove" -> {
                        Braze.getInstance(context)
                            .currentUser?.removeFromCustomAttributeArray("like_list", value.toString())
                    }
                    "HomeCity" -> {
                        Braze.getInstance(context)
                            .currentUser?.setHomeCity(value.toString())
                    }
                    "total_review_count" -> {
                        // The counter keys add the value to the stored attribute instead of
                        // replacing it. For example, total_review_count 1 raises it by one. A
                        // value such as "1.5" makes toInt throw NumberFormatException.
                        Braze.getInstance(context)
                            .currentUser?.incrementCustomUserAttribute("total_review_count", value.toString().toInt())
                    }
                    "event_list" -> {
                        Braze.getInstance(context)
                            .currentUser?.addToCustomAttributeArray(key, value.toString())
                    }
                    "purchase_count" -> {
                        Braze.getInstance(context)
                            .currentUser?.incrementCustomUserAttribute(key, value.toString().toInt())
                    }
                    else -> {
                        // Any other key is set with its raw JSON value.
                        Braze.getInstance(context)
                            .currentUser?.setCustomAttribute(key, value)
                    }
                }
            }
        }
    }

    /**
     * 키 값을 읽지 못하면 빈 문자열 반환
     */
    fun getStringOrEmpty(key: String, json: JSONObject): String {
        // A missing key makes getString throw, and that case returns "" here.
        return try {
            json.getString(key)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 커스텀 이벤트
     */
    fun logWebCustomEvent(context: Context, message: String) {
        // A parse failure here is outside the try and propagates. A missing eventName gives "",
        // and then nothing is sent.
        val json = JSONObject(message)
        val eventName = json.optString("eventName")
        log("webCustomEvent - eventName : $eventName")
        if (eventName.isNotEmpty()) {
            try {
                // The message is parsed again so that type and eventName are removed from a fresh
                // copy. For example, {"type":"x","eventName":"buy","id":3} logs the event buy with
                // {"id":3}.
                val eventData = JSONObject(message).apply {
                    remove("type")
                    remove("eventName")
                }
                Braze.getInstance(context).logCustomEvent(eventName, BrazeProperties(eventData))
            } catch (e: Exception) {
                // Exceptions from building or logging the event are logged and not rethrown.
                log("webCustomEvent exception : " + e.message)
            }
        }
    }
}
