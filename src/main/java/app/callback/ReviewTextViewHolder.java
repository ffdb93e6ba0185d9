package app.callback;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.ReviewItemBinding;
import app.cart.CouponReviewAdapter;
import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.base.PhotoReview;
import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity;

/**
 * Passes the binding root to ViewHolder uncast. binding and adapter are fixed at construction.
 */
public final class ReviewTextViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    public final ReviewItemBinding binding;
    public final CouponReviewAdapter adapter;
    /** The image pager's page listener of the review bound now, taken off when the row is bound again. */
    public ReviewImagePageListener pageListener;

    public ReviewTextViewHolder(CouponReviewAdapter couponReviewAdapter, ReviewItemBinding reviewItemBinding) {
        super(reviewItemBinding.root);
        this.adapter = couponReviewAdapter;
        this.binding = reviewItemBinding;
    }

    /**
     * Shows the review's helpful state as HelpfulReviewHandler leaves it (the marks changed on this screen count): on and
     * orange, else off and grey, blank at zero. A row that shows another review by now is left alone.
     */
    public void updateRecommend(PhotoReview review) {
        int position = getLayoutPosition();
        if (position < 0 || position >= adapter.getItems().size() || adapter.getItems().get(position) != review) return;
        PhotoReviewDetailActivity screen = (PhotoReviewDetailActivity) adapter.getContextReference();
        boolean added = screen.getAddedHelpfulSeqs().contains(review.getRv_seq());
        boolean removed = screen.getRemovedHelpfulSeqs().contains(review.getRv_seq());
        boolean on = added || ("Y".equals(review.getRecomm_yn()) && !removed);
        int count = review.getRecomm_cnt() + (added ? 1 : 0) - (removed ? 1 : 0);
        binding.ivRecommend.setImageResource(on ? R.drawable.ic_pr_helpful_on : R.drawable.ic_pr_helpful_off);
        binding.txtRecommendCount.setTextColor(Color.parseColor(on ? "#FF7600" : "#7E7E7E"));
        binding.txtRecommendCount.setText(count == 0 ? "" : UtilKt.addComma(count));
    }
}
