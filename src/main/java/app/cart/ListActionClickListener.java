/*
 * Click handler for a CouponListDialog: kind 0 closes the dialog, and any other kind starts the
 * coupon download chain.
 */
package app.cart;

import android.view.View;

import co.kr.lorlazo.mainapp.base.UtilKt;

public final class ListActionClickListener implements View.OnClickListener {
    public final int kind;
    public final CouponListDialog host;

    public ListActionClickListener(CouponListDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.host.dismiss();
                return;
            default:
                // Downloads product coupons first, then cart coupons, then shows the result
                CouponListDialog host = this.host;
                // When getHasCoupons() is false the click does nothing and the dialog stays open.
                if (host.getHasCoupons()) {
                    if (!host.getAvailableDownCoupons().isEmpty()) {
                        // Each download call starts at index 0; if the first list is empty the
                        // second list is tried, and with both empty downCountResult() is called
                        // directly.
                        host.allProductCouponDown(0, host.getAvailableDownCoupons());
                    } else {
                        UtilKt.log("productDownList is empty");
                        if (!host.getProductDownCoupons().isEmpty()) {
                            host.allCartCouponDown(0, host.getProductDownCoupons());
                        } else {
                            host.downCountResult();
                        }
                    }
                }
        }
    }
}
