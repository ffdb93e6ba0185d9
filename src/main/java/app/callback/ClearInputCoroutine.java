/*
 * A coroutine body for MainActivity that blanks the view model's inputText and hides the input
 * layout container with View.GONE. create builds a fresh instance bound to the same activity for
 * each start, and invoke runs that instance's body once with Unit. The body has no suspension
 * point, so it finishes in one call.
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

// 역할 : 입력값을 비우고 입력 레이아웃을 숨기는 코루틴
public final class ClearInputCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public ClearInputCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ClearInputCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is only cast and is not kept; the continuation becomes the new
        // instance's completion.
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((ClearInputCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the value passed in is a failed Result it is rethrown here, before any state changes.
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        activity.getViewModel().inputText = "";
        ((ConstraintLayout) activity.getBinding().inputLayout.container).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
