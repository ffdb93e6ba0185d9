/*
 * Receives the value of an android.webkit callback and casts it by type: to String for types 0 and
 * 2, or to Boolean for every other type, then returns. A value of another class throws
 * ClassCastException.
 */
package app.callback;

import android.webkit.ValueCallback;

import co.kr.lorlazo.mainapp.view.SubActivity;

public final class JsResultCallback implements ValueCallback {
    public final int type;

    public JsResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.type) {
            case 0:
                String str = (String) obj;
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                return;
            case 2:
                String str2 = (String) obj;
                int subState = SubActivity.STATE_NONE;
                return;
            default:
                Boolean bool2 = (Boolean) obj;
                return;
        }
    }
}
