package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.options.OptionsBinding;

public final class BannerHolderI extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final OptionsBinding binding;

    /**
     * Row holder for ItemAdapter; the cast throws unless the OptionsBinding root is a
     * ConstraintLayout.
     */
    public BannerHolderI(ItemAdapter owner, OptionsBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
