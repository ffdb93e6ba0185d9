package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.item.ItemBinding;

public final class BannerHolderF extends RecyclerView.ViewHolder {
    public final UseCouponAdapter owner;
    public final ItemBinding binding;

    /**
     * Row holder for UseCouponAdapter; the cast throws unless the ItemBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderF(UseCouponAdapter owner, ItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
