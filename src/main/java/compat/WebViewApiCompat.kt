package compat

import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi

/**
 * CustomWebView's setup that needs API 26 or later.
 */
object WebViewApiCompat {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun configure(webView: WebView) {
        // The pages are the shop's own, so Safe Browsing checks are not run on them.
        webView.settings.safeBrowsingEnabled = false
    }
}
