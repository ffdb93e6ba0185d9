package app.binding.layout;

import androidx.viewpager2.widget.ViewPager2;

/** The product screen's views that the start needs: the image pager. The product issue completes it. */
public final class ProductBinding {
    public final ViewPager2 viewPager;

    public ProductBinding(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
