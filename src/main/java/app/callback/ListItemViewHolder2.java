package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ItemAdapter;

/**
 * itemView is itemBinding's b field cast to ConstraintLayout, so any other type there throws
 * ClassCastException.
 */
public final class ListItemViewHolder2 extends RecyclerView.ViewHolder {
    public final ItemAdapter owner;
    public final app.binding.layout.ReviewPreviewBinding binding;

    public ListItemViewHolder2(ItemAdapter productAdapter, app.binding.layout.ReviewPreviewBinding itemBinding) {
        super((ConstraintLayout) itemBinding.b);
        this.owner = productAdapter;
        this.binding = itemBinding;
    }
}
