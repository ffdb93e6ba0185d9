package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemCouponUseBinding;

public final class BannerHolderH extends RecyclerView.ViewHolder {
    public final UseCouponAdapter owner;
    public final ItemCouponUseBinding binding;

    /**
     * Row holder for UseCouponAdapter; the cast throws unless the ItemCouponUseBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderH(UseCouponAdapter owner, ItemCouponUseBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
