package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A review card under the product (item_review_preview, ItemAdapter's default type): b the card, c its picture,
 * d the video mark, e the text, f the picture count, g the score. kind is the layout's binding kind (9).
 */
public final class ReviewPreviewBinding {
    public final View b;
    public final ImageView c;
    public final CardView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final int kind;

    public ReviewPreviewBinding(ConstraintLayout b, ImageView c, CardView d, TextView e, TextView f, TextView g, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.kind = kind;
    }
}
