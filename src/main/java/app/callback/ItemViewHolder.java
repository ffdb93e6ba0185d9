/*
 * Row holder for IndicatorAdapter: the IndicatorBinding's root, cast to ConstraintLayout, becomes
 * the row view, and the binding and adapter stay reachable from it.
 */
package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.IndicatorBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final IndicatorBinding binding;
    public final IndicatorAdapter adapter;

    public ItemViewHolder(IndicatorAdapter adapter, IndicatorBinding indicatorBinding) {
        super((ConstraintLayout) indicatorBinding.root);
        this.adapter = adapter;
        this.binding = indicatorBinding;
    }
}
