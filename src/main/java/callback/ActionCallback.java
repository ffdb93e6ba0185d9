package callback;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The binding of the one-button tutorial dialog (OptionDialogFragment kind 2). */
public final class ActionCallback {
    public final ConstraintLayout root;
    public final Button button;

    public ActionCallback(ConstraintLayout root, Button button) {
        this.root = root;
        this.button = button;
    }
}
