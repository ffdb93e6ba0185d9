/*
 * Declares one hook for injecting dependencies into a LoginActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.LoginActivity;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity activity);
}
