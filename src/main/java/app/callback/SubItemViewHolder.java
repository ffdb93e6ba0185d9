package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * viewModelRef and stateHolder are not final and stay null until assigned after construction. The
 * binding root must be a ConstraintLayout.
 */
public final class SubItemViewHolder extends androidx.recyclerview.widget.H0_2 {

    public final app.binding.layout.LayoutBinding binding;
    public y0.ViewModelRef viewModelRef;
    public app.media.MediaItem stateHolder;
    public final app.cart.ProductAdapter itemModel;

    public SubItemViewHolder(app.cart.ProductAdapter itemModel, app.binding.layout.LayoutBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
        this.itemModel = itemModel;
    }
}
