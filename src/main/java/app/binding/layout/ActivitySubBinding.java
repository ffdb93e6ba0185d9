/*
 * Gathers the sub screen's views. The constructor stores the main pieces that are passed in
 * already bound, then finds the loading overlay and wraps the cart, delivery, share and shake
 * views in small nested holders found from the same root. Each nested holder takes one container
 * and searches only inside it, so two banners can reuse the same message and close ids without
 * clashing. All lookups run once at construction, so views added to the layout later are not
 * picked up.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.customview.CustomWebView;

/** The sub screen's layout (0x7f0d0026); SubActivityAction case 0 binds it, the banners are found here. */
public final class ActivitySubBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView bottomBar;
    public final PungBinding pungLayout;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final View overlay;
    public final LayoutBinding webLayout;
    public final CustomWebView webView;
    public final View loadingOverlay;
    public final Banner cartBanner;
    public final Banner deliveryBanner;
    public final Share shareBanner;
    public final Shake shakeArea;

    /**
     * root must be the inflated layout's root, because the remaining five fields are looked up
     * beneath it after the passed-in views are stored.
     */
    public ActivitySubBinding(ConstraintLayout root, BottomNavigationView bottomBar, PungBinding pungLayout,
                              Toolbar toolbar, ImageView imageView, View overlay, LayoutBinding webLayout,
                              CustomWebView webView) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.pungLayout = pungLayout;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.overlay = overlay;
        this.webLayout = webLayout;
        this.webView = webView;
        // Searched from root, so this is null if the layout has no loadingOverlay id.
        this.loadingOverlay = root.findViewById(R.id.loadingOverlay);
        // Both banners use the Banner holder, and each gets its own container; Banner then
        // searches for bannerMessage and bannerClose only beneath that container, which keeps the
        // cart banner and the delivery banner apart.
        this.cartBanner = new Banner(root.findViewById(R.id.cartBanner));
        this.deliveryBanner = new Banner(root.findViewById(R.id.deliveryBanner));
        // Share's constructor takes a LinearLayout and an ImageView, so findViewById's generic
        // return is cast to those types here, and a view of another type throws ClassCastException
        // on this line.
        this.shareBanner = new Share(root.findViewById(R.id.shareTopLayout), root.findViewById(R.id.shareImageView));
        this.shakeArea = new Shake(root.findViewById(R.id.shakeImage));
    }

    /** The toolbar include: back, home, title, search, notifications, and the cart with its count. */
    public static final class Toolbar {
        public final ConstraintLayout root;
        public final ImageView backButton;
        public final ImageView homeButton;
        public final TextView titleText;
        public final ImageView searchButton;
        public final ImageView notificationButton;
        public final ConstraintLayout cartLayout;
        public final TextView countText;

        /**
         * The constructor is private, so instances come from bind; the cast requires the include's
         * root to be a ConstraintLayout.
         */
        private Toolbar(View root) {
            this.root = (ConstraintLayout) root;
            this.backButton = root.findViewById(R.id.backButton);
            this.homeButton = root.findViewById(R.id.homeButton);
            this.titleText = root.findViewById(R.id.titleText);
            this.searchButton = root.findViewById(R.id.searchButton);
            this.notificationButton = root.findViewById(R.id.notificationButton);
            this.cartLayout = root.findViewById(R.id.cartLayout);
            this.countText = root.findViewById(R.id.cartCountText);
        }

        /**
         * Wraps a toolbar view that is already inflated; it neither inflates nor attaches
         * anything.
         */
        public static Toolbar bind(View root) {
            return new Toolbar(root);
        }
    }

    /** A timer banner: its container, message and close button. */
    public static final class Banner {
        public final ConstraintLayout container;
        public final TextView message;
        public final ImageView closeButton;

        /**
         * This is package-private, so only classes in this package, such as this binding and
         * ProductBinding, build banners; the cast throws if the container is not a
         * ConstraintLayout.
         */
        Banner(View container) {
            this.container = (ConstraintLayout) container;
            this.message = container.findViewById(R.id.bannerMessage);
            this.closeButton = container.findViewById(R.id.bannerClose);
        }
    }

    /** The "put in the cart" animation's layout and image. */
    public static final class Share {
        public final LinearLayout topLayout;
        public final ImageView shareImageView;

        Share(LinearLayout topLayout, ImageView shareImageView) {
            this.topLayout = topLayout;
            this.shareImageView = shareImageView;
        }
    }

    /** The recommended product's button that shakes. */
    public static final class Shake {
        public final ImageView image;

        Shake(ImageView image) {
            this.image = image;
        }
    }
}
