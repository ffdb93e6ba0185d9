/*
 * Inflates a layout whose only required child is a CustomWebView. It returns a binding holding the
 * root ConstraintLayout and that web view, or throws a NullPointerException naming the missing
 * view.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.kr.lorlazo.mainapp.customview.CustomWebView;

public final class WebBinding {

    public final ConstraintLayout rootLayout;
    public final CustomWebView webView;

    public WebBinding(ConstraintLayout rootLayout, CustomWebView webView) {
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    /** The live screen's layout (0x7f0d001c); a missing view fails with its name. */
    public static WebBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131558428, null, false);
        int id = 2131362951;
        CustomWebView customWebView = ViewBindings.findChildViewById(view, id);
        // Here a single check stands in for the nested chain used in the other inflate methods.
        // The thrown message has the same form.
        if (customWebView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new WebBinding((ConstraintLayout) view, customWebView);
    }
}
