package app.binding.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a tabbed pager screen with a title and a close button. Nothing links the tabs to the pager
 * here.
 */
public final class TabPagerBinding {

    public final ConstraintLayout rootLayout;
    public final ImageButton closeButton;
    public final View divider;
    public final TabLayout tabs;
    public final TextView titleText;
    public final ViewPager2 pager;

    /**
     * The divider parameter is a plain View, so any view type is accepted in that slot.
     */
    public TabPagerBinding(ConstraintLayout rootLayout, ImageButton closeButton, View divider, TabLayout tabs, TextView titleText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.tabs = tabs;
        this.titleText = titleText;
        this.pager = pager;
    }
}
