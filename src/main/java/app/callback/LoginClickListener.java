/*
 * Routes a click on a login-screen control to one of four actions, chosen by the integer fixed at
 * construction. The same class serves several controls, each built with its own code. Code 0 runs
 * the activity's back handling, 1 and 2 open the cart and search URLs, and any other value opens
 * the home URL.
 */
package app.callback;

import android.view.View;

import co.kr.lorlazo.mainapp.base.Const;
import co.kr.lorlazo.mainapp.view.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LoginActivity loginActivity = this.activity;
        switch (action) {
            case 0:
                loginActivity.backPressedCallback.handleOnBackPressed();
                return;
            case 1: {
                loginActivity.openUrl(Const.INSTANCE.getCART_URL());
                return;
            }
            case 2: {
                loginActivity.openUrl(Const.INSTANCE.getSEARCH_URL());
                return;
            }
            default: {
                // Any code other than 0, 1 or 2 lands here. The home flag is set before openUrl
                // runs, so anything openUrl reaches already sees it as true.
                loginActivity.getViewModel().isHomeRequested = true;
                loginActivity.openUrl(Const.INSTANCE.getHOME_URL());
                return;
            }
        }
    }
}
