/*
 * A coroutine body for SubActivity that follows the same create and invoke pattern as the other
 * hide coroutines here. create binds the activity to a new completion, invoke runs that copy once
 * with Unit, and the body finishes without suspending.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.view.SubActivity;

/**
 * Hides the SubActivity's cart timer banner with View.GONE. The body never suspends, so invoke
 * returns unit right after running it.
 */
public final class HideSubLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SubActivity activity;

    public HideSubLayoutCoroutine(SubActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new HideSubLayoutCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((HideSubLayoutCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result is rethrown here, before the banner is touched.
        ResultKt.throwOnFailure(result);
        int stateNone = SubActivity.STATE_NONE;
        ((ConstraintLayout) activity.getBinding().deliveryBanner.container).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
