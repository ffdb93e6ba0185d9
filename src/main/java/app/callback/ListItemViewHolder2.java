package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ProductAdapter;

/**
 * itemView is itemBinding's b field cast to ConstraintLayout, so any other type there throws
 * ClassCastException.
 */
public final class ListItemViewHolder2 extends RecyclerView.ViewHolder {
    public final ProductAdapter owner;
    public final com.google.crypto.tink.internal.q binding;

    public ListItemViewHolder2(ProductAdapter productAdapter, com.google.crypto.tink.internal.q itemBinding) {
        super((ConstraintLayout) itemBinding.b);
        this.owner = productAdapter;
        this.binding = itemBinding;
    }
}
