/*
 * Coroutine body, launched by TabSyncCoroutine once scrollY passes the tab offset, that reveals
 * the product bottom bar with a slide-up animation.
 */
package app.callback;

import android.view.View;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import co.kr.lorlazo.mainapp.view.ProductActivity;

public final class StickyBarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProductActivity activity;

    public StickyBarCoroutine(ProductActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object v, Continuation c) {
        // Ignores the scope argument and binds a new instance to the given continuation.
        return new StickyBarCoroutine(this.activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once and returns Unit without suspending.
        StickyBarCoroutine coroutine = (StickyBarCoroutine) this.create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(o);
        ProductActivity activity = this.activity;
        // Slides the hidden bottom bar up into view
        if ((activity.getViewModel().bottomBarEnabled || activity.getViewModel().bottomBarAllowed) && !activity.getViewModel().bottomBarItems.isEmpty() && activity.getBinding().bottomBar.getVisibility() == View.INVISIBLE) {
            // The starting offset equals the bar's height (for example 150 px), so the bar begins
            // just below its resting place. It animates to 0 over 400 ms, after which
            // ProductActionRunnable 14 runs.
            activity.getBinding().bottomBar.setTranslationY(activity.getBinding().bottomBar.getHeight());
            activity.getBinding().bottomBar.setVisibility(View.VISIBLE);
            activity.getBinding().bottomBar.animate().translationY(0.0F).setDuration(400L).withEndAction(new ProductActionRunnable(activity, 14));
        }
        return Unit.INSTANCE;
    }
}
