/*
 * Inflates a main tab's page and finds its refresh layout, refresh image and web view once, so the
 * caller reaches them through fields; the private constructor leaves inflate as the only way in.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.customview.CustomWebView;

/** A main tab's page (HomeFragment): the web view under pull to refresh, and the refresh indicator. */
public final class HomeBinding {
    public final View root;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView imageView;
    public final CustomWebView webView;

    private HomeBinding(View root) {
        this.root = root;
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.imageView = root.findViewById(R.id.refreshImage);
        this.webView = root.findViewById(R.id.webView);
    }

    /**
     * Never attaches to parent, so the returned root is the page itself and the caller decides
     * when to add it; parent only supplies layout params.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new HomeBinding(inflater.inflate(R.layout.fragment_home, parent, false));
    }
}
