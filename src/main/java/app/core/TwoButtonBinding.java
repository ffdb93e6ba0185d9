package app.core;

import android.widget.Button;

/** The binding of the two-button notification-permission dialog (OptionDialogFragment kind 3). */
public final class TwoButtonBinding {
    public Button firstButton;
    public Button secondButton;
}
