/*
 * Performs one of fifteen product-screen actions, picked by the integer given at construction, so
 * one class can be posted or scheduled as a Runnable for many UI events. Every branch reads the
 * activity's binding or view model at run time, not at construction, so it acts on the current
 * view state. Some branches only change visibility or scroll position. Others hand work to the
 * activity, to a dialog, or to coroutines launched in the activity's lifecycle scope, which are
 * cancelled when that lifecycle ends.
 */
package app.callback;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.cart.CouponInfoDialog;
import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.ProductActivity;

/**
 * The action code selects the branch in run; 0 to 13 have their own cases and any other value
 * resets the sliding view.
 */
public final class ProductActionRunnable implements Runnable {
    public final int action;
    public final ProductActivity activity;

    public ProductActionRunnable(ProductActivity productActivity, int action) {
        this.action = action;
        this.activity = productActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ProductActivity productActivity = this.activity;
        switch (action) {
            case 0: {
                // The overlay is shown only while the anchor is visible; if the anchor is hidden,
                // nothing changes.
                if (productActivity.getBinding().anchorView.getVisibility() == View.VISIBLE) {
                    productActivity.getBinding().overlayView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                String url = productActivity.getBinding().webView.getUrl();
                // With no loaded URL, neither the coupon flag nor the header is touched and no
                // dialog opens.
                if (url != null) {
                    productActivity.getViewModel().couponRequested = true;
                    productActivity.applyHeaderState(url);
                    // Scroll back to the top before showing the dialog
                    NestedScrollView nestedScrollView = productActivity.getBinding().scrollView;
                    // Passing the negated current offsets scrolls by exactly the distance to the
                    // origin, e.g. scrollY 800 gives smoothScrollBy(0, -800), ending at (0, 0).
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY());
                    new CouponInfoDialog().show(productActivity.getSupportFragmentManager(), "");
                }
                return;
            }
            case 2: {
                String url2 = productActivity.getBinding().webView.getUrl();
                if (url2 != null) {
                    // Mirrors case 1 but clears the coupon flag and opens no dialog or scroll.
                    productActivity.getViewModel().couponRequested = false;
                    productActivity.applyHeaderState(url2);
                }
                return;
            }
            case 3: {
                UtilKt.log("접기 prDetailScroll = " + productActivity.getViewModel().prDetailScroll);
                // A stored value of 1 skips the jump. Otherwise the target is the saved offset
                // minus the header height, e.g. 1500 - 200 = 1300, so the header does not cover
                // the restored position.
                if (productActivity.getViewModel().prDetailScroll != 1) {
                    productActivity.getBinding().scrollView.scrollTo(0, productActivity.getViewModel().prDetailScroll - ((ConstraintLayout) productActivity.getBinding().headerLayout.rootView).getHeight());
                }
                // The tab-handler registration is launched whether or not the scroll above
                // happened.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(productActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new ProductTabHandlersRegistrar(productActivity).execute(continuation));
                return;
            }
            case 4: {
                UtilKt.toast(productActivity, "소중한 의견 감사드립니다!");
                return;
            }
            case 5: {
                productActivity.showAddedToCart();
                return;
            }
            case 6: {
                // Cases 6, 9 and 10 query different page elements and pass handler codes 5, 2 and
                // 1, so each result is handled by a different branch of ProductCallbackHandler.
                productActivity.getElementTop("product-detail", new ProductCallbackHandler(productActivity, 5));
                return;
            }
            case 7:
                productActivity.getBackPressedCallback().handleOnBackPressed();
                return;
            case 8: {
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(productActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> ProductShakeCoroutineKt.shakeProductImage(productActivity, continuation));
                return;
            }
            case 9: {
                productActivity.getElementTop("product-info", new ProductCallbackHandler(productActivity, 2));
                return;
            }
            case 10: {
                productActivity.getElementTop("product-reviews", new ProductCallbackHandler(productActivity, 1));
                return;
            }
            case 11: {
                new CouponInfoDialog().show(productActivity.getSupportFragmentManager(), "");
                return;
            }
            case 12: {
                // The starter receives a null second argument and runs in the lifecycle scope, so
                // it stops when the activity's lifecycle ends.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(productActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProductLottieStarter(productActivity, null));
                return;
            }
            case 13: {
                // INVISIBLE hides the view but keeps its layout space, unlike GONE.
                productActivity.getBinding().slidingView.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                // Any code outside 0 to 13 resets the sliding view's vertical offset to its
                // laid-out position.
                productActivity.getBinding().slidingView.setTranslationY(0.0f);
                return;
            }
        }
    }
}
