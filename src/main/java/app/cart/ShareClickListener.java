/*
 * Click handler for an OptionDialogFragment whose kind picks the value passed to the dialog's
 * owner callback: kinds 0 and 1 only dismiss, 2 and 3 send "kakao", 4 and 5 send "sms", and 6 or
 * any other kind, negative ones included, sends "url".
 */
package app.cart;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final OptionDialogFragment dialog;

    public ShareClickListener(OptionDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("kakao");
                // Dismissal comes after the callback, so anything the callback throws leaves the
                // dialog showing.
                dialog.dismiss();
                return;
            }
            case 3: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("kakao");
                dialog.dismiss();
                return;
            }
            case 4: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("sms");
                dialog.dismiss();
                return;
            }
            case 5: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("sms");
                dialog.dismiss();
                return;
            }
            case 6: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("url");
                dialog.dismiss();
                return;
            }
            default: {
                OptionDialogFragment dialog = this.dialog;
                ((Function1<String, Object>) dialog.getOwner()).invoke("url");
                dialog.dismiss();
                return;
            }
        }
    }
}
