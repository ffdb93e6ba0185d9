package app.binding.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.customview.CustomWebView;

/**
 * Holds the views of one web layout. Both fields are final and set once in the constructor.
 */
public final class WebBinding {

    public final ConstraintLayout rootLayout;
    public final CustomWebView webView;

    public WebBinding(ConstraintLayout rootLayout, CustomWebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
