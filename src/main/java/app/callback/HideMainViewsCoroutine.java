/*
 * A coroutine body for MainActivity that takes the floating event button group off screen. create
 * copies the activity reference into a new instance tied to the given completion. invoke runs that
 * instance straight away with Unit and returns Unit. The body never suspends, so the three
 * visibility changes happen in one pass on the dispatcher the launch used.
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

// 역할 : 메인 뷰들을 숨기는 코루틴
public final class HideMainViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public HideMainViewsCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new HideMainViewsCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is only cast and is not stored; the new instance keeps the
        // continuation as its completion.
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((HideMainViewsCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result is rethrown before any view changes, so no view is hidden in that case.
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        // The floating event button, its background and its close button all go GONE (8) together, so no
        // background or close button is left on screen without the button.
        activity.getBinding().floatingBackground.setVisibility(View.GONE);
        activity.getBinding().floatingLayout.setVisibility(View.GONE);
        activity.getBinding().floatingCloseButton.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
