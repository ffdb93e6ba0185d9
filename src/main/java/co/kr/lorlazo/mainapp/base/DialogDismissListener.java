/*
 * Forwards a dialog dismissal to one of two UtilKt handlers, chosen by the kind code given at
 * construction.
 */
package co.kr.lorlazo.mainapp.base;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                UtilKt.onAlertDismiss(dialogInterface);
                return;
            // Every kind other than 0, not only 1, takes the center-dismiss path.
            default:
                UtilKt.onAlertCenterDismiss(dialogInterface);
                return;
        }
    }
}
