package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A bulk-discount line (item_discount_badge, ProductBadgeAdapter's other type): its text. kind is the binding kind. */
public final class ItemBinding {
    public final ConstraintLayout rootView;
    public final TextView badge;
    public final int kind;
    public final boolean attached;

    public ItemBinding(ConstraintLayout rootView, TextView badge, int kind, boolean attached) {
        this.rootView = rootView;
        this.badge = badge;
        this.kind = kind;
        this.attached = attached;
    }
}
