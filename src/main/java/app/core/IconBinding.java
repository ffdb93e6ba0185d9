package app.core;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A product badge (item_product_icon, ProductBadgeAdapter type 0): its label. kind is the layout's binding kind. */
public final class IconBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final TextView label;

    public IconBinding(int kind, ConstraintLayout root, TextView label) {
        this.kind = kind;
        this.root = root;
        this.label = label;
    }
}
