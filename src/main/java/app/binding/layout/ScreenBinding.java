/*
 * Holds the views of one large screen as public final fields. Every field is passed in through a
 * single constructor that only assigns, so the binding does no lookups or checks of its own. Two
 * fields, contentBinding and innerBinding, hold nested bindings rather than views, and the views
 * inside them are reached through those objects.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import co.kr.lorlazo.mainapp.customview.CustomWebView;
import co.kr.lorlazo.mainapp.opensource.rollinglayout.RollingLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import app.binding.content.ContentBinding;

public final class ScreenBinding {

    /**
     * Each field is public and final. It is set once in the constructor and read directly by
     * callers, with no getter.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout toolbarLayout;
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout detailsLayout;
    // container views
    public final ConstraintLayout pageLayout;
    /**
     * Container fields keep their specific types, ConstraintLayout or LinearLayout, so callers can
     * use layout-specific methods without casting.
     */
    public final ConstraintLayout bannerLayout;
    public final ConstraintLayout menuLayout;
    public final ConstraintLayout profileLayout;
    public final ConstraintLayout settingsLayout;
    public final ConstraintLayout accountLayout;
    public final ConstraintLayout supportLayout;
    public final LinearLayout noticeLayout;
    public final LinearLayout eventLayout;
    public final ConstraintLayout policyLayout;
    public final ConstraintLayout versionLayout;
    public final LinearLayout cardLayout;
    public final LinearLayout sectionLayout;
    public final ConstraintLayout itemLayout;
    public final ConstraintLayout footerLayout;
    public final LinearLayout rowLayout;
    public final ConstraintLayout searchLayout;
    public final ConstraintLayout filterLayout;
    public final ConstraintLayout sortLayout;
    public final ConstraintLayout shareLayout;
    public final ConstraintLayout helpLayout;
    public final ConstraintLayout logoutLayout;
    public final LinearLayout couponLayout;
    public final LinearLayout rewardLayout;
    public final LinearLayout historyLayout;
    public final ImageView coverImage;
    public final ConstraintLayout progressLayout;
    /**
     * A nested binding, not a view. Its child views are reached through this object.
     */
    public final ContentBinding contentBinding;
    public final ImageButton backButton;
    public final ImageView logoImage;
    public final ImageView thumbnailImage;
    public final ImageView arrowImage;
    public final ImageView checkImage;
    public final ImageView closeImage;
    public final ImageView badgeImage;
    public final ImageView avatarImage;
    public final View topDivider;
    public final View bottomDivider;
    public final View leftDivider;
    public final View rightDivider;
    public final View shadowView;
    public final LottieAnimationView loadingAnimation;
    /**
     * A second nested binding, typed LayoutBinding, the same type MainBinding uses for its
     * innerBinding field.
     */
    public final LayoutBinding innerBinding;
    public final RollingLayout bannerRoller;
    // recycler views
    public final RecyclerView listRecycler;
    public final RecyclerView gridRecycler;
    public final RecyclerView carouselRecycler;
    public final RecyclerView historyRecycler;
    public final RecyclerView couponRecycler;
    public final RecyclerView rankRecycler;
    /**
     * The NestedScrollView is stored apart from the recycler fields around it. Callers that scroll
     * the screen act on this field.
     */
    public final NestedScrollView scrollContainer;
    public final TabLayout tabs;
    // text views
    public final TextView captionText;
    public final TextView hintText;
    public final TextView valueText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView codeText;
    public final TextView statusText;
    public final TextView messageText;
    public final TextView linkText;
    public final TextView buttonText;
    public final TextView tagText;
    public final TextView badgeText;
    public final TextView unitText;
    public final TextView rateText;
    public final TextView noteText;
    public final TextView totalText;
    public final TextView amountText;
    public final TextView labelText;
    public final TextView subtitle2Text;
    public final TextView footerText;
    public final View midDivider;
    public final View lowerDivider;
    public final View edgeDivider;
    // pager & web
    public final ViewPager2 pager;
    /**
     * The CustomWebView type is kept, so callers can use its own methods without casting.
     */
    public final CustomWebView webView;

    /**
     * The constructor assigns each argument to the field of the same name, in declaration order.
     * Nothing is null-checked, so a null argument stays null in its field, and the argument order
     * must match this parameter list exactly.
     */
    public ScreenBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout toolbarLayout,
            View dividerView,
            TextView titleText,
            TextView subtitleText,
            LinearLayout detailsLayout,
            ConstraintLayout pageLayout,
            ConstraintLayout bannerLayout,
            ConstraintLayout menuLayout,
            ConstraintLayout profileLayout,
            ConstraintLayout settingsLayout,
            ConstraintLayout accountLayout,
            ConstraintLayout supportLayout,
            LinearLayout noticeLayout,
            LinearLayout eventLayout,
            ConstraintLayout policyLayout,
            ConstraintLayout versionLayout,
            LinearLayout cardLayout,
            LinearLayout sectionLayout,
            ConstraintLayout itemLayout,
            ConstraintLayout footerLayout,
            LinearLayout rowLayout,
            ConstraintLayout searchLayout,
            ConstraintLayout filterLayout,
            ConstraintLayout sortLayout,
            ConstraintLayout shareLayout,
            ConstraintLayout helpLayout,
            ConstraintLayout logoutLayout,
            LinearLayout couponLayout,
            LinearLayout rewardLayout,
            LinearLayout historyLayout,
            ImageView coverImage,
            ConstraintLayout progressLayout,
            ContentBinding contentBinding,
            ImageButton backButton,
            ImageView logoImage,
            ImageView thumbnailImage,
            ImageView arrowImage,
            ImageView checkImage,
            ImageView closeImage,
            ImageView badgeImage,
            ImageView avatarImage,
            View topDivider,
            View bottomDivider,
            View leftDivider,
            View rightDivider,
            View shadowView,
            LottieAnimationView loadingAnimation,
            LayoutBinding innerBinding,
            RollingLayout bannerRoller,
            RecyclerView listRecycler,
            RecyclerView gridRecycler,
            RecyclerView carouselRecycler,
            RecyclerView historyRecycler,
            RecyclerView couponRecycler,
            RecyclerView rankRecycler,
            NestedScrollView scrollContainer,
            TabLayout tabs,
            TextView captionText,
            TextView hintText,
            TextView valueText,
            TextView priceText,
            TextView countText,
            TextView dateText,
            TextView nameText,
            TextView codeText,
            TextView statusText,
            TextView messageText,
            TextView linkText,
            TextView buttonText,
            TextView tagText,
            TextView badgeText,
            TextView unitText,
            TextView rateText,
            TextView noteText,
            TextView totalText,
            TextView amountText,
            TextView labelText,
            TextView subtitle2Text,
            TextView footerText,
            View midDivider,
            View lowerDivider,
            View edgeDivider,
            ViewPager2 pager,
            CustomWebView webView
    ) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.pageLayout = pageLayout;
        this.bannerLayout = bannerLayout;
        this.menuLayout = menuLayout;
        this.profileLayout = profileLayout;
        this.settingsLayout = settingsLayout;
        this.accountLayout = accountLayout;
        this.supportLayout = supportLayout;
        this.noticeLayout = noticeLayout;
        this.eventLayout = eventLayout;
        this.policyLayout = policyLayout;
        this.versionLayout = versionLayout;
        this.cardLayout = cardLayout;
        this.sectionLayout = sectionLayout;
        this.itemLayout = itemLayout;
        this.footerLayout = footerLayout;
        this.rowLayout = rowLayout;
        this.searchLayout = searchLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.shareLayout = shareLayout;
        this.helpLayout = helpLayout;
        this.logoutLayout = logoutLayout;
        this.couponLayout = couponLayout;
        this.rewardLayout = rewardLayout;
        this.historyLayout = historyLayout;
        this.coverImage = coverImage;
        this.progressLayout = progressLayout;
        this.contentBinding = contentBinding;
        this.backButton = backButton;
        this.logoImage = logoImage;
        this.thumbnailImage = thumbnailImage;
        this.arrowImage = arrowImage;
        this.checkImage = checkImage;
        this.closeImage = closeImage;
        this.badgeImage = badgeImage;
        this.avatarImage = avatarImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.shadowView = shadowView;
        this.loadingAnimation = loadingAnimation;
        this.innerBinding = innerBinding;
        this.bannerRoller = bannerRoller;
        this.listRecycler = listRecycler;
        this.gridRecycler = gridRecycler;
        this.carouselRecycler = carouselRecycler;
        this.historyRecycler = historyRecycler;
        this.couponRecycler = couponRecycler;
        this.rankRecycler = rankRecycler;
        this.scrollContainer = scrollContainer;
        this.tabs = tabs;
        this.captionText = captionText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.countText = countText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.codeText = codeText;
        this.statusText = statusText;
        this.messageText = messageText;
        this.linkText = linkText;
        this.buttonText = buttonText;
        this.tagText = tagText;
        this.badgeText = badgeText;
        this.unitText = unitText;
        this.rateText = rateText;
        this.noteText = noteText;
        this.totalText = totalText;
        this.amountText = amountText;
        this.labelText = labelText;
        this.subtitle2Text = subtitle2Text;
        this.footerText = footerText;
        this.midDivider = midDivider;
        this.lowerDivider = lowerDivider;
        this.edgeDivider = edgeDivider;
        this.pager = pager;
        this.webView = webView;
    }
}
