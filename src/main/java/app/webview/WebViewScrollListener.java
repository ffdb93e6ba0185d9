/*
 * Scroll-change listener that passes only the new and previous vertical offsets to
 * CustomWebView.notifyScrollPosition for the web view it was created with.
 */
package app.webview;

import android.view.View;

import co.kr.lorlazo.mainapp.customview.CustomWebView;

public final class WebViewScrollListener implements View.OnScrollChangeListener {
    public final CustomWebView webView;

    public WebViewScrollListener(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Horizontal offsets are dropped. Only vertical movement reaches the web view.
        CustomWebView.notifyScrollPosition(this.webView, scrollY, oldScrollY);
    }
}
