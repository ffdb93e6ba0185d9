/*
 * RecyclerView row holder that keeps its ContentAdapter and LayoutBinding; the constructor casts
 * the binding root to ConstraintLayout, so any other root type throws ClassCastException.
 */
package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.layout.LayoutBinding;

public final class BannerHolderC extends RecyclerView.ViewHolder {
    public final ContentAdapter owner;
    public final LayoutBinding binding;

    public BannerHolderC(ContentAdapter owner, LayoutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
