/*
 * Callback contract that a CustomWebView owner implements to receive navigation, progress,
 * page-lifecycle, JavaScript alert and file-chooser events passed on from its WebView clients.
 */
package app.webview;

import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebViewCallbacks {
    public void onUrlChanged(String url);

    public void onProgressChanged(int progress);

    public void onPageStarted(String url);

    public void onPageFinished(String url);

    public void onOpenUrl(String url);

    public void onJsAlert(String url, String message, JsResult result);

    public void onShowFileChooser(ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
