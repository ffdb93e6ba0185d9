/*
 * Row holder for ContentAdapter: the ItemBinding's root, cast to ConstraintLayout, is the row
 * view, and the binding and owning adapter are kept for binding code.
 */
package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ContentAdapter;
import app.core.ItemBinding;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public final ContentAdapter owner;

    public ItemHolder(ContentAdapter contentAdapter, ItemBinding itemBinding) {
        super((ConstraintLayout) itemBinding.root);
        this.owner = contentAdapter;
        this.binding = itemBinding;
    }
}
