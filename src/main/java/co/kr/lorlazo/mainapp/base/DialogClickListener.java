/*
 * Routes a dialog button click to one of four UtilKt handlers, chosen by the kind code fixed at
 * construction, and passes along the AlertButton and the click arguments.
 */
package co.kr.lorlazo.mainapp.base;

import android.content.DialogInterface;

import dialog.AlertButton;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AlertButton action;

    public DialogClickListener(AlertButton alertButton, int i) {
        this.kind = i;
        this.action = alertButton;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Codes: 0 is positive, 1 is negative, 2 is center-negative.
        switch (this.kind) {
            case 0:
                UtilKt.onAlertPositiveClick(this.action, dialogInterface, i);
                return;
            case 1:
                UtilKt.onAlertNegativeClick(this.action, dialogInterface, i);
                return;
            case 2:
                UtilKt.onAlertCenterNegativeClick(this.action, dialogInterface, i);
                return;
            // Any other code, for example 3 or -1, falls to the center-positive handler.
            default:
                UtilKt.onAlertCenterPositiveClick(this.action, dialogInterface, i);
                return;
        }
    }
}
