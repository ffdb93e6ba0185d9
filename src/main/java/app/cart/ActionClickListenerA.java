/*
 * Click listener for a DetailDialogFragment that ignores the clicked view and lets kind pick the
 * handler: kind 0 calls DetailDialogFragment.bridgeSuperM2 with the host, and any other kind calls
 * bridgeSuperM.
 */
package app.cart;

import android.view.View;

public final class ActionClickListenerA implements View.OnClickListener {
    public final int kind;
    public final DetailDialogFragment host;

    public ActionClickListenerA(DetailDialogFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DetailDialogFragment.bridgeSuperM2(this.host);
                return;
            default:
                DetailDialogFragment.bridgeSuperM(this.host);
        }
    }
}
