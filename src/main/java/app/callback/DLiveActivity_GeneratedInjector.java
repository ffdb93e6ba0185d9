/*
 * Declares the one call that injects the members of a DLiveActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.DLiveActivity;

public interface DLiveActivity_GeneratedInjector {
    void injectDLiveActivity(DLiveActivity activity);
}
