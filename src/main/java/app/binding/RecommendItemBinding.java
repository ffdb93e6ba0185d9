/*
 * Holds the views of one related-product row so an adapter can reach them through fields instead
 * of repeated lookups. Every field is final and set once by the constructor, which takes views
 * that the caller has already found, so locating them in the inflated row is the caller's job.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

/**
 * A related product under the product (item_recommend, RecommendAdapter): image or video, name, discount, price,
 * the stock left, the add button, and minus / count / plus once added.
 */
public final class RecommendItemBinding {
    public final ConstraintLayout root;
    public final TextView addButton;
    public final FrameLayout minusButton;
    public final FrameLayout plusButton;
    public final ConstraintLayout itemLayout;
    /**
     * The minus / count / plus group is held as its own view, apart from addButton, so a caller
     * can change that group's visibility as a whole.
     */
    public final ConstraintLayout countLayout;
    public final ImageView productImage;
    public final TextView countText;
    public final TextView discountText;
    public final TextView leftStockText;
    public final TextView priceText;
    public final TextView nameText;
    /**
     * The Media3 player view sits beside productImage in the same row; this class sets the
     * visibility of neither.
     */
    public final PlayerView playerView;

    /**
     * Each argument is stored as given, with no null checks, so a missing view shows up only when
     * a caller later uses that field.
     */
    public RecommendItemBinding(ConstraintLayout root, TextView addButton, FrameLayout minusButton, FrameLayout plusButton,
                                ConstraintLayout itemLayout, ConstraintLayout countLayout, ImageView productImage,
                                TextView countText, TextView discountText, TextView leftStockText, TextView priceText,
                                TextView nameText, PlayerView playerView) {
        this.root = root;
        this.addButton = addButton;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.itemLayout = itemLayout;
        this.countLayout = countLayout;
        this.productImage = productImage;
        this.countText = countText;
        this.discountText = discountText;
        this.leftStockText = leftStockText;
        this.priceText = priceText;
        this.nameText = nameText;
        this.playerView = playerView;
    }
}
