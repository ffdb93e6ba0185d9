/*
 * Click handler that closes a PopUpDialogFragment after writing a popup_date value through
 * UtilKt.saveString; kind 0 stores the current time from UtilKt.getTime(), while kind 1 and every
 * other kind store an empty string instead.
 */
package app.cart;

import android.view.View;

import co.kr.lorlazo.mainapp.base.UtilKt;

public final class PopupCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final PopUpDialogFragment popup;

    public PopupCloseClickListener(PopUpDialogFragment popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Remembers when the popup was closed so it can stay hidden
                PopUpDialogFragment popup = this.popup;
                UtilKt.saveString(popup.requireContext(), "popup_date", UtilKt.getTime());
                popup.dismiss();
                return;
            }
            case 1: {
                PopUpDialogFragment popup = this.popup;
                // Kind 1 and the default branch behave the same, replacing any earlier saved time
                // with an empty string before closing.
                UtilKt.saveString(popup.requireContext(), "popup_date", "");
                popup.dismiss();
                return;
            }
            default: {
                PopUpDialogFragment popup = this.popup;
                UtilKt.saveString(popup.requireContext(), "popup_date", "");
                popup.dismiss();
                return;
            }
        }
    }
}
