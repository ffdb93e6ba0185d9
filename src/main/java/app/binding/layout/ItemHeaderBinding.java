package app.binding.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a header row's icon and title. Both are stored as given, with no null checks.
 */
public final class ItemHeaderBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;

    public ItemHeaderBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
