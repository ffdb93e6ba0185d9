package app.callback

import android.webkit.JavascriptInterface
import co.kr.lorlazo.mainapp.base.log
import app.hybrid.BrazeTracker

internal class BrazeJsBridge(private val home: HomeFragment) {
    /**
     * The page's JavaScript calls this on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        log("home braze : " + data)
        if (data.contains("brazeCustomEvents")) {
            log("brazeCustomEvents - home")
            BrazeTracker.logWebCustomEvent(home.mainActivity, data)
        }

        // The two checks are independent, so a message holding both markers is sent to both.
        if (data.contains("brazeCustomAttributes")) {
            BrazeTracker.updateBrazeUser(home.mainActivity, data)
        }
    }
}
