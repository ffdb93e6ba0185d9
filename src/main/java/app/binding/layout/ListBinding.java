/*
 * Holds the icon, list and divider views of one layout as public final fields. It has no inflate
 * method and does not keep its root, so a caller that needs the root must hold it separately.
 */
package app.binding.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {

    public final ImageView iconImage;
    public final RecyclerView listRecycler;
    public final View dividerView;

    // The root layout is accepted but not kept.
    public ListBinding(FrameLayout rootLayout, ImageView iconImage, RecyclerView listRecycler, View dividerView) {
        this.iconImage = iconImage;
        this.listRecycler = listRecycler;
        this.dividerView = dividerView;
    }
}
