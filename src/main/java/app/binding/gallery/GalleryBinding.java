package app.binding.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.R;

/** The header include (0x7f0a0224) of the main layout: icon, search, and the cart with its count. */
public final class GalleryBinding {
    /** The header's root, the cart's parent. */
    public final View root;
    public final ConstraintLayout cartLayout;
    public final TextView countText;
    public final ImageView icon;
    public final ImageView searchIcon;
    public final ConstraintLayout innerLayout;

    public GalleryBinding(ConstraintLayout cartLayout, TextView countText, ImageView icon, ImageView searchIcon,
                          ConstraintLayout innerLayout) {
        this.root = (View) cartLayout.getParent();
        this.cartLayout = cartLayout;
        this.countText = countText;
        this.icon = icon;
        this.searchIcon = searchIcon;
        this.innerLayout = innerLayout;
    }

    /** Binds the header include of a layout. */
    public static GalleryBinding bind(View root) {
        return new GalleryBinding(root.findViewById(R.id.cartLayout), root.findViewById(R.id.cartCountText),
                root.findViewById(R.id.headerIcon), root.findViewById(R.id.headerSearchIcon),
                root.findViewById(R.id.headerInnerLayout));
    }
}
