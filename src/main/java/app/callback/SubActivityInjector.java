package app.callback;

import co.kr.lorlazo.mainapp.view.SubActivity;

/**
 * Single-method hook that receives a SubActivity instance to act on.
 */
public interface SubActivityInjector {
    void injectSubActivity(SubActivity activity);
}
