/*
 * A click handler for product screen buttons, chosen by action. Action 0 disables the cart button,
 * asks the view model to load events with a ProductActionCallback for this product, and launches
 * ReEnableTouchCoroutine in the lifecycle scope. Any other action opens the cooking detail page
 * for the product.
 */
package app.callback;

import android.view.View;

import co.kr.lorlazo.mainapp.base.Const;
import co.kr.lorlazo.mainapp.view.ProductActivity;

// 역할 : (0) 버튼 비활성화 후 상품 동작 요청, (그 외) 조리 상세 페이지 열기
public final class ProductClickListener2 implements View.OnClickListener {

    public final int action;
    public final ProductActivity activity;
    public final String productId;

    public ProductClickListener2(int action, ProductActivity activity, String productId) {
        this.action = action;
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                activity.getBinding().cartButton.setEnabled(false);
                activity.getViewModel().loadEvents(new ProductActionCallback(3, this.activity, this.productId));
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReEnableTouchCoroutine(this.activity, null));
                break;
            }
            default: {
                // The id is appended as is, so a productId of A12 gives BASE_URL followed by
                // "/product/detail_cooking.do?productId=A12".
                activity.openUrl(Const.INSTANCE.getBASE_URL() + "/product/detail_cooking.do?productId=" + this.productId);
                break;
            }
        }
    }
}
