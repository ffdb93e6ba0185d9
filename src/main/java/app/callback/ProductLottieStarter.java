package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Coroutine body that plays ProductActivity's Lottie view once. It has no suspension point and
 * always returns UnitValue.VALUE.
 */
public final class ProductLottieStarter extends SuspendLambdaBase implements SuspendBlock {
    public final ProductActivity this$0;

    public ProductLottieStarter(ProductActivity productActivity, ContinuationCallback continuation) {
        super(2, continuation);
        this.this$0 = productActivity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new ProductLottieStarter(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductLottieStarter) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        int defaultIndex = ProductActivity.defaultIndex;
        // The listener is attached before the view is shown and started, so it is in place for the
        // whole animation. Each run adds one more listener.
        this.this$0.getBinding().lottieView.h.c.addListener(new ProductAnimatorListener(this.this$0, 0));
        this.this$0.getBinding().lottieView.setVisibility(0);
        this.this$0.getBinding().lottieView.e();
        return UnitValue.VALUE;
    }

}
