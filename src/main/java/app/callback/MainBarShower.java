package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Coroutine body for MainActivity. It has no suspension point and always returns UnitValue.VALUE.
 */
public final class MainBarShower extends SuspendLambdaBase implements SuspendBlock {
    public final MainActivity this$0;

    public MainBarShower(MainActivity mainActivity, ContinuationCallback continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new MainBarShower(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MainBarShower) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        int defaultCode = MainActivity.defaultCode;
        // Makes the overlay VISIBLE (0). Nothing in this body hides it again.
        this.this$0.getBinding().overlay.setVisibility(0);
        return UnitValue.VALUE;
    }
}
