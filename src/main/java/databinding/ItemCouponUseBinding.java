/*
 * Holds the views of one inflated item_coupon_use row so that an adapter can fill them without
 * looking them up again. inflate builds the row from the layout. The private constructor then
 * finds each view once by its id and keeps it in a final field. Callers read the views from these
 * fields and place the root in its container themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/**
 * A coupon in use (item_coupon_use, UseCouponAdapter): amount badge, title, conditions, brand, count, date,
 * time restriction, the new-member and today marks, and the applicable-products link.
 */
public final class ItemCouponUseBinding {
    public final View root;
    public final TextView couponUseTodayTextView;
    public final TextView couponBadge;
    public final TextView couponTitle;
    public final TextView couponMinMax;
    public final TextView couponBrand;
    public final TextView couponLimit;
    public final TextView couponDate;
    public final TextView couponTime;
    public final TextView couponJoin;
    public final TextView todayCoupon;
    public final View todayBackground;
    public final View couponItemClickView;

    /**
     * findViewById returns null when the layout has no view with that id, and nothing here checks
     * for it.
     */
    private ItemCouponUseBinding(View root) {
        this.root = root;
        this.couponUseTodayTextView = root.findViewById(R.id.couponUseTodayText);
        this.couponBadge = root.findViewById(R.id.couponUseBadge);
        this.couponTitle = root.findViewById(R.id.couponUseTitle);
        this.couponMinMax = root.findViewById(R.id.couponUseMinMax);
        this.couponBrand = root.findViewById(R.id.couponUseBrand);
        this.couponLimit = root.findViewById(R.id.couponUseLimit);
        this.couponDate = root.findViewById(R.id.couponUseDate);
        this.couponTime = root.findViewById(R.id.couponUseTime);
        this.couponJoin = root.findViewById(R.id.couponUseJoin);
        this.todayCoupon = root.findViewById(R.id.couponUseToday);
        this.todayBackground = root.findViewById(R.id.couponUseTodayBackground);
        // This field takes the couponUseApplyProduct view, so clicks on the applicable-products
        // link are set on couponItemClickView.
        this.couponItemClickView = root.findViewById(R.id.couponUseApplyProduct);
    }

    public static ItemCouponUseBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params. The row is not added to
        // it here, so its container adds the root later.
        return new ItemCouponUseBinding(inflater.inflate(R.layout.item_coupon_use, parent, false));
    }
}
