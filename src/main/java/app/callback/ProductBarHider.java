/*
 * Wraps a single view change for ProductActivity as a coroutine body so it can be launched in a
 * scope. create and invoke make a fresh instance per run, bound to the same activity.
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

import co.kr.lorlazo.mainapp.view.ProductActivity;

/**
 * Coroutine body that hides ProductActivity's bottom bar. It has no suspension point and always
 * returns Unit.INSTANCE.
 */
public final class ProductBarHider extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProductActivity this$0;

    public ProductBarHider(ProductActivity activity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProductBarHider(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductBarHider) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object ec = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result passed in is rethrown before the view is touched.
        ResultKt.throwOnFailure(obj);
        // GONE, not INVISIBLE, so the bar also gives up its space in the layout.
        this.this$0.getBinding().bottomBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
