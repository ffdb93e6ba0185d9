/*
 * A coroutine body that slides MainActivity's header and tab bar in from above. It makes the
 * header root visible, then requests an instant move of the header and the tab layout to minus
 * offset. After that it requests 100 ms animations that bring the header, the tab layout and the
 * view pager back to translationY 0. create rebinds the same activity and offset to a new
 * completion, and invoke runs that copy once; nothing in the body suspends.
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

import android.view.ViewPropertyAnimator;

import co.kr.lorlazo.mainapp.view.MainActivity;

// 역할 : 헤더 뷰를 보이게 한 뒤 위로 올렸다가 제자리로 내리는 애니메이션 코루틴
public final class HeaderAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public final float offset;

    public HeaderAnimationCoroutine(MainActivity activity, float offset, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new HeaderAnimationCoroutine(this.activity, this.offset, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        ((HeaderAnimationCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        // The header is shown before it is moved.
        activity.getBinding().header.root.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = activity.getBinding().header.root.animate();
        // With an offset of 120, both views are sent to -120 and then move down 120 px over 100
        // ms.
        float f = -this.offset;
        // A duration of 0 makes this a jump rather than a visible slide.
        animator.translationY(f).setDuration(0L).start();
        activity.getBinding().tabLayout.animate().translationY(f).setDuration(0L).start();
        activity.getBinding().header.root.animate().translationY(0.0f).setDuration(100L).start();
        activity.getBinding().tabLayout.animate().translationY(0.0f).setDuration(100L).start();
        // The view pager is not shifted up first, so it moves only if an earlier translation left
        // it away from 0.
        activity.getBinding().viewPager.animate().translationY(0.0f).setDuration(100L).start();
        return Unit.INSTANCE;
    }
}
