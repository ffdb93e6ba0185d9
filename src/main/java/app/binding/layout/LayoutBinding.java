package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The name R8 gave several small layouts: the web-content include (0x7f0a0332) of the main and sub layouts, and
 * the confirm dialog of OptionDialogFragment kind 0 (close button, confirm button, divider), and a home popup
 * page (link button, image), and a photo-review list page (grid, empty text), and the photo-review onboarding
 * overlay (popup root, close image, divider).
 */
public final class LayoutBinding {
    public final View root;
    public final ImageButton imageButton;
    public final Button button;
    public final View dividerView;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final ConstraintLayout constraintPopup;
    public final ImageView imageClose;

    private LayoutBinding(View root) {
        this(root, (ImageButton) null, null, null);
    }

    public LayoutBinding(View root, ImageButton imageButton, Button button, View dividerView) {
        this.root = root;
        this.imageButton = imageButton;
        this.button = button;
        this.dividerView = dividerView;
        this.image = null;
        this.recyclerView = null;
        this.emptyText = null;
        this.constraintPopup = null;
        this.imageClose = null;
    }

    /** A home popup page (ContentAdapter mode 0): its image and its link button. */
    public LayoutBinding(View root, Button button, ImageView image) {
        this.root = root;
        this.imageButton = null;
        this.button = button;
        this.dividerView = null;
        this.image = image;
        this.recyclerView = null;
        this.emptyText = null;
        this.constraintPopup = null;
        this.imageClose = null;
    }

    /** A photo-review list page (PhotoReviewListFragment): the grid and its empty text. */
    public LayoutBinding(View root, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.imageButton = null;
        this.button = null;
        this.dividerView = null;
        this.image = null;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.constraintPopup = null;
        this.imageClose = null;
    }

    /** The photo-review onboarding overlay (DetailDialogFragment). */
    public LayoutBinding(View root, ConstraintLayout constraintPopup, ImageView imageClose, View dividerView) {
        this.root = root;
        this.imageButton = null;
        this.button = null;
        this.dividerView = dividerView;
        this.image = null;
        this.recyclerView = null;
        this.emptyText = null;
        this.constraintPopup = constraintPopup;
        this.imageClose = imageClose;
    }

    public static LayoutBinding bind(View root) {
        return new LayoutBinding(root);
    }
}
