/*
 * Row holder for ItemAdapter that keeps the adapter and its ReviewPreviewBinding, so binding code
 * can reach both the views and the owner.
 */
package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ItemAdapter;

/** itemView is itemBinding's root. */
public final class ListItemViewHolder2 extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final app.binding.layout.ReviewPreviewBinding binding;

    public ListItemViewHolder2(ItemAdapter productAdapter, app.binding.layout.ReviewPreviewBinding itemBinding) {
        super(itemBinding.root);
        this.owner = productAdapter;
        this.binding = itemBinding;
    }
}
