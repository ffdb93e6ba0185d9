/*
 * Inflates the coupon row layout and looks up each of its child views by id once, so an adapter
 * can set coupon text and the download handler through fields. The constructor is private, so
 * inflate is the only way to create one, and it casts the layout's root to ConstraintLayout.
 */
package app.binding.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.R;

/** A downloadable coupon row (CouponReviewAdapter modes 0 and 1). */
public final class ContentBinding {
    public final ConstraintLayout root;
    public final TextView txtAppOnly;
    public final TextView txtCouponPrice;
    public final TextView txtNewUser;
    public final TextView txtDownCount;
    public final TextView txtLeft;
    public final TextView txtTimeLimit;
    public final TextView txtGrade;
    public final TextView txtLimitCount;
    public final TextView txtApplyCondition;
    /**
     * layoutApplyProduct and btnDownload are typed as plain View, so callers get View methods such
     * as visibility and click listeners without casting.
     */
    public final View layoutApplyProduct;
    public final View btnDownload;

    /**
     * findViewById returns null for an id that is absent from the layout, so any of these fields
     * may be null if item_coupon lacks that view; nothing here checks.
     */
    private ContentBinding(ConstraintLayout root) {
        this.root = root;
        this.txtAppOnly = root.findViewById(R.id.txtAppOnly);
        this.txtCouponPrice = root.findViewById(R.id.txtCouponPrice);
        this.txtNewUser = root.findViewById(R.id.txtNewUser);
        this.txtDownCount = root.findViewById(R.id.txtDownCount);
        this.txtLeft = root.findViewById(R.id.txtLeft);
        this.txtTimeLimit = root.findViewById(R.id.txtTimeLimit);
        this.txtGrade = root.findViewById(R.id.txtGrade);
        this.txtLimitCount = root.findViewById(R.id.txtLimitCount);
        this.txtApplyCondition = root.findViewById(R.id.txtApplyCondition);
        this.layoutApplyProduct = root.findViewById(R.id.layoutApplyProduct);
        this.btnDownload = root.findViewById(R.id.btnDownload);
    }

    /**
     * attachToParent is false, so the RecyclerView adds the row itself and parent only supplies
     * layout params; the cast throws ClassCastException if item_coupon's root is not a
     * ConstraintLayout.
     */
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ContentBinding((ConstraintLayout) inflater.inflate(R.layout.item_coupon, parent, false));
    }
}
