/*
 * WebViewClient that sorts each navigation by its URL. intent URIs start an external activity.
 * Some URL families load in place, some are reported to the listener and also load in place, and
 * any other URL shows the loading dialog before the default handling runs. The checks run in
 * order, and the first match decides the result.
 */
package app.webview;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.customview.CustomWebView;
import kotlin.text.StringsKt;

public final class UrlInterceptClient extends WebViewClient {
    public final CustomWebView customWebView;
    public final Dialog loadingDialog;
    public final WebView webView;

    public UrlInterceptClient(WebView webView, CustomWebView customWebView, Dialog loadingDialog) {
        this.webView = webView;
        this.customWebView = customWebView;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // String.valueOf turns a missing request into the text "null", which matches none of the
        // checks below and so reaches the default branch.
        String url = String.valueOf(request != null ? request.getUrl() : null);
        UtilKt.log("뉴윈도우 url : " + url);
        Intent intent;
        try {
            // Both spellings of the intent scheme are parsed; flag 1 is Intent.URI_INTENT_SCHEME.
            // A malformed intent URI is ignored and not loaded.
            intent = (StringsKt.startsWith(url, "intent", false) || StringsKt.startsWith(url, "Intent", false)) ? Intent.parseUri(url, 1) : null;
        } catch (URISyntaxException e) {
            return true;
        }
        if (intent != null) {
            // Adds the browsable category and clears any explicit component and selector. The
            // parsed intent then resolves by its own action, data and categories. Any launch
            // failure is swallowed, and the URL is still not loaded in the WebView.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                this.webView.getContext().startActivity(intent);
            } catch (Exception ignored) {}
            return true;
        }
        // Substring checks are case-sensitive, because the ignoreCase argument is false. These
        // URLs load in the WebView without a listener call or the dialog.
        if (StringsKt.contains(url, "https://sclip.us/", false) || StringsKt.contains(url, "https://stage.sclip.us/", false)) {
            return false;
        }

        // Returning false lets the WebView load the URL as well, so the listener call is a
        // notification, not a redirect.
        if (StringsKt.contains(url, "https://player.sauceclip.com", false) || StringsKt.contains(url, "https://stage.player.sauceclip.com", false)) {
            WebViewCallbacks listener = this.customWebView.listener;
            if (listener != null) {
                listener.onOpenUrl(url);
                return false;
            }
            return false;
        }

        if (StringsKt.contains(url, "https://m.shop.example/product/detail.do?", false)) {
            WebViewCallbacks listener = this.customWebView.listener;
            if (listener != null) {
                listener.onOpenUrl(url);
                return false;
            }
            return false;
        }

        // Matches the product-detail path on any host.
        if (StringsKt.contains(url, "/product/detail.do?", false)) {
            WebViewCallbacks listener = this.customWebView.listener;
            if (listener != null) {
                listener.onOpenUrl(url);
                return false;
            }
            return false;
        }

        if (StringsKt.contains(url, "display/plan.do?", false)) {
            WebViewCallbacks listener = this.customWebView.listener;
            if (listener != null) {
                listener.onOpenUrl(url);
                return false;
            }
            return false;
        }

        // Matches ".pdf" anywhere in the URL, including in a query string.
        if (StringsKt.contains(url, ".pdf", false)) {
            WebViewCallbacks listener = this.customWebView.listener;
            if (listener != null) {
                listener.onOpenUrl(url);
                return false;
            }
            return false;
        }

        // Reached only when no earlier check matched. The dialog is shown here, and this class
        // never dismisses it.
        this.loadingDialog.show();
        return super.shouldOverrideUrlLoading(view, request);
    }
}
