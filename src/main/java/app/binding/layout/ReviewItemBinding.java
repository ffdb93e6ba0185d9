/*
 * Holds every view of one review entry in final fields so an adapter can fill a review without
 * repeated id lookups. No views are looked up here. The caller resolves all 49 and passes them to
 * the constructor, which stores each one unchanged, null included. By their names the fields fall
 * into groups: the reviewer and date, the five stars, the image pager with its progress bar, the
 * text with its more links, the survey rows, the tip, the tags, the product card and the comment
 * list.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;

/** One review on the photo-review detail pager (CouponReviewAdapter mode 2 binds it). */
public final class ReviewItemBinding {
    public final LinearLayout root;
    public final View lineTop;
    public final LinearLayout surveySecondLayout;
    public final LinearLayout commentLayout;
    public final LinearLayout contentMoreLayout;
    public final ConstraintLayout recommendLayout;
    public final ConstraintLayout tipLayout;
    public final LinearLayout tipMoreLayout;
    public final LinearLayout surveyThirdLayout;
    public final ConstraintLayout productLayout;
    public final ConstraintLayout reviewLayout;
    public final LinearLayout surveyFirstLayout;
    public final FlexboxLayout tagLayout;
    public final ImageView ivBest;
    public final ImageView ivCart;
    public final ImageView ivRecommend;
    public final ImageView ivGallery;
    public final ImageView ivCommentToggle;
    public final ImageView ivProductImage;
    public final ImageView ivProfile;
    /**
     * The score is shown through five separate star ImageViews rather than one rating widget, so
     * code showing a score sets each star's image individually. There is no array, so a loop must
     * list all five fields.
     */
    public final ImageView ivStarOne;
    public final ImageView ivStarTwo;
    public final ImageView ivStarThree;
    public final ImageView ivStarFour;
    public final ImageView ivStarFive;
    public final View lineMiddle;
    /**
     * imageProgress goes with imagePager, the last field. imagePager is a ViewPager2 and so shows
     * no pages until an adapter is set on it.
     */
    public final ProgressBar imageProgress;
    /**
     * A RecyclerView lays out no comment rows until it has both an adapter and a layout manager.
     */
    public final RecyclerView rvComment;
    public final TextView txtSurveySecond;
    public final TextView txtCommentCount;
    public final TextView txtContentMore;
    public final TextView txtReviewContent;
    public final TextView txtRegDate;
    public final TextView txtDiscountPer;
    public final TextView txtRecommendCount;
    public final TextView txtGradeBadge;
    public final TextView txtTipContent;
    public final TextView txtTipMore;
    public final TextView txtProductLabel;
    public final TextView txtNickname;
    public final TextView txtSurveyThird;
    public final TextView txtDiscountedPrice;
    public final TextView txtProductName;
    public final TextView txtOrderCount;
    public final TextView txtSurveyFirst;
    public final TextView txtGradeTop;
    /**
     * lineTop, lineMiddle and lineBottom are separate views, so each divider's visibility has to
     * be set on its own.
     */
    public final ConstraintLayout bottomLayout;
    public final View lineBottom;
    public final ViewPager2 imagePager;

    /**
     * Takes one argument per field, in field order. It contains runs of 12 ImageViews and 18
     * TextViews in a row, so swapped arguments still compile, and call sites must follow this
     * order exactly.
     */
    public ReviewItemBinding(
            LinearLayout root,
            View lineTop,
            LinearLayout surveySecondLayout,
            LinearLayout commentLayout,
            LinearLayout contentMoreLayout,
            ConstraintLayout recommendLayout,
            ConstraintLayout tipLayout,
            LinearLayout tipMoreLayout,
            LinearLayout surveyThirdLayout,
            ConstraintLayout productLayout,
            ConstraintLayout reviewLayout,
            LinearLayout surveyFirstLayout,
            FlexboxLayout tagLayout,
            ImageView ivBest,
            ImageView ivCart,
            ImageView ivRecommend,
            ImageView ivGallery,
            ImageView ivCommentToggle,
            ImageView ivProductImage,
            ImageView ivProfile,
            ImageView ivStarOne,
            ImageView ivStarTwo,
            ImageView ivStarThree,
            ImageView ivStarFour,
            ImageView ivStarFive,
            View lineMiddle,
            ProgressBar imageProgress,
            RecyclerView rvComment,
            TextView txtSurveySecond,
            TextView txtCommentCount,
            TextView txtContentMore,
            TextView txtReviewContent,
            TextView txtRegDate,
            TextView txtDiscountPer,
            TextView txtRecommendCount,
            TextView txtGradeBadge,
            TextView txtTipContent,
            TextView txtTipMore,
            TextView txtProductLabel,
            TextView txtNickname,
            TextView txtSurveyThird,
            TextView txtDiscountedPrice,
            TextView txtProductName,
            TextView txtOrderCount,
            TextView txtSurveyFirst,
            TextView txtGradeTop,
            ConstraintLayout bottomLayout,
            View lineBottom,
            ViewPager2 imagePager) {
        // Straight assignments with no checks. Because the fields are final, an instance points at
        // the same views for its whole life.
        this.root = root;
        this.lineTop = lineTop;
        this.surveySecondLayout = surveySecondLayout;
        this.commentLayout = commentLayout;
        this.contentMoreLayout = contentMoreLayout;
        this.recommendLayout = recommendLayout;
        this.tipLayout = tipLayout;
        this.tipMoreLayout = tipMoreLayout;
        this.surveyThirdLayout = surveyThirdLayout;
        this.productLayout = productLayout;
        this.reviewLayout = reviewLayout;
        this.surveyFirstLayout = surveyFirstLayout;
        this.tagLayout = tagLayout;
        this.ivBest = ivBest;
        this.ivCart = ivCart;
        this.ivRecommend = ivRecommend;
        this.ivGallery = ivGallery;
        this.ivCommentToggle = ivCommentToggle;
        this.ivProductImage = ivProductImage;
        this.ivProfile = ivProfile;
        this.ivStarOne = ivStarOne;
        this.ivStarTwo = ivStarTwo;
        this.ivStarThree = ivStarThree;
        this.ivStarFour = ivStarFour;
        this.ivStarFive = ivStarFive;
        this.lineMiddle = lineMiddle;
        this.imageProgress = imageProgress;
        this.rvComment = rvComment;
        this.txtSurveySecond = txtSurveySecond;
        this.txtCommentCount = txtCommentCount;
        this.txtContentMore = txtContentMore;
        this.txtReviewContent = txtReviewContent;
        this.txtRegDate = txtRegDate;
        this.txtDiscountPer = txtDiscountPer;
        this.txtRecommendCount = txtRecommendCount;
        this.txtGradeBadge = txtGradeBadge;
        this.txtTipContent = txtTipContent;
        this.txtTipMore = txtTipMore;
        this.txtProductLabel = txtProductLabel;
        this.txtNickname = txtNickname;
        this.txtSurveyThird = txtSurveyThird;
        this.txtDiscountedPrice = txtDiscountedPrice;
        this.txtProductName = txtProductName;
        this.txtOrderCount = txtOrderCount;
        this.txtSurveyFirst = txtSurveyFirst;
        this.txtGradeTop = txtGradeTop;
        this.bottomLayout = bottomLayout;
        this.lineBottom = lineBottom;
        this.imagePager = imagePager;
    }
}
