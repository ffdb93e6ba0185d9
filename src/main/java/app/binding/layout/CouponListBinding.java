/*
 * Inflates the coupon list sheet and finds its close control, bottom button, section titles and
 * four lists once, so the dialog can fill each list through a field. The constructor is private,
 * so inflate is the only way in.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.kr.lorlazo.mainapp.R;

/**
 * The coupon sheet (dialog_coupon_list, CouponListDialog): the cart coupons to download and in use, the product
 * coupons to download and in use, the close button and the bottom button.
 */
public final class CouponListBinding {
    public final View root;
    public final View CLOSE;
    /**
     * BTN1 is typed TextView, so the view under couponListButton must be a TextView or a subclass,
     * or the assignment throws ClassCastException.
     */
    public final TextView BTN1;
    public final TextView downTitle;
    /**
     * There are four separate RecyclerViews, and each shows rows only after the caller gives it an
     * adapter and a layout manager.
     */
    public final RecyclerView downCouponRecycler;
    public final RecyclerView useCouponRecycler;
    public final TextView productDownTitle;
    public final TextView productUseTitle;
    public final RecyclerView productDownRecycler;
    public final RecyclerView productUseRecycler;

    private CouponListBinding(View root) {
        this.root = root;
        this.CLOSE = root.findViewById(R.id.couponListClose);
        this.BTN1 = root.findViewById(R.id.couponListButton);
        this.downTitle = root.findViewById(R.id.couponDownTitle);
        this.downCouponRecycler = root.findViewById(R.id.couponDownList);
        this.useCouponRecycler = root.findViewById(R.id.couponUseList);
        this.productDownTitle = root.findViewById(R.id.productCouponDownTitle);
        this.productUseTitle = root.findViewById(R.id.productCouponUseTitle);
        this.productDownRecycler = root.findViewById(R.id.productCouponDownList);
        this.productUseRecycler = root.findViewById(R.id.productCouponUseList);
    }

    /**
     * With attachToParent true, the inflater returns parent rather than the sheet, so the lookups
     * run against parent; callers that pass false get the sheet's own root.
     */
    public static CouponListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CouponListBinding(inflater.inflate(R.layout.dialog_coupon_list, parent, attachToParent));
    }
}
