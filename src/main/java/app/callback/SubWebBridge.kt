package app.callback

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.dispatch3.ActionHandler
import android.provider.ContactsContract
import android.webkit.JavascriptInterface
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.SubActivity
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import app.hybrid.BrazeTracker
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Receives Braze `postMessage` calls from the WebView JS bridge.
 */
class SubWebBridge(private val activity: SubActivity) {
    /**
     * WebView calls this on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        log("sub braze : ${data}")
        // Braze Event
        if (data.contains("brazeCustomEvents") && !data.contains("Purchase")) {
            log("brazeCustomEvent - sub")
            BrazeTracker.logWebCustomEvent(activity, data)
        }
        // Braze Purchase: logged with 'order_total_price' when 'eventName' is 'Purchase'
        if (data.contains("brazeCustomEvents") && data.contains("Purchase") && JSONObject(data)
                .optString("eventName") == "Purchase"
        ) {
            val jsonPro = JSONObject(data)
            try {
                // type and eventName are removed so that only the remaining fields become purchase
                // properties.
                jsonPro.remove("type")
                jsonPro.remove("eventName")
            } catch (e: Exception) {
                log(e.message.toString())
            }
            // A missing or zero order_total_price logs no purchase. The total is sent as the price
            // with quantity 1.
            val totalPriceStr = JSONObject(data).optInt("order_total_price", 0)
            if (totalPriceStr != 0) {
                Braze.getInstance(activity).logPurchase(
                    "1",
                    "USD",
                    BigDecimal(totalPriceStr),
                    1,
                    BrazeProperties(jsonPro)
                );
            }
        }

        // Braze Attribute
        if (data.contains("brazeCustomAttributes")) {
            BrazeTracker.updateBrazeUser(activity, data)
        }

        // The page's cart message {CART_CNT, IS_LOGIN} (the first commit's ActionDispatcher kind 14, whose file stays
        // out of the build): the count is kept and shown, and a lost login is restored.
        if (data.contains("CART_CNT")) activity.runOnUiThread {
            val cartCntEntry = JSONObject(data).get("CART_CNT").toString()
            activity.viewModel.loadEvents(LoginStateHandler(activity, cartCntEntry))
            activity.viewModel.cartCount.value = cartCntEntry
            activity.viewModel.loadEvents(LoginStateHandler(JSONObject(data).optString("IS_LOGIN"), activity))
        }
        // The page's layer {"type": "layerOpen"} / {"type": "layerClose"}: while it is open, back closes it.
        if (data.contains("layerOpen")) activity.viewModel.isFirstLoad = true
        if (data.contains("layerClose")) activity.viewModel.isFirstLoad = false
        // The page's requests {"subAction": n} run SubActivityTask n (Kakao and Naver connect, the toolbar and
        // bottom bar for the page, the cart toast, the pung label, the settings screen).
        if (data.contains("subAction")) activity.runOnUiThread(SubActivityTask(activity, JSONObject(data).getInt("subAction")))
        // {"type": "pushAgree"}: with notifications allowed the member agrees to push (ActionHandler's last kind),
        // otherwise the system setting opens first and SubActivityCallback 6 agrees on return.
        if (data.contains("pushAgree")) activity.runOnUiThread {
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled())
                activity.viewModel.loadEvents(ActionHandler(11, activity.viewModel, SubActivityCallback2(4, activity)))
            else SubActivityAction(activity, 1).invoke()
        }
        // {"type": "contactPicker"}: the picked contact fills the page's TO_NAME / TO_MOBILE (SubActivityCallback 7).
        if (data.contains("contactPicker")) activity.runOnUiThread {
            activity.contactLauncher.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
        }
    }

}
