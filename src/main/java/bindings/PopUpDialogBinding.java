/*
 * Holds the views of the home popup carousel, each assigned once by the constructor and never
 * reassigned: the pager with its page counter, a layout, a close button and two action texts.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** The home popup carousel (PopUpDialogFragment). */
public final class PopUpDialogBinding {
    public final ConstraintLayout root;
    public final TextView pageCounter;
    public final RelativeLayout layout;
    public final ViewPager2 pager;
    public final ImageButton closeButton;
    public final TextView primaryActionText;
    public final TextView secondaryActionText;

    /**
     * The views come in the same order as the fields. Three arguments share the TextView type, so
     * swapping any two of them would compile and go unnoticed.
     */
    public PopUpDialogBinding(ConstraintLayout root, TextView pageCounter, RelativeLayout layout, ViewPager2 pager,
                              ImageButton closeButton, TextView primaryActionText, TextView secondaryActionText) {
        this.root = root;
        this.pageCounter = pageCounter;
        this.layout = layout;
        this.pager = pager;
        this.closeButton = closeButton;
        this.primaryActionText = primaryActionText;
        this.secondaryActionText = secondaryActionText;
    }
}
