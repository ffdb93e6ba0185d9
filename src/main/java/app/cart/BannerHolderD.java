package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.LayoutBinding;

public final class BannerHolderD extends RecyclerView.ViewHolder {
    public final ProductAdapter owner;
    public final LayoutBinding binding;

    /**
     * Row holder for ProductAdapter; the cast throws unless the LayoutBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderD(ProductAdapter owner, LayoutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
