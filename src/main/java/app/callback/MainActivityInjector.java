package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;

/**
 * Single-method hook that receives a MainActivity instance to act on.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
