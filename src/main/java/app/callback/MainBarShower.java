/*
 * Coroutine body that makes MainActivity's overlay view visible when run.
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

/**
 * Coroutine body for MainActivity. It has no suspension point and always returns Unit.INSTANCE.
 */
public final class MainBarShower extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity this$0;

    public MainBarShower(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the same activity; the scope argument is not
        // kept.
        return new MainBarShower(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds the instance for this scope and continuation and runs its body at once, with Unit
        // as the result.
        return ((MainBarShower) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in as the result before the overlay is touched.
        ResultKt.throwOnFailure(obj);
        this.this$0.getBinding().overlay.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
