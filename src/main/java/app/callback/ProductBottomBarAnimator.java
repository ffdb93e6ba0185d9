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
 * Coroutine body with no suspension point; it always returns UnitValue.VALUE.
 */
public final class ProductBottomBarAnimator extends SuspendLambdaBase implements SuspendBlock {
    public final ProductActivity this$0;
    public ProductBottomBarAnimator(ProductActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.this$0 = activity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new ProductBottomBarAnimator(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductBottomBarAnimator) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState ec = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        int defaultIndex = ProductActivity.defaultIndex;
        // Runs only while the sheet is VISIBLE (0). The sheet slides down by its own height over
        // 400 ms, so a 600 px sheet moves 600 px. The end action (code 13) runs after the slide.
        if (this.this$0.getBinding().bottomSheet.getVisibility() == 0) {
            this.this$0.getBinding().bottomSheet.animate().translationY((float) this.this$0.getBinding().bottomSheet.getHeight()).setDuration(400L).withEndAction(new ProductActionRunnable(this.this$0, 13));
        }
        return UnitValue.VALUE;
    }

}
