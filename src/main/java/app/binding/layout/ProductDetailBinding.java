/*
 * Gathers the quantity dialog's views into one holder so handlers can reach each view through a
 * field instead of an id lookup. Nothing is inflated or looked up here. The caller resolves every
 * view and passes it in, and the constructor stores each argument unchanged, null included, so a
 * missing view only shows up when its field is used.
 */
package app.binding.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The quantity dialog (dialog_product_order, ProductOrderDialog): product, price, stock, minus / count / plus,
 * the typed-quantity panel, total and confirm.
 */
public final class ProductDetailBinding {
    public final ConstraintLayout root;
    public final View closeView;
    public final TextView inputCancelButton;
    public final TextView confirmButton;
    public final ImageView clearButton;
    public final TextView inputConfirmButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout inputLayout;
    public final LinearLayout stockLayout;
    public final View inputBackground;
    public final EditText quantityEditText;
    public final View lineView;
    /**
     * The minus and plus controls are FrameLayouts, so a click listener set on them covers the
     * whole frame rather than an inner image.
     */
    public final FrameLayout minusButton;
    public final FrameLayout plusButton;
    public final TextView quantityText;
    public final TextView discountLabel;
    public final TextView remainText;
    public final TextView maxQuantityText;
    public final TextView productNameText;
    public final TextView priceText;
    public final TextView totalPriceText;

    /**
     * Takes one argument per field, in field order. Many neighbouring parameters are TextViews, so
     * passing two of them swapped still compiles and runs but puts text in the wrong view, and
     * call sites must match this order exactly.
     */
    public ProductDetailBinding(ConstraintLayout root, View closeView, TextView inputCancelButton, TextView confirmButton,
                                ImageView clearButton, TextView inputConfirmButton, ConstraintLayout contentLayout,
                                ConstraintLayout inputLayout, LinearLayout stockLayout, View inputBackground,
                                EditText quantityEditText, View lineView, FrameLayout minusButton, FrameLayout plusButton,
                                TextView quantityText, TextView discountLabel, TextView remainText, TextView maxQuantityText,
                                TextView productNameText, TextView priceText, TextView totalPriceText) {
        // Plain one-to-one assignments with no checks. The fields are final, so a binding cannot
        // be pointed at other views after construction.
        this.root = root;
        this.closeView = closeView;
        this.inputCancelButton = inputCancelButton;
        this.confirmButton = confirmButton;
        this.clearButton = clearButton;
        this.inputConfirmButton = inputConfirmButton;
        this.contentLayout = contentLayout;
        this.inputLayout = inputLayout;
        this.stockLayout = stockLayout;
        this.inputBackground = inputBackground;
        this.quantityEditText = quantityEditText;
        this.lineView = lineView;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.quantityText = quantityText;
        this.discountLabel = discountLabel;
        this.remainText = remainText;
        this.maxQuantityText = maxQuantityText;
        this.productNameText = productNameText;
        this.priceText = priceText;
        this.totalPriceText = totalPriceText;
    }
}
