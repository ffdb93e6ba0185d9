/*
 * Inflates one layout, checks that five child views exist, and keeps four of them in a binding.
 * Each lookup is tied to an id variable that is updated before the lookup runs, so a failed check
 * names the missing view. getRoot and getCloseButton return views that inflate has already found.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final ConstraintLayout contentView;

    public ItemHeaderBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView titleText,
                             ConstraintLayout contentView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentView = contentView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** The close button. */
    public ImageView getCloseButton() {
        return iconImage;
    }

    /** The notification screen's layout (0x7f0d001f); a missing view fails with its name. */
    public static ItemHeaderBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot set to false, so the caller must
        // attach getRoot() to a parent itself.
        View view = inflater.inflate(2131558431, null, false);
        // id is reassigned before each lookup. When a lookup returns null, id still holds that
        // view's id, and the message thrown below names the view that failed rather than the first
        // one checked.
        int id = 2131361924;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = 2131361966;
            ConstraintLayout content = ViewBindings.findChildViewById(view, id);
            if (content != null) {
                id = 2131362638;
                // This RecyclerView, and the TextView checked at 83, are only tested for presence
                // and are not stored. The layout must still contain both of them, or inflate
                // throws.
                if (ViewBindings.<RecyclerView>findChildViewById(view, id) != null) {
                    id = 2131362804;
                    TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = 2131362845;
                        if (ViewBindings.<TextView>findChildViewById(view, id) != null) {
                            // The cast assumes the inflated root is a ConstraintLayout. Any other
                            // root type throws ClassCastException.
                            return new ItemHeaderBinding((ConstraintLayout) view, imageView, textView, content);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
