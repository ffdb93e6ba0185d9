/*
 * Serves two row layouts with one type. Each constructor fills the fields its layout has and sets
 * the rest to null, so code sharing this binding must check for null before using a field that
 * only one shape provides.
 */
package app.binding.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * An option row of the option sheet (item_option, ItemAdapter type 0: image, name, price, stock, sold-out cover),
 * or an option row with its review count (item_option_review, type 1). The other shape's fields stay null.
 */
public final class OptionsBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final ConstraintLayout container;
    public final View soldOutView;
    public final TextView leftCountText;
    public final TextView nameText;
    public final TextView priceText;
    public final View emptyReviewView;
    public final TextView reviewCountText;

    public OptionsBinding(ConstraintLayout root, ImageView imageView, ConstraintLayout container, View soldOutView,
                          TextView leftCountText, TextView nameText, TextView priceText) {
        this.root = root;
        this.imageView = imageView;
        this.container = container;
        this.soldOutView = soldOutView;
        this.leftCountText = leftCountText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.emptyReviewView = null;
        this.reviewCountText = null;
    }

    /**
     * Review-row shape: container is set to root itself, so container is non-null in both shapes
     * whenever root is. soldOutView, leftCountText and priceText are null here.
     */
    public OptionsBinding(ConstraintLayout root, View emptyReviewView, ImageView imageView, TextView nameText,
                          TextView reviewCountText) {
        this.root = root;
        this.imageView = imageView;
        this.container = root;
        this.soldOutView = null;
        this.leftCountText = null;
        this.nameText = nameText;
        this.priceText = null;
        this.emptyReviewView = emptyReviewView;
        this.reviewCountText = reviewCountText;
    }
}
