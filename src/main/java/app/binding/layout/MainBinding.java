package app.binding.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import gallery.GalleryBinding;

/**
 * Holds the views of the main layout, plus two nested bindings. Every field is final and assigned
 * once, in the same order as the constructor parameters.
 */
public final class MainBinding {

    public final ConstraintLayout rootLayout;
    public final BottomNavigationView bottomNav;
    /**
     * Stored exactly as passed. Nothing in this class reads it.
     */
    public final com.google.crypto.tink.internal.q wrapper;
    public final CardView cardView;
    public final FrameLayout frameLayout;
    public final GalleryBinding headerBinding;
    public final ImageView homeIcon;
    public final ImageView searchIcon;
    public final ImageView profileIcon;
    public final ImageView moreIcon;
    public final View indicatorView;
    public final LayoutBinding innerBinding;
    public final TabLayout tabs;
    public final ImageView actionIcon;
    public final ViewPager2 pager;

    /**
     * Five parameters are ImageView, so swapping two icons still compiles and only shows up at run
     * time. Keep the argument order in step with the field list.
     */
    public MainBinding(
            ConstraintLayout rootLayout,
            BottomNavigationView bottomNav,
            com.google.crypto.tink.internal.q wrapper,
            CardView cardView,
            FrameLayout frameLayout,
            GalleryBinding headerBinding,
            ImageView homeIcon,
            ImageView searchIcon,
            ImageView profileIcon,
            ImageView moreIcon,
            View indicatorView,
            LayoutBinding innerBinding,
            TabLayout tabs,
            ImageView actionIcon,
            ViewPager2 pager
    ) {
        this.rootLayout = rootLayout;
        this.bottomNav = bottomNav;
        this.wrapper = wrapper;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.headerBinding = headerBinding;
        this.homeIcon = homeIcon;
        this.searchIcon = searchIcon;
        this.profileIcon = profileIcon;
        this.moreIcon = moreIcon;
        this.indicatorView = indicatorView;
        this.innerBinding = innerBinding;
        this.tabs = tabs;
        this.actionIcon = actionIcon;
        this.pager = pager;
    }
}
