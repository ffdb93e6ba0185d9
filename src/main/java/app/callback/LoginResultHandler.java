/*
 * Receives the result of a login step. When a token is present, it asks the LoginActivity view
 * model to log in with it and passes a KakaoLoginCallback that later writes the outcome into the
 * WebView.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.LoginActivity;
import functions.SevenArgFunction;
import kotlin.Unit;

public final class LoginResultHandler implements SevenArgFunction {
    public final int mode;
    public final LoginActivity activity;

    @Override
    public final Object invoke(String accessToken, String token, Long userId, String email, String gender, String birthday, String phone) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        // The modes are crossed over: handler mode 0 creates a callback in mode 1 (login), handler
        // mode 1 creates mode 0 (join), and any other mode creates mode 2 (connect).
        switch (mode){
            case 0:
                if (token != null) {
                    LoginActivity activity = this.activity;
                    // accessToken and token fill the callback's cls and nickname constructor
                    // slots. A null token means no login call is made, and Unit is returned.
                    activity.getViewModel().loginWithToken(token, new KakaoLoginCallback(activity, accessToken, token, userId, email, gender, birthday, phone, 1));
                }
                return unit;
            case 1:
                if (token != null) {
                    LoginActivity activity = this.activity;
                    activity.getViewModel().loginWithToken(token, new KakaoLoginCallback(activity, accessToken, token, userId, email, gender, birthday, phone, 0));
                }
                return unit;
            default:
                if (token != null) {
                    LoginActivity activity = this.activity;
                    activity.getViewModel().loginWithToken(token, new KakaoLoginCallback(activity, accessToken, token, userId, email, gender, birthday, phone, 2));
                }
                return unit;
        }
    }
    public LoginResultHandler(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
