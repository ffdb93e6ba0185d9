package app.callback;

import co.kr.lorlazo.mainapp.view.SettingActivity;
import co.kr.lorlazo.mainapp.view.SubActivity;

// Centralized overrideActivityTransition calls for settings and sub activities
public abstract class ActivityTransitions {

    public static void overrideSettingTransition(SettingActivity activity) {
        // Type 1 overrides the close transition and 0 the open one. Settings and sub enter share
        // one animation pair.
        activity.overrideActivityTransition(1, 2130772028, 2130772029);
    }

    public static void overrideSubEnterTransition(SubActivity activity) {
        activity.overrideActivityTransition(1, 2130772028, 2130772029);
    }

    public static void overrideSubExitTransition(SubActivity activity) {
        activity.overrideActivityTransition(0, 2130772026, 2130772027);
    }
}
