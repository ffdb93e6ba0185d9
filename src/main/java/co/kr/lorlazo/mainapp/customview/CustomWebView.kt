/*
 * Sets up a WebView when it is built, with JavaScript, DOM storage, file and content access,
 * cookies including third-party ones, and a user agent ending in the app version. Page loading,
 * chrome events and scroll changes go to PageLoadClient, CustomChromeClient and
 * WebViewScrollListener, and each one is given this view. Every touch goes through a
 * GestureDetector before normal WebView handling. A caller registers a WebViewCallbacks listener,
 * and notifyScrollPosition passes the vertical scroll offset to it.
 */
package co.kr.lorlazo.mainapp.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import compat.WebViewApiCompat

import app.webview.FlingGestureListener
import app.webview.CustomChromeClient
import app.webview.PageLoadClient
import app.webview.WebViewCallbacks
import app.webview.WebViewScrollListener

class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {

    /**
     * Its return value is ignored in onTouchEvent, so gesture detection never consumes a touch.
     */
    private val gestureDetector = GestureDetector(context, FlingGestureListener())
    /**
     * JvmField makes this a plain field, so Java callers can set it directly as well as through
     * setCustomWebViewListener.
     */
    @JvmField
    var listener: WebViewCallbacks? = null

    init {
        settings.apply {
            allowContentAccess = true
            allowFileAccess = true
            cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            // The suffix is added with no separator, so "5.0.6/inApp" joins the last token of the
            // default user agent.
            userAgentString = settings.userAgentString + "5.0.6/inApp"
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
        }

        // This is a static call, so it turns off content debugging for every WebView in the
        // process.
        setWebContentsDebuggingEnabled(false)

        // The test is strictly greater than O, so API 26 itself skips configure.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // Extra WebView setup only available above API 26
            WebViewApiCompat.configure(this)
        }

        setLayerType(
            View.LAYER_TYPE_HARDWARE, null)

        settings.apply {
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking them all.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            useWideViewPort = true
            defaultTextEncodingName = "UTF-8"
            textZoom = 100
            setGeolocationEnabled(false)
            setSupportMultipleWindows(true)
        }

        isScrollbarFadingEnabled = true
        isVerticalScrollBarEnabled = true

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookie acceptance is set for each WebView, so this instance is passed.
        cookieManager.setAcceptThirdPartyCookies(this, true)

        webViewClient = PageLoadClient(this)
        webChromeClient = CustomChromeClient(this, 1)
        overScrollMode = OVER_SCROLL_NEVER
        setOnScrollChangeListener(WebViewScrollListener(this))
    }

    fun setCustomWebViewListener(customWebViewListener: WebViewCallbacks) {
        this.listener = customWebViewListener
    }

    /**
     * Returning true lets the soft keyboard be shown automatically for this view.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    companion object {
        @JvmStatic
        fun notifyScrollPosition(customWebView: CustomWebView, x: Int, y: Int) {
            val webViewContentHeight = customWebView.computeVerticalScrollRange()
            val visibleHeight = customWebView.computeVerticalScrollExtent()
            val currentScroll = customWebView.computeVerticalScrollOffset()
            val contentHeight = customWebView.computeVerticalScrollRange()

            // The ?. call skips notification while no listener is registered, and only the
            // vertical offset is passed on.
            customWebView.listener?.onProgressChanged(currentScroll)
        }
    }
}
