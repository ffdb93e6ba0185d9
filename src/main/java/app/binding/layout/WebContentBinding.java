/*
 * Inflates a layout with a header, an image and a CustomWebView. The header view is turned into a
 * nested GalleryBinding before the other views are checked, and the result keeps the root together
 * with all three.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.kr.lorlazo.mainapp.customview.CustomWebView;

import app.binding.gallery.GalleryBinding;

public final class WebContentBinding {

    public final ConstraintLayout rootLayout;
    public final GalleryBinding header;
    public final ImageView imageView;
    public final CustomWebView webView;

    public WebContentBinding(ConstraintLayout rootLayout, GalleryBinding header, ImageView imageView, CustomWebView webView) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.imageView = imageView;
        this.webView = webView;
    }

    /** The login screen's layout (0x7f0d001d); a missing view fails with its name. */
    public static WebContentBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131558429, null, false);
        int id = 2131362340;
        // The header is found as a plain View and then handed to GalleryBinding.bind. The nested
        // binding is built before the image and web-view checks, so it is created even when a
        // later check fails and inflate throws.
        View header = ViewBindings.findChildViewById(view, id);
        if (header != null) {
            GalleryBinding headerBinding = GalleryBinding.bind(header);
            id = 2131362392;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = 2131362951;
                CustomWebView customWebView = ViewBindings.findChildViewById(view, id);
                if (customWebView != null) {
                    return new WebContentBinding((ConstraintLayout) view, headerBinding, imageView, customWebView);
                }
            }
        }
        // id holds whichever id was checked last, so the message names the first missing view in
        // the order header, image, web view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
