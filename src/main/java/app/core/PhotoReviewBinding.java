package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A photo-review grid cell: the photo, the video mark and the file count. kind is the R8 merge selector. */
public final class PhotoReviewBinding {
    public final ConstraintLayout root;
    public final ImageView photoImage;
    public final CardView videoIndicator;
    public final TextView countText;

    public PhotoReviewBinding(ConstraintLayout root, ImageView photoImage, CardView videoIndicator, TextView countText,
                              int kind) {
        this.root = root;
        this.photoImage = photoImage;
        this.videoIndicator = videoIndicator;
        this.countText = countText;
    }
}
