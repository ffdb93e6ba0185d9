/*
 * Declares the one call that injects the members of a MainActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity activity);
}
