/*
 * Runs once a cart amount has been chosen on a product screen. It receives that amount as the
 * invoke argument and either adds the product to the cart or shows a retry toast. The request goes
 * ahead when the view model holds a non-empty session id or the user is logged in. Mode 0 passes
 * "Y" as the last addToCart argument, and every other mode passes "N".
 */
package app.callback;

import co.kr.lorlazo.mainapp.base.Product;
import co.kr.lorlazo.mainapp.base.UserData;
import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.ProductActivity;

// 역할 : 장바구니 담기 전 확인 — (0) "Y" 로 담기, (그 외) "N" 으로 담기
public final class CartCheckCallback implements kotlin.jvm.functions.Function1<Object, Object> {

    public final int mode;
    public final ProductActivity activity;
    public final UserData userData;
    public final String productCode;
    public final Product product;

    public CartCheckCallback(ProductActivity activity, UserData userData, String productCode, Product product, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userData = userData;
        this.productCode = productCode;
        this.product = product;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Integer; anything else fails here with a cast or
        // unboxing exception before any check runs.
        int cartAmount = (Integer) obj;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                // The add is blocked only when both conditions hold. A guest who has a session id
                // still reaches addToCart, and so does a logged-in user whose session id is empty.
                if (activity.getViewModel().getSessionId().length() <= 0 && !this.userData.isLogin()) {
                    UtilKt.toast(activity, "다시 시도해 주십시오");
                    break;
                }
                this.activity.addToCart(this.productCode, cartAmount, this.product, "Y");
                break;
            }
            case 1: {
                if (activity.getViewModel().getSessionId().length() <= 0 && !this.userData.isLogin()) {
                    UtilKt.toast(activity, "다시 시도해 주십시오");
                    break;
                }
                this.activity.addToCart(this.productCode, cartAmount, this.product, "N");
                break;
            }
            default: {
                if (activity.getViewModel().getSessionId().length() <= 0 && !this.userData.isLogin()) {
                    UtilKt.toast(activity, "다시 시도해 주십시오");
                    break;
                }
                this.activity.addToCart(this.productCode, cartAmount, this.product, "N");
                break;
            }
        }
        return unit;
    }
}
