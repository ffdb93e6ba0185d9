package app.binding.layout;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.customview.CustomWebView;

import content.ContentBinding;

/**
 * Holds one layout's views. The nested content binding is kept as a separate object, not flattened
 * into fields. Nothing is null-checked.
 */
public final class WebContentBinding {

    public final ConstraintLayout rootLayout;
    public final ContentBinding contentBinding;
    public final ImageView imageView;
    public final CustomWebView webView;

    public WebContentBinding(ConstraintLayout rootLayout, ContentBinding contentBinding, ImageView imageView, CustomWebView webView) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.imageView = imageView;
        this.webView = webView;
    }
}
