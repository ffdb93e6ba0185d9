/*
 * Shakes the shake area's image by calling StringUtil.animateRotation with -10, 10, -10, 10 and
 * finally 0, each with 100, pausing 110 ms after each of the first four calls. The whole sequence
 * takes at least 440 ms.
 */
package app.callback

import android.widget.ImageView
import co.kr.lorlazo.mainapp.view.SubActivity
import app.util.StringUtil
import kotlinx.coroutines.delay

/**
 * Suspended animation helper for a short image shake effect.
 */
internal suspend fun shakeSubImage(activity: SubActivity) {
    StringUtil.animateRotation(activity.binding.shakeArea.image as ImageView, -10f, 100);
    delay(110);

    StringUtil.animateRotation(activity.binding.shakeArea.image as ImageView, 10f, 100);
    delay(110);

    StringUtil.animateRotation(activity.binding.shakeArea.image as ImageView, -10f, 100);
    delay(110);

    StringUtil.animateRotation(activity.binding.shakeArea.image as ImageView, 10f, 100);
    delay(110);

    StringUtil.animateRotation(activity.binding.shakeArea.image as ImageView, 0f, 100);
}
