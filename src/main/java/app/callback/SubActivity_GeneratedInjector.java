/*
 * Declares the one call that injects the members of a SubActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.SubActivity;

public interface SubActivity_GeneratedInjector {
    void injectSubActivity(SubActivity activity);
}
