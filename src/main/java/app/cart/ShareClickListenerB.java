/*
 * Click handler for an OptionDialogFragment: kind 0 only dismisses, and any other kind first calls
 * the dialog's owner as a no-argument Kotlin Function0, then dismisses.
 */
package app.cart;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ShareClickListenerB implements View.OnClickListener {
    public final int kind;
    public final OptionDialogFragment host;

    public ShareClickListenerB(OptionDialogFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.host.dismiss();
                return;
            default: {
                OptionDialogFragment host = this.host;
                ((Function0<?>) host.getOwner()).invoke();
                host.dismiss();
                return;
            }
        }
    }
}
