/*
 * WebViewClient that passes page start, page finish and navigation events to the listener held by
 * its CustomWebView. The listener is read on every event, so it can be set or replaced after the
 * client is attached. Every navigation is handed to the listener instead of being loaded.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.customview.CustomWebView;

public final class PageLoadClient extends WebViewClient {
    public final CustomWebView webView;

    public PageLoadClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A null url, or no listener yet, skips the callback, but the superclass is still
        // notified.
        if (url != null) {
            WebViewCallbacks listener = this.webView.listener;
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs before the listener here, while onPageFinished notifies the listener
        // first.
        super.onPageStarted(view, url, favicon);
        if (url != null) {
            WebViewCallbacks listener = this.webView.listener;
            if (listener != null) {
                listener.onPageStarted(url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webViewResourceError) {
        if (webViewResourceError != null) {
            webViewResourceError.getErrorCode();
        }
    }

    /**
     * Always returns true, so the WebView never loads the target itself. The listener receives the
     * URL as a string, which is "null" when the request is null.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        StringBuilder sb = new StringBuilder("url : ");
        sb.append(request != null ? request.getUrl() : null);
        UtilKt.log(sb.toString());
        WebViewCallbacks listener = this.webView.listener;
        if (listener != null) {
            listener.onOpenUrl(String.valueOf(request != null ? request.getUrl() : null));
        }
        return true;
    }
}
