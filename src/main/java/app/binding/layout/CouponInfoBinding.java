/*
 * Inflates the coupon info dialog and keeps its background, close control and card as plain Views,
 * so callers can attach click listeners without casting.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.kr.lorlazo.mainapp.R;

/** The coupon info dialog (dialog_coupon_info, CouponInfoDialog): the dimmed background, close, and the card. */
public final class CouponInfoBinding {
    public final View root;
    public final View BG;
    public final View CLOSE;
    public final View LAY1;

    private CouponInfoBinding(View root) {
        this.root = root;
        this.BG = root.findViewById(R.id.couponInfoBackground);
        this.CLOSE = root.findViewById(R.id.couponInfoClose);
        this.LAY1 = root.findViewById(R.id.couponInfoCard);
    }

    /**
     * attachToParent goes straight to the inflater; when it is true and parent is non-null,
     * inflate returns parent, so root becomes the parent and the three lookups search the whole
     * parent.
     */
    public static CouponInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CouponInfoBinding(inflater.inflate(R.layout.dialog_coupon_info, parent, attachToParent));
    }
}
