/*
 * A RecyclerView view holder that keeps an item binding and its ProductBadgeAdapter. The binding's
 * root, cast to ConstraintLayout, becomes itemView.
 */
package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final app.binding.ItemBinding binding;
    public final adapter.ProductBadgeAdapter presenter;

    public ListItemViewHolder(adapter.ProductBadgeAdapter presenter, app.binding.ItemBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.binding = binding;
        this.presenter = presenter;
    }
}
