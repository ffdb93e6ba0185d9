package app.cart;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final BannerListFragment dialog;

    /**
     * Closes the list dialog; every kind calls dismiss(), so kind changes
     * nothing in behavior.
     */
    public DismissClickListener(BannerListFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
