/*
 * Declares one hook for injecting dependencies into a SettingActivity.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.SettingActivity;

public interface SettingActivity_GeneratedInjector {
    void injectSettingActivity(SettingActivity activity);
}
