/*
 * Inflates a layout holding a back button, a TextView and a ViewPager2, and checks each view in
 * turn. The button and the pager are kept in the binding along with the root. If any lookup fails,
 * the exception names the view whose id was being checked.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding {

    public final LinearLayout rootLayout;
    public final ImageButton backButton;
    public final ViewPager2 pager;

    public PagerBinding(LinearLayout rootLayout, ImageButton backButton, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.pager = pager;
    }

    /** The photo-review detail's layout (0x7f0d0021); a missing view fails with its name. */
    public static PagerBinding inflate(LayoutInflater inflater) {
        // Passing null as the parent means the view is returned unattached and no parent layout
        // params are applied.
        View view = inflater.inflate(2131558433, null, false);
        int id = 2131361930;
        ImageButton imageButton = ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = 2131362896;
            // This TextView must exist but is not stored. Without it, inflate throws, even though
            // the binding never uses it.
            if (ViewBindings.<TextView>findChildViewById(view, id) != null) {
                id = 2131362934;
                ViewPager2 page = ViewBindings.findChildViewById(view, id);
                if (page != null) {
                    // The root is cast to LinearLayout, so the layout's root must be of that type
                    // or the cast throws ClassCastException.
                    return new PagerBinding((LinearLayout) view, imageButton, page);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
