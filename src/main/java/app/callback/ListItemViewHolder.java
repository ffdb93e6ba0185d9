package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one item's binding and adapter. The binding's root must be a ConstraintLayout, or the
 * constructor cast throws.
 */
public final class ListItemViewHolder extends androidx.recyclerview.widget.H0_2 {

    public final o7.ItemBinding binding;
    public final adapter.ProductBadgeAdapter presenter;

    public ListItemViewHolder(adapter.ProductBadgeAdapter presenter, o7.ItemBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
        this.presenter = presenter;
    }
}
