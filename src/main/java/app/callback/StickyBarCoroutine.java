package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import continuation.ContinuationCallback;
import functions.SuspendBlock;
import intrinsics.SuspendState;
import lang.UnitValue;
import results.ResultUtils;
import suspending.SuspendLambdaBase;

/**
 * Launched by TabSyncCoroutine once the page scrolls past the tab offset, to bring the bottom bar
 * back.
 */
public final class StickyBarCoroutine extends SuspendLambdaBase implements SuspendBlock {
    public final ProductActivity activity;

    public StickyBarCoroutine(ProductActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final ContinuationCallback create(Object v, ContinuationCallback c) {
        return new StickyBarCoroutine(this.activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        StickyBarCoroutine coroutine = (StickyBarCoroutine) this.create(p1, (ContinuationCallback) p2);
        UnitValue unit = UnitValue.VALUE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.requireSuccess(o);
        int defaultIndex = ProductActivity.defaultIndex;
        ProductActivity activity = this.activity;
        // Slides the hidden bottom bar up into view
        if ((activity.getViewModel().bottomBarEnabled || activity.getViewModel().bottomBarAllowed) && !activity.getViewModel().bottomBarItems.isEmpty() && activity.getBinding().bottomBar.getVisibility() == 4) {
            // Starts one bar height below rest, e.g. 150 px gives +150, then slides to 0 over 400
            // ms. Runnable code 14 runs at the end.
            activity.getBinding().bottomBar.setTranslationY(activity.getBinding().bottomBar.getHeight());
            activity.getBinding().bottomBar.setVisibility(0);
            activity.getBinding().bottomBar.animate().translationY(0.0F).setDuration(400L).withEndAction(new ProductActionRunnable(activity, 14));
        }
        return UnitValue.VALUE;
    }
}
