package purchase;

import android.view.View;

import app.cart.OptionDialogFragment;
import kotlin.jvm.functions.Function1;

/**
 * The two buttons of the notification-permission dialog (OptionDialogFragment kind 3): kind 0 agrees, kind 1
 * declines; the dialog's owner gets the answer and the dialog closes.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final OptionDialogFragment dialog;
    public final int kind;

    public PurchaseClickListener(OptionDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        ((Function1<Object, Object>) dialog.getOwner()).invoke(kind == 0);
        dialog.dismiss();
    }
}
