/*
 * Receives string messages posted from the home web page through a JavaScript interface and routes
 * them by substring match. Braze event and attribute payloads go to BrazeTracker, and login and
 * cart-count payloads go to their handlers. Layer open and close messages refresh the fragment on
 * the UI thread. The checks are independent, so a message that contains several markers triggers
 * every matching action.
 */
package app.callback

import android.webkit.JavascriptInterface
import co.kr.lorlazo.mainapp.base.log
import app.hybrid.BrazeTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BrazeJsBridge(private val home: HomeFragment) {
    /**
     * WebView calls JavascriptInterface methods on a background thread, so the UI work below is
     * posted with runOnUiThread.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        log("home braze : " + data)
        if (data.contains("brazeCustomEvents")) {
            log("brazeCustomEvents - home")
            BrazeTracker.logWebCustomEvent(home.mainActivity, data)
        }

        if (data.contains("brazeCustomAttributes")) {
            BrazeTracker.updateBrazeUser(home.mainActivity, data)
        }

        // The app's own messages: the user {CM_SEQ, GRADE}, the cart {CART_CNT, IS_LOGIN} and the product layer.
        if (data.contains("CM_SEQ")) brazeUserLogin(data, home)
        if (data.contains("CART_CNT")) {
            // The cart handler is cast to a suspend block and launched in the view model scope, so
            // it is cancelled when that scope is cleared.
            @Suppress("UNCHECKED_CAST")
            home.viewModel.viewModelScope.launch(block = CartCountUpdater2(null, data, home) as suspend CoroutineScope.() -> Unit)
        }
        // The second argument is 0 for a layer opening and 1 for a layer closing.
        if (data.contains("layerOpen")) home.mainActivity.runOnUiThread(FragmentRefreshRunnable(home, 0))
        if (data.contains("layerClose")) home.mainActivity.runOnUiThread(FragmentRefreshRunnable(home, 1))
    }
}
