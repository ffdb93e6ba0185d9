/*
 * Coroutine body run for one scroll position of the product page. It may launch StickyBarCoroutine
 * or ProductBottomBarAnimator, then keeps the sticky tab strip's visibility and selected tab in
 * step with the section under scrollY. The tab threshold and section offsets are read from the
 * view model on every run.
 */
package app.callback;

import android.view.View;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import co.kr.lorlazo.mainapp.view.ProductActivity;

public final class TabSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int scrollY;
    public final int tabOffset;
    public final ProductActivity activity;

    public TabSyncCoroutine(int scrollY, int tabOffset, ProductActivity activity, Continuation continuation) {
        super(2, continuation);
        this.scrollY = scrollY;
        this.tabOffset = tabOffset;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object v, Continuation c) {
        int tabOffset = this.tabOffset;
        ProductActivity activity = this.activity;
        return new TabSyncCoroutine(this.scrollY, tabOffset, activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once and returns Unit without suspending.
        TabSyncCoroutine coroutine = (TabSyncCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(o);
        int tabOffset = this.tabOffset;
        ProductActivity activity = this.activity;
        int scrollY = this.scrollY;
        // Above the tab offset, StickyBarCoroutine is launched; at exactly 0,
        // ProductBottomBarAnimator is launched; anywhere in between, neither is. Both use the
        // activity's lifecycle scope, so they are cancelled when the activity is destroyed.
        if (scrollY > tabOffset) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StickyBarCoroutine(activity, null));
        } else if (scrollY == 0) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProductBottomBarAnimator(activity, null));
        }
        int top = activity.getViewModel().tabTop;
        // The tabs appear only once scrollY reaches tabTop plus the tab strip's height. For
        // example, a tabTop of 300 and a height of 120 give 420. A tabTop of 1 keeps them hidden
        // whatever scrollY is.
        int height = activity.getBinding().tabLayout.getHeight() + top;
        Unit unitValue = Unit.INSTANCE;
        // Shows the sticky tabs and selects the tab of the section at the current scroll position
        if (scrollY >= height && activity.getViewModel().tabTop != 1) {
            activity.getBinding().tabLayout.setVisibility(View.VISIBLE);
            // Sections are tested in order: [first, second) selects tab 0. Reaching the next test
            // means scrollY is at least second, so [second, third) selects tab 1, and third or
            // beyond selects tab 2. A scrollY below both firstSectionTop and thirdSectionTop
            // changes no tab.
            if (scrollY < activity.getViewModel().secondSectionTop && scrollY >= activity.getViewModel().firstSectionTop) {
                com.google.android.material.tabs.TabLayout.Tab tab = activity.getBinding().tabLayout.getTabAt(0);
                // getTabAt returns null for an index outside the current tabs, so each select is
                // guarded.
                if (tab != null) {
                    tab.select();
                }
            } else if (scrollY < activity.getViewModel().thirdSectionTop && scrollY >= activity.getViewModel().firstSectionTop) {
                com.google.android.material.tabs.TabLayout.Tab tab = activity.getBinding().tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
            } else if (scrollY >= activity.getViewModel().thirdSectionTop) {
                com.google.android.material.tabs.TabLayout.Tab tab = activity.getBinding().tabLayout.getTabAt(2);
                if (tab != null) {
                    tab.select();
                }
            }
        } else {
            // Below the threshold, or when tabTop is 1, the strip is set to GONE, which removes it
            // from the layout rather than just hiding it.
            activity.getBinding().tabLayout.setVisibility(View.GONE);
        }
        return unitValue;
    }
}
