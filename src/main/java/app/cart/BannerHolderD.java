package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.LayoutBinding;

public final class BannerHolderD extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final LayoutBinding binding;

    /**
     * Row holder for ItemAdapter; the cast throws unless the LayoutBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderD(ItemAdapter owner, LayoutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
