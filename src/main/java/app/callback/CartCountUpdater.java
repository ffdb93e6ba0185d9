/*
 * A Runnable that writes CartData's cart count into the view model's cart-count holder as text,
 * then shows the added-to-cart feedback; every mode runs the same two steps.
 */
package app.callback;

import co.kr.lorlazo.mainapp.base.CartData;
import co.kr.lorlazo.mainapp.view.ProductActivity;

// 역할 : 장바구니 개수를 갱신하고 담김 결과를 표시
public final class CartCountUpdater implements Runnable {

    public final int mode;
    public final ProductActivity activity;
    public final CartData cartData;

    public CartCountUpdater(ProductActivity activity, CartData cartData, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.cartData = cartData;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // The count is stored as a String, so a cartCnt of 3 becomes "3", and it is set
                // before the feedback appears.
                activity.getViewModel().getCartCount().setValue(String.valueOf(this.cartData.getCartCnt()));
                this.activity.showAddedToCart();
                break;
            }
            default: {
                activity.getViewModel().getCartCount().setValue(String.valueOf(this.cartData.getCartCnt()));
                this.activity.showAddedToCart();
                break;
            }
        }
    }
}
