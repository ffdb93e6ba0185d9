/*
 * A coroutine body launched for MainActivity. create makes a new instance for the same activity
 * with the given completion. invoke builds that instance and runs its body at once with Unit, and
 * the body checks the incoming result before it touches the view.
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

import co.kr.lorlazo.mainapp.view.MainActivity;

/**
 * Hides the popup layout's root with View.GONE. The body never suspends, so invoke returns
 * unit right after running it.
 */
public final class HideLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public HideLayoutCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new HideLayoutCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((HideLayoutCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result passed in is rethrown here, and the popup then stays as it was.
        ResultKt.throwOnFailure(result);
        ((ConstraintLayout) activity.getBinding().popupLayout.rootView).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
