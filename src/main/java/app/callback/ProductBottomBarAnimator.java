/*
 * Coroutine body that slides ProductActivity's bottom sheet down. When the sheet is visible, it
 * animates translationY to the sheet's own height over 400 ms, then runs ProductActionRunnable
 * with mode 13. A sheet that is not visible is left alone, and nothing runs.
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

import co.kr.lorlazo.mainapp.view.ProductActivity;

/**
 * Coroutine body with no suspension point; it always returns Unit.INSTANCE.
 */
public final class ProductBottomBarAnimator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProductActivity this$0;
    public ProductBottomBarAnimator(ProductActivity activity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProductBottomBarAnimator(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductBottomBarAnimator) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object ec = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        if (this.this$0.getBinding().bottomSheet.getVisibility() == View.VISIBLE) {
            // Translating by the full height, e.g. 600 px for a 600 px sheet, moves the sheet its
            // whole height below its laid-out place. The property animator starts by itself, so no
            // start() call is needed.
            this.this$0.getBinding().bottomSheet.animate().translationY((float) this.this$0.getBinding().bottomSheet.getHeight()).setDuration(400L).withEndAction(new ProductActionRunnable(this.this$0, 13));
        }
        return Unit.INSTANCE;
    }

}
