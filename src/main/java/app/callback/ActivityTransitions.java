/*
 * Static helpers that call Activity.overrideActivityTransition, where type 1 is the close
 * transition and type 0 the open one. The setting and sub-enter helpers therefore register
 * identical close animations.
 */
package app.callback;

import android.app.Activity;

import co.kr.lorlazo.mainapp.R;

// Centralized overrideActivityTransition calls for settings and sub activities
public abstract class ActivityTransitions {

    public static void overrideSettingTransition(Activity activity) {
        activity.overrideActivityTransition(1, R.anim.no_effect_300, R.anim.remain_right_to_left);
    }

    public static void overrideSubEnterTransition(Activity activity) {
        activity.overrideActivityTransition(1, R.anim.no_effect_300, R.anim.remain_right_to_left);
    }

    public static void overrideSubExitTransition(Activity activity) {
        activity.overrideActivityTransition(0, R.anim.left_to_right, R.anim.no_effect);
    }
}
