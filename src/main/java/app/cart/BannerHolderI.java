package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.options.OptionsBinding;

public final class BannerHolderI extends RecyclerView.ViewHolder {
    public final ProductAdapter owner;
    public final OptionsBinding binding;

    /**
     * Row holder for ProductAdapter; the cast throws unless the OptionsBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderI(ProductAdapter owner, OptionsBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
