package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Coroutine body that hides ProductActivity's bottom bar. It has no suspension point and always
 * returns UnitValue.VALUE.
 */
public final class ProductBarHider extends SuspendLambdaBase implements SuspendBlock {
    public final ProductActivity this$0;

    public ProductBarHider(ProductActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.this$0 = activity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new ProductBarHider(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductBarHider) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState ec = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        int defaultIndex = ProductActivity.defaultIndex;
        ((ConstraintLayout) this.this$0.getBinding().bottomBar.root).setVisibility(8);
        return UnitValue.VALUE;
    }
}
