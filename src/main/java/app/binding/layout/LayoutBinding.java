package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import co.kr.lorlazo.mainapp.R;

/**
 * The name R8 gave several small layouts: the web-content include (0x7f0a0332) of the main and sub layouts, and
 * the confirm dialog of OptionDialogFragment kind 0 (close button, confirm button, divider), and a home popup
 * page (link button, image), and a photo-review list page (grid, empty text), and the photo-review onboarding
 * overlay (popup root, close image, divider), and a list row (name, count), and a product page's media (image, player).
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
    /** A list row's name and count (ItemAdapter types 2 and 3), or a product page's image and video (type 4). */
    public final View primaryView;
    public final View secondaryView;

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
        this.primaryView = null;
        this.secondaryView = null;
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
        this.primaryView = null;
        this.secondaryView = null;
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
        this.primaryView = null;
        this.secondaryView = null;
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
        this.primaryView = null;
        this.secondaryView = null;
    }

    /** A product page's media (ItemAdapter type 4): the image, and the player shown for a video. */
    public LayoutBinding(View root, ImageView image, PlayerView playerView) {
        this(root, image, image, playerView);
    }

    /** The rows' shape: an image (or none) and the two views ItemAdapter binds. */
    private LayoutBinding(View root, ImageView image, View primaryView, View secondaryView) {
        this.root = root;
        this.imageButton = null;
        this.button = null;
        this.dividerView = null;
        this.image = image;
        this.recyclerView = null;
        this.emptyText = null;
        this.constraintPopup = null;
        this.imageClose = null;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /** A list row (item_list_row): its name and its count. */
    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_list_row, parent, false);
        return new LayoutBinding(root, (ImageView) null, root.findViewById(R.id.rowName), root.findViewById(R.id.rowCount));
    }

    public static LayoutBinding bind(View root) {
        return new LayoutBinding(root);
    }
}
