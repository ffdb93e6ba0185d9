package app.webview

import android.app.Dialog
import android.net.Uri
import android.os.Message
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import co.kr.lorlazo.mainapp.customview.CustomWebView

/**
 * The chrome client of CustomWebView: JS alerts and the file chooser go to the view's listener, and a page's
 * new window opens in a dialog whose links UrlInterceptClient routes. kind is the R8 lambda-group selector.
 */
class CustomChromeClient(private val webView: CustomWebView, private val kind: Int) : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        val listener = webView.listener ?: return super.onJsAlert(view, url, message, result)
        listener.onJsAlert(url, message, result)
        return true
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        val listener = webView.listener ?: return false
        listener.onShowFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWindow = WebView(view.context)
        newWindow.settings.javaScriptEnabled = true
        val dialog = Dialog(view.context)
        dialog.setContentView(newWindow)
        newWindow.webViewClient = UrlInterceptClient(newWindow, webView, dialog)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWindow
        resultMsg.sendToTarget()
        return true
    }
}
