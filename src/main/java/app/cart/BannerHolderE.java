/*
 * RecyclerView row holder that keeps its CouponReviewAdapter and ContentBinding, passing the
 * binding root straight to the ViewHolder constructor as the item view, with no cast.
 */
package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.content.ContentBinding;

public final class BannerHolderE extends RecyclerView.ViewHolder {
    public final CouponReviewAdapter owner;
    public final ContentBinding binding;

    public BannerHolderE(CouponReviewAdapter owner, ContentBinding binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
