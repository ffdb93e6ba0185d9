package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.customview.CustomWebView;
import co.kr.lorlazo.mainapp.opensource.rollinglayout.RollingLayout;

/** The product screen (activity_product): header, the product block over the detail page, banners, bottom bar. */
public final class ProductBinding {
    public final ConstraintLayout root;
    public final Header header;
    public final NestedScrollView scrollView;
    public final ViewPager2 viewPager;
    public final RecyclerView indicatorList;
    public final TextView nameText;
    public final TextView subtitleText;
    public final TextView discountText;
    public final TextView priceText;
    public final TextView originPriceText;
    public final ImageView wishButton;
    public final TextView cartButton;
    public final RollingLayout rollingLayout;
    public final CustomWebView webView;
    public final ActivitySubBinding.Banner cartTimerBar;
    public final View bottomBar;
    public final TextView buyButton;

    private ProductBinding(View root) {
        this.root = (ConstraintLayout) root;
        this.header = new Header(root.findViewById(R.id.productHeader));
        this.scrollView = root.findViewById(R.id.scrollView);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.indicatorList = root.findViewById(R.id.indicatorList);
        this.nameText = root.findViewById(R.id.nameText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.discountText = root.findViewById(R.id.discountText);
        this.priceText = root.findViewById(R.id.priceText);
        this.originPriceText = root.findViewById(R.id.originPriceText);
        this.wishButton = root.findViewById(R.id.wishButton);
        this.cartButton = root.findViewById(R.id.couponButton);
        this.rollingLayout = root.findViewById(R.id.rollingLayout);
        this.webView = root.findViewById(R.id.webView);
        this.cartTimerBar = new ActivitySubBinding.Banner(root.findViewById(R.id.cartTimerBar));
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.buyButton = root.findViewById(R.id.buyButton);
    }

    public static ProductBinding inflate(android.view.LayoutInflater inflater) {
        return new ProductBinding(inflater.inflate(R.layout.activity_product, null, false));
    }

    /** The header (the sub screen's toolbar layout): back, home, search and the cart with its count. */
    public static final class Header {
        public final ImageView backButton;
        public final ImageView homeButton;
        public final ImageView searchButton;
        public final ConstraintLayout cartLayout;
        public final TextView cartCount;

        Header(View root) {
            this.backButton = root.findViewById(R.id.backButton);
            this.homeButton = root.findViewById(R.id.homeButton);
            this.searchButton = root.findViewById(R.id.searchButton);
            this.cartLayout = root.findViewById(R.id.cartLayout);
            this.cartCount = root.findViewById(R.id.cartCountText);
        }
    }
}
