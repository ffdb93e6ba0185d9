/*
 * Shakes the header icon by calling StringUtil.animateRotation with -10, 10, -10, 10 and finally
 * 0, each with 100, pausing 110 ms after each of the first four calls. The whole sequence takes at
 * least 440 ms.
 */
package app.callback

import android.widget.ImageView
import co.kr.lorlazo.mainapp.view.MainActivity
import app.util.StringUtil
import kotlinx.coroutines.delay

/**
 * Small suspend helper for the main activity header icon shake animation.
 */
internal suspend fun shakeMainIcon(activity: MainActivity) {
    StringUtil.animateRotation(activity.binding.header.icon as ImageView, -10f, 100);
    delay(110);
    StringUtil.animateRotation(activity.binding.header.icon as ImageView, 10f, 100);
    delay(110);
    StringUtil.animateRotation(activity.binding.header.icon as ImageView, -10f, 100);
    delay(110);
    StringUtil.animateRotation(activity.binding.header.icon as ImageView, 10f, 100);
    delay(110);
    StringUtil.animateRotation(activity.binding.header.icon as ImageView, 0f, 100);
}
