/*
 * Inflates the popup layout and resolves all its child views once, by id, into final fields. The
 * constructor is private and does the lookups, so inflate is the only way to build one, and every
 * field refers to a view under that freshly inflated root.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/** The recommended-product (펑특가) popup. */
public final class RecommendPopupBinding {
    public final View root;
    public final ImageView imageProduct;
    public final TextView textUserName;
    public final TextView textProductName;
    public final TextView textDiscount;
    public final TextView textSalePrice;
    public final TextView textOriginalPrice;
    public final TextView timerText;
    public final LinearLayout buttonLayout;
    public final TextView buttonText;
    public final View layoutClose;
    public final View layoutOrder;
    public final View buttonClose;
    public final View textDetail;
    public final View textPurchase;
    public final View textHelp;
    /**
     * Several views are typed as plain View, so only View members such as visibility and click
     * listeners are reachable without a cast.
     */
    public final View mainLayout;
    public final View cardView;
    public final View imageView;
    public final View textView;
    public final View loadingLayout;

    /**
     * Each findViewById searches the root's subtree. An id missing from the layout leaves its
     * field null without any error.
     */
    private RecommendPopupBinding(View root) {
        this.root = root;
        this.imageProduct = root.findViewById(R.id.imageProduct);
        this.textUserName = root.findViewById(R.id.textUserName);
        this.textProductName = root.findViewById(R.id.textProductName);
        this.textDiscount = root.findViewById(R.id.textDiscount);
        this.textSalePrice = root.findViewById(R.id.textSalePrice);
        this.textOriginalPrice = root.findViewById(R.id.textOriginalPrice);
        this.timerText = root.findViewById(R.id.timerText);
        this.buttonLayout = root.findViewById(R.id.buttonLayout);
        this.buttonText = root.findViewById(R.id.buttonText);
        this.layoutClose = root.findViewById(R.id.layoutClose);
        this.layoutOrder = root.findViewById(R.id.layoutOrder);
        this.buttonClose = root.findViewById(R.id.buttonClose);
        this.textDetail = root.findViewById(R.id.textDetail);
        this.textPurchase = root.findViewById(R.id.textPurchase);
        this.textHelp = root.findViewById(R.id.textHelp);
        this.mainLayout = root.findViewById(R.id.mainLayout);
        this.cardView = root.findViewById(R.id.cardView);
        this.imageView = root.findViewById(R.id.imageView);
        this.textView = root.findViewById(R.id.textView);
        this.loadingLayout = root.findViewById(R.id.loadingLayout);
    }

    public static RecommendPopupBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the root has no parent yet and
        // its XML layout parameters are not resolved against one. Whoever shows the popup must
        // attach root to a window or dialog.
        return new RecommendPopupBinding(inflater.inflate(R.layout.recommend_popup, null, false));
    }
}
