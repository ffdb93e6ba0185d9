package app.binding.layout;

import android.view.View;

/** The web-content include (0x7f0a0332) of the main layout. */
public final class LayoutBinding {
    public final View root;

    private LayoutBinding(View root) {
        this.root = root;
    }

    public static LayoutBinding bind(View root) {
        return new LayoutBinding(root);
    }
}
