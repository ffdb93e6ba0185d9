/*
 * Inflates the product screen with no parent and looks up every view it needs once, in the private
 * constructor. It wraps the header, the cart timer bar and the coupon icon in small holders, two
 * of which are shared with the sub screen binding. Several fields are second names for the same
 * object, so a change made through one is seen through the other. A lookup that misses an id
 * leaves its field null, and nothing checks for that.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.customview.CustomWebView;
import co.kr.lorlazo.mainapp.opensource.rollinglayout.RollingLayout;

/**
 * The product screen (activity_product): header, sticky tabs, the product block over the detail page, the deal
 * and cart-timer banners, the sold-out stamp, the bottom bar and its sheet. Some views have two names, as their
 * callers use them: header / headerLayout, webView / detailWebView.
 */
public final class ProductBinding {
    public final ConstraintLayout root;
    public final Header header;
    /**
     * headerLayout, headerView, toolbarView, detailWebView, dealBanner, animatedView and
     * bottomSheet are each set from another field in the constructor and point at the same object
     * as that partner.
     */
    public final Header headerLayout;
    public final View headerView;
    public final TabLayout tabLayout;
    public final View toolbarView;
    public final NestedScrollView scrollView;
    public final ViewPager2 viewPager;
    public final RecyclerView indicatorList;
    public final View soldOutLayer;
    public final TextView soldOutStamp;
    public final RecyclerView badgeList;
    public final TextView nameText;
    public final TextView subtitleText;
    public final TextView discountText;
    public final TextView priceText;
    public final TextView originPriceText;
    public final ImageView wishButton;
    public final ImageView shareButton;
    public final TextView reviewCountText;
    public final View expandIcon;
    public final View expandDada;
    public final RecyclerView dadaList;
    public final TextView cartButton;
    /**
     * This reuses the sub screen's Shake holder, so it exposes only the single image view.
     */
    public final ActivitySubBinding.Shake iconLayout;
    public final View anchorView;
    public final View overlayView;
    public final TextView timerText;
    public final RollingLayout rollingLayout;
    public final RecyclerView recommendList;
    public final TextView reviewMoreText;
    public final RecyclerView reviewList;
    public final CustomWebView webView;
    public final CustomWebView detailWebView;
    public final ImageView topButton;
    /**
     * cartTimerBar and dealBanner are one Banner, so both share its container, message and close
     * button.
     */
    public final ActivitySubBinding.Banner cartTimerBar;
    public final ActivitySubBinding.Banner dealBanner;
    public final TextView addedBanner;
    public final LottieAnimationView lottieView;
    public final View animatedView;
    public final View animatedOverlay;
    public final View fadingView;
    public final View slidingView;
    public final View bottomSheet;
    public final TextView recommendCartButton;
    public final View bottomBar;
    public final TextView giftButton;
    public final TextView basketButton;
    public final TextView buyButton;

    /**
     * The cast requires activity_product's root to be a ConstraintLayout.
     */
    private ProductBinding(View root) {
        this.root = (ConstraintLayout) root;
        // Header is built first because headerLayout and headerView read it on the next lines;
        // reading a blank final field before it is assigned would not compile.
        this.header = new Header(root.findViewById(R.id.productHeader));
        this.headerLayout = header;
        this.headerView = header.rootView;
        this.tabLayout = root.findViewById(R.id.productTabs);
        // toolbarView is the tab layout itself, held as a View.
        this.toolbarView = tabLayout;
        this.scrollView = root.findViewById(R.id.scrollView);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.indicatorList = root.findViewById(R.id.indicatorList);
        this.soldOutLayer = root.findViewById(R.id.soldOutLayer);
        this.soldOutStamp = root.findViewById(R.id.soldOutStamp);
        this.badgeList = root.findViewById(R.id.badgeList);
        this.nameText = root.findViewById(R.id.nameText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.discountText = root.findViewById(R.id.discountText);
        this.priceText = root.findViewById(R.id.priceText);
        this.originPriceText = root.findViewById(R.id.originPriceText);
        this.wishButton = root.findViewById(R.id.wishButton);
        this.shareButton = root.findViewById(R.id.shareButton);
        this.reviewCountText = root.findViewById(R.id.productReviewCount);
        this.expandIcon = root.findViewById(R.id.expandIcon);
        this.expandDada = root.findViewById(R.id.expandDada);
        this.dadaList = root.findViewById(R.id.dadaList);
        // cartButton is found by the couponButton id and iconLayout by couponIcon, so search by
        // those ids when tracing these views in the layout.
        this.cartButton = root.findViewById(R.id.couponButton);
        this.iconLayout = new ActivitySubBinding.Shake(root.findViewById(R.id.couponIcon));
        this.anchorView = root.findViewById(R.id.anchorView);
        this.overlayView = root.findViewById(R.id.overlayView);
        this.timerText = root.findViewById(R.id.timerText);
        this.rollingLayout = root.findViewById(R.id.rollingLayout);
        this.recommendList = root.findViewById(R.id.recommendList);
        this.reviewMoreText = root.findViewById(R.id.reviewMoreText);
        this.reviewList = root.findViewById(R.id.reviewList);
        this.webView = root.findViewById(R.id.webView);
        // The same CustomWebView as webView, not a second web view.
        this.detailWebView = webView;
        this.topButton = root.findViewById(R.id.topButton);
        // Banner searches for bannerMessage and bannerClose only under cartTimerBar, so that bar's
        // layout must contain both ids.
        this.cartTimerBar = new ActivitySubBinding.Banner(root.findViewById(R.id.cartTimerBar));
        this.dealBanner = cartTimerBar;
        this.addedBanner = root.findViewById(R.id.addedBanner);
        this.lottieView = root.findViewById(R.id.lottieView);
        this.animatedView = lottieView;
        this.animatedOverlay = root.findViewById(R.id.animatedOverlay);
        // fadingView holds the dealTimerLayout view, while slidingView and bottomSheet both hold
        // the bottomSheet view.
        this.fadingView = root.findViewById(R.id.dealTimerLayout);
        this.slidingView = root.findViewById(R.id.bottomSheet);
        this.bottomSheet = slidingView;
        this.recommendCartButton = root.findViewById(R.id.recommendCartButton);
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.giftButton = root.findViewById(R.id.giftButton);
        this.basketButton = root.findViewById(R.id.basketButton);
        this.buyButton = root.findViewById(R.id.buyButton);
    }

    /**
     * Inflating without a parent drops the root's XML layout params until a caller sets it as
     * content or adds it to a container.
     */
    public static ProductBinding inflate(android.view.LayoutInflater inflater) {
        return new ProductBinding(inflater.inflate(R.layout.activity_product, null, false));
    }

    /** The header (the sub screen's toolbar layout): back, home, search and the cart with its count. */
    public static final class Header {
        public final View rootView;
        public final ImageView backButton;
        public final ImageView homeButton;
        public final ImageView searchButton;
        public final ConstraintLayout cartLayout;
        public final TextView cartCount;

        /**
         * Package-private, and unlike ActivitySubBinding.Toolbar it finds no title or notification
         * button, so any such views in the header stay unbound here.
         */
        Header(View root) {
            this.rootView = root;
            this.backButton = root.findViewById(R.id.backButton);
            this.homeButton = root.findViewById(R.id.homeButton);
            this.searchButton = root.findViewById(R.id.searchButton);
            this.cartLayout = root.findViewById(R.id.cartLayout);
            this.cartCount = root.findViewById(R.id.cartCountText);
        }
    }
}
