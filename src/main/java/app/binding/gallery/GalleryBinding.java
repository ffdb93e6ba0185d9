package app.binding.gallery;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The header include (0x7f0a0224) of the main layout: icon, search, and the cart with its count. */
public final class GalleryBinding {
    public final ConstraintLayout cartLayout;
    public final TextView countText;
    public final ImageView icon;
    public final ImageView searchIcon;
    public final ConstraintLayout innerLayout;

    public GalleryBinding(ConstraintLayout cartLayout, TextView countText, ImageView icon, ImageView searchIcon,
                          ConstraintLayout innerLayout) {
        this.cartLayout = cartLayout;
        this.countText = countText;
        this.icon = icon;
        this.searchIcon = searchIcon;
        this.innerLayout = innerLayout;
    }
}
