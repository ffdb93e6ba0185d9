package app.core;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** One dot of the product image indicator (IndicatorAdapter). */
public final class IndicatorBinding {
    public final ConstraintLayout root;
    public final ImageView icon;

    public IndicatorBinding(ConstraintLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }
}
