package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;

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

    /**
     * value passes through unchanged, and HeaderAnimationCoroutine negates it itself. Mode 0
     * starts the slide coroutine; any other mode starts the animation one.
     */
    @Override
    public void run() {
        float f = this.value;
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultCode = MainActivity.defaultCode;
                Kb.x_2.o(androidx.lifecycle.T_2.e(activity), null, null, new MainHeaderSlideCoroutine(activity, f, null), 3);
                break;
            }
            default: {
                int defaultCode2 = MainActivity.defaultCode;
                Kb.x_2.o(androidx.lifecycle.T_2.e(activity), null, null, new HeaderAnimationCoroutine(activity, f, null), 3);
                break;
            }
        }
    }
}
