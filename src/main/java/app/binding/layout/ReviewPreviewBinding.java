package app.binding.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A review card under the product (item_review_preview, ItemAdapter's default type): the card, its picture, the
 * video mark, the text, the picture count and the score. kind is the layout's binding kind (9).
 */
public final class ReviewPreviewBinding {
    public final ConstraintLayout root;
    public final ImageView pictureView;
    public final CardView cardView;
    public final TextView contentText;
    public final TextView imgCountText;
    public final TextView scoreText;
    public final int kind;

    public ReviewPreviewBinding(ConstraintLayout root, ImageView pictureView, CardView cardView, TextView contentText,
                                TextView imgCountText, TextView scoreText, int kind) {
        this.root = root;
        this.pictureView = pictureView;
        this.cardView = cardView;
        this.contentText = contentText;
        this.imgCountText = imgCountText;
        this.scoreText = scoreText;
        this.kind = kind;
    }
}
