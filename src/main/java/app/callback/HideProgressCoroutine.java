/*
 * A coroutine body that hides MainActivity's loading view. invoke builds a new instance through
 * create with the caller's continuation and runs its body right away with Unit. There is no
 * suspension point, so the view is hidden before invoke returns.
 */
package app.callback;

import android.view.View;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import co.kr.lorlazo.mainapp.view.MainActivity;

// 역할 : 로딩 뷰를 숨기는 코루틴
public final class HideProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public HideProgressCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each launch gets its own instance; only the activity reference is shared between them.
        return new HideProgressCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((HideProgressCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the value passed in is a failed Result it is rethrown, and the loading view is left
        // as it is.
        ResultKt.throwOnFailure(result);
        // GONE, so the loading view also stops taking layout space.
        this.activity.getBinding().loadingView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
