package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * The name R8 gave several small layouts: the web-content include (0x7f0a0332) of the main and sub layouts, and
 * the confirm dialog of OptionDialogFragment kind 0 (close button, confirm button, divider).
 */
public final class LayoutBinding {
    public final View root;
    public final ImageButton imageButton;
    public final Button button;
    public final View dividerView;

    private LayoutBinding(View root) {
        this(root, null, null, null);
    }

    public LayoutBinding(View root, ImageButton imageButton, Button button, View dividerView) {
        this.root = root;
        this.imageButton = imageButton;
        this.button = button;
        this.dividerView = dividerView;
    }

    public static LayoutBinding bind(View root) {
        return new LayoutBinding(root);
    }
}
