/*
 * A Runnable that starts a header coroutine in MainActivity's lifecycle scope, so the work is
 * cancelled with that scope when the activity is destroyed. Mode 0 runs slideMainHeader with the
 * stored value, and any other mode runs HeaderAnimationCoroutine with the value as its offset.
 */
package app.callback;

import androidx.lifecycle.LifecycleOwnerKt;

import co.kr.lorlazo.mainapp.view.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// 역할 : (0) MainHeaderSlideCoroutine 실행, (그 외) HeaderAnimationCoroutine 실행
public final class MainActivityTask2 implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final float value;

    public MainActivityTask2(MainActivity activity, float value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        float f = this.value;
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> MainHeaderSlideCoroutineKt.slideMainHeader(activity, f, continuation));
                break;
            }
            default: {
                // The launch machinery does not use the null completion; it calls create with its
                // own continuation before the body runs.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeaderAnimationCoroutine(activity, f, null));
                break;
            }
        }
    }
}
