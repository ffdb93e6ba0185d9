/*
 * Inflates a layout with a close button, a divider, tabs, a title and a ViewPager2. Each of six
 * children is checked in turn, and five of them are kept. Three of the ids are the same values
 * PagerBinding checks. The id here that PagerBinding only tests for presence, 2131362896, is kept
 * here as titleText.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {

    public final ConstraintLayout rootLayout;
    public final ImageButton closeButton;
    public final View divider;
    public final TabLayout tabs;
    public final TextView titleText;
    public final ViewPager2 pager;

    public TabPagerBinding(ConstraintLayout rootLayout, ImageButton closeButton, View divider, TabLayout tabs, TextView titleText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.tabs = tabs;
        this.titleText = titleText;
        this.pager = pager;
    }

    /** The photo-review list's layout (0x7f0d0022); a missing view fails with its name. */
    public static TabPagerBinding inflate(LayoutInflater inflater) {
        // The layout is inflated unattached, with no parent, so the caller must add getRoot() to a
        // parent.
        View view = inflater.inflate(2131558434, null, false);
        // id is updated before each lookup so that the throw at the end names the view that was
        // actually missing.
        int id = 2131361930;
        ImageButton imageButton = ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = 2131362340;
            // This ConstraintLayout is only tested for presence and is not stored in the binding.
            if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) != null) {
                id = 2131362440;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = 2131362782;
                    TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                    if (tabLayout != null) {
                        id = 2131362896;
                        TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = 2131362934;
                            ViewPager2 page = ViewBindings.findChildViewById(view, id);
                            if (page != null) {
                                // The root is cast to ConstraintLayout, so the layout's root must
                                // be of that type or the cast throws ClassCastException.
                                return new TabPagerBinding((ConstraintLayout) view, imageButton, divider, tabLayout, textView, page);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the TabLayout lookup returns null, id still holds 2131362782, and the
        // message gives that resource's name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
