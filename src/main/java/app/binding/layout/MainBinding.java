/*
 * Binds the main screen. Fifteen views and nested bindings are passed in, and the remaining fields
 * are found by id under the root view. inflate does not look up views itself: it builds a
 * MainActivityAction for the inflater's MainActivity and casts that action's result to this type.
 * Include gives one view two names for the code that shows and hides it.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import app.binding.gallery.GalleryBinding;
import app.callback.MainActivityAction;
import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.view.MainActivity;

public final class MainBinding {

    public final ConstraintLayout rootLayout;
    public final BottomNavigationView bottomNavigation;
    public final PungBinding pungLayout;
    public final CardView cardView;
    public final FrameLayout frameLayout;
    public final GalleryBinding header;
    public final ImageView homeIcon;
    public final ImageView searchIcon;
    public final ImageView profileIcon;
    public final ImageView moreIcon;
    public final View indicatorView;
    public final LayoutBinding innerBinding;
    public final TabLayout tabLayout;
    public final ImageView actionIcon;
    public final ViewPager2 viewPager;

    // the main screen's own views, looked up by id in the same layout
    public final View splashView;
    public final ImageView splashImage;
    public final View loadingView;
    public final View topButton;
    public final OrderTimerBinding orderTimerLayout;
    public final CartTimerBinding cartTimerLayout;
    public final View floatingLayout;
    public final ImageView floatingImage;
    public final View floatingBackground;
    public final View floatingCloseButton;
    public final ImageView topBannerImage;
    public final View nativeLayer;
    public final View layerBackground;
    public final View tutorialView;
    public final Include popupLayout;
    public final View overlay;
    public final Include inputLayout;
    public final View homeTabView;
    public final View commonTabView;

    /**
     * The fifteen arguments are stored first. Every remaining field then comes from a lookup under
     * rootLayout, so those fields reflect the view tree as it stands when the constructor runs. A
     * null rootLayout throws NullPointerException at the first lookup.
     */
    public MainBinding(
            ConstraintLayout rootLayout,
            BottomNavigationView bottomNavigation,
            PungBinding pungLayout,
            CardView cardView,
            FrameLayout frameLayout,
            GalleryBinding header,
            ImageView homeIcon,
            ImageView searchIcon,
            ImageView profileIcon,
            ImageView moreIcon,
            View indicatorView,
            LayoutBinding innerBinding,
            TabLayout tabLayout,
            ImageView actionIcon,
            ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
        this.pungLayout = pungLayout;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.header = header;
        this.homeIcon = homeIcon;
        this.searchIcon = searchIcon;
        this.profileIcon = profileIcon;
        this.moreIcon = moreIcon;
        this.indicatorView = indicatorView;
        this.innerBinding = innerBinding;
        this.tabLayout = tabLayout;
        this.actionIcon = actionIcon;
        this.viewPager = viewPager;
        // findViewById returns null when no view in the tree has that id. These fields then stay
        // null with no error, unlike the required-view checks in the inflate methods of the other
        // bindings.
        this.splashView = rootLayout.findViewById(R.id.splashView);
        this.splashImage = rootLayout.findViewById(R.id.splashImage);
        this.loadingView = rootLayout.findViewById(R.id.loadingView);
        this.topButton = rootLayout.findViewById(R.id.topButton);
        // These lookups feed wrapper bindings instead of being stored directly, so callers reach
        // the timer views through orderTimerLayout and cartTimerLayout.
        this.orderTimerLayout = new OrderTimerBinding(rootLayout.findViewById(R.id.orderTimerLayout));
        this.cartTimerLayout = new CartTimerBinding(rootLayout.findViewById(R.id.cartTimerLayout));
        this.floatingLayout = rootLayout.findViewById(R.id.floatingLayout);
        this.floatingImage = rootLayout.findViewById(R.id.floatingImage);
        this.floatingBackground = rootLayout.findViewById(R.id.floatingBackground);
        this.floatingCloseButton = rootLayout.findViewById(R.id.floatingCloseButton);
        this.topBannerImage = rootLayout.findViewById(R.id.topBannerImage);
        this.nativeLayer = rootLayout.findViewById(R.id.nativeLayer);
        this.layerBackground = rootLayout.findViewById(R.id.layerBackground);
        this.tutorialView = rootLayout.findViewById(R.id.tutorialView);
        this.popupLayout = new Include(rootLayout.findViewById(R.id.cartTimerLayout));
        this.overlay = rootLayout.findViewById(R.id.overlay);
        this.inputLayout = new Include(rootLayout.findViewById(R.id.cartTimerLayout));
        this.homeTabView = rootLayout.findViewById(R.id.homeTabView);
        this.commonTabView = rootLayout.findViewById(R.id.commonTabView);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates the main layout (0x7f0d001e) and binds it; MainActivityAction case 0 is the bind body. */
    public static MainBinding inflate(LayoutInflater inflater) {
        // The inflater's context must be a MainActivity, or the cast throws ClassCastException.
        // The action's invoke result must also be a MainBinding, or the outer cast fails the same
        // way.
        return (MainBinding) new MainActivityAction((MainActivity) inflater.getContext(), 0).invoke();
    }

    /** The cart-timer banner as its hiding coroutines name it: rootView (the close) or container (a logged-out resume). */
    public static final class Include {
        public final View rootView;
        public final View container;

        /**
         * Both fields refer to the one view passed in, so hiding or changing either name affects
         * the same view. A null root gives two null fields.
         */
        Include(View root) {
            this.rootView = root;
            this.container = root;
        }
    }
}
