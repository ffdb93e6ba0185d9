/*
 * A RecyclerView view holder around a layout binding for an ItemAdapter. The ExoPlayer and
 * MediaItem fields start null and stay mutable, so they can be set after construction.
 */
package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SubItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final app.binding.layout.LayoutBinding binding;
    public androidx.media3.exoplayer.ExoPlayer viewModelRef;
    public androidx.media3.common.MediaItem stateHolder;
    public final app.cart.ItemAdapter itemModel;

    public SubItemViewHolder(app.cart.ItemAdapter itemModel, app.binding.layout.LayoutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.itemModel = itemModel;
    }
}
