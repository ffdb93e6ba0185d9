package app.binding.layout;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** The banner gallery (BannerListFragment mode 0): close button, banner list, count title and the swipe area. */
public final class BannerGalleryBinding {
    public final FrameLayout root;
    public final ImageButton button;
    public final ListView listView;
    public final TextView textView;
    public final LinearLayout layout;

    public BannerGalleryBinding(FrameLayout root, ImageButton button, ListView listView, TextView textView, LinearLayout layout) {
        this.root = root;
        this.button = button;
        this.listView = listView;
        this.textView = textView;
        this.layout = layout;
    }
}
