/*
 * Coroutine body that starts ProductActivity's Lottie animation, with a ProductAnimatorListener of
 * mode 0 to react to its events. create and invoke give each run a fresh instance bound to the
 * same activity.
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
 * Coroutine body that plays ProductActivity's Lottie view once. It has no suspension point and
 * always returns Unit.INSTANCE.
 */
public final class ProductLottieStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProductActivity this$0;

    public ProductLottieStarter(ProductActivity productActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = productActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProductLottieStarter(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductLottieStarter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The listener is registered before playback so it hears the start; every run adds one
        // more listener to the same view.
        this.this$0.getBinding().lottieView.addAnimatorListener(new ProductAnimatorListener(this.this$0, 0));
        // Made visible before play so the first frames are on screen.
        this.this$0.getBinding().lottieView.setVisibility(View.VISIBLE);
        this.this$0.getBinding().lottieView.playAnimation();
        return Unit.INSTANCE;
    }

}
