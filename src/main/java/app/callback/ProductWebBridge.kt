package app.callback

import android.webkit.JavascriptInterface
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.hybrid.BrazeTracker

/**
 * Receives Braze JavaScript messages from the product detail WebView.
 */
class ProductWebBridge(private val activity: ProductActivity) {
    /**
     * Runs on a WebView background thread. Purchase messages also go to brazeCustomEvent here.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        log("product braze : ${data}")
        // Braze Event
        if (data.contains("brazeCustomEvents")) {
            log("brazeCustomEvent - product")
            BrazeTracker.logWebCustomEvent(activity, data)
        }
        // Braze Attribute
        if (data.contains("brazeCustomAttributes")) {
            BrazeTracker.updateBrazeUser(activity, data)
        }
        // The page's cart {CART_CNT, IS_LOGIN} and its set {SETLIST: [{name, value}]} (ProductLoadTask 0 and 1).
        if (data.contains("CART_CNT")) activity.runOnUiThread(ProductLoadTask(0, activity, data))
        if (data.contains("SETLIST")) activity.runOnUiThread(ProductLoadTask(1, activity, data))
        // The page's horizontal lists (ProductScrollScriptInjector's script) hold the screen's scrolling while they scroll.
        if (data == "disableScroll" || data == "enableScroll") {
            activity.runOnUiThread { activity.binding.scrollView.requestDisallowInterceptTouchEvent(data == "disableScroll") }
        }
    }
}
