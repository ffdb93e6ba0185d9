package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.ReviewItemBinding;
import app.cart.CouponReviewAdapter;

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
}
