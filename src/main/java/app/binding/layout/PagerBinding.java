package app.binding.layout;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a pager screen's views. The root is a LinearLayout rather than a ConstraintLayout.
 */
public final class PagerBinding {

    public final LinearLayout rootLayout;
    public final ImageButton backButton;
    public final ViewPager2 pager;

    public PagerBinding(LinearLayout rootLayout, ImageButton backButton, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.pager = pager;
    }
}
