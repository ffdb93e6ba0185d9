/*
 * Holds the share dialog's views, passed in already found: a background, the content panel, the
 * row of options, four images and three labels. The class only stores references, so argument
 * order alone ties each view to its field.
 */
package app.binding.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The share dialog (OptionDialogFragment kind 1): KakaoTalk, SMS and link-copy buttons. */
public final class OptionBinding {
    public final FrameLayout root;
    public final View backgroundView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout optionLayout;
    /**
     * There are four images but only three text fields, so fourthImage has no label that a caller
     * can set through this class.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * There are no lookups or null checks here; null arguments are stored as given.
     */
    public OptionBinding(FrameLayout root, View backgroundView, ConstraintLayout contentLayout, LinearLayout optionLayout,
                         ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
                         TextView firstText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.optionLayout = optionLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
