/*
 * Finds the three child views of a recommended-product button include under the given root and
 * keeps them, with that root, in final fields.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/** The recommended-product ("펑") button include of the main and sub layouts. */
public final class PungBinding {
    public final View root;
    public final ImageView pungArrow;
    public final ImageView pungIcon;
    public final TextView tvPung;

    private PungBinding(View root, ImageView pungArrow, ImageView pungIcon, TextView tvPung) {
        this.root = root;
        this.pungArrow = pungArrow;
        this.pungIcon = pungIcon;
        this.tvPung = tvPung;
    }

    /**
     * Each id is looked up under root only. findViewById returns null for an id not present there,
     * and that null is stored unchecked.
     */
    public static PungBinding bind(View root) {
        return new PungBinding(root, root.findViewById(R.id.pungArrow), root.findViewById(R.id.pungIcon),
                root.findViewById(R.id.tvPung));
    }
}
