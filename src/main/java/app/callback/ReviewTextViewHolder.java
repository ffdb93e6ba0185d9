package app.callback;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.ReviewItemBinding;
import app.cart.CouponReviewAdapter;
import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.base.PhotoReview;
import co.kr.lorlazo.mainapp.base.UtilKt;

/**
 * Passes the binding root to ViewHolder uncast. binding and adapter are fixed at construction.
 */
public final class ReviewTextViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public final ReviewItemBinding binding;
    public final CouponReviewAdapter adapter;

    public ReviewTextViewHolder(CouponReviewAdapter couponReviewAdapter, ReviewItemBinding reviewItemBinding) {
        super(reviewItemBinding.root);
        this.adapter = couponReviewAdapter;
        this.binding = reviewItemBinding;
    }

    /** Shows the review's helpful state as HelpfulReviewHandler does: on and orange for "Y", else off and grey, blank at zero. */
    public void updateRecommend(PhotoReview review) {
        boolean on = "Y".equals(review.getRecomm_yn());
        binding.ivRecommend.setImageResource(on ? R.drawable.ic_pr_helpful_on : R.drawable.ic_pr_helpful_off);
        binding.txtRecommendCount.setTextColor(Color.parseColor(on ? "#FF7600" : "#7E7E7E"));
        binding.txtRecommendCount.setText(review.getRecomm_cnt() == 0 ? "" : UtilKt.addComma(review.getRecomm_cnt()));
    }
}
