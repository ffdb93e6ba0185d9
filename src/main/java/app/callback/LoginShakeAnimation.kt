/*
 * Moves the header icon through offsets -10, 10, -10, 10 and finally 0 with
 * StringUtil.animateOffset, casting the icon to ImageView and passing 100L on every call.
 */
package app.callback

import android.widget.ImageView
import app.util.StringUtil
import co.kr.lorlazo.mainapp.view.LoginActivity
import kotlinx.coroutines.delay

// Shakes the icon left and right, then returns it to rest
suspend fun LoginShakeAnimation(activity: LoginActivity) {
    StringUtil.animateOffset(activity.binding.header.icon as ImageView, -10.0f, 100L)
    // Each pause is 110 ms, so the five calls start 110 ms apart.
    delay(110L)
    StringUtil.animateOffset(activity.binding.header.icon as ImageView, 10.0f, 100L)
    delay(110L)
    StringUtil.animateOffset(activity.binding.header.icon as ImageView, -10.0f, 100L)
    delay(110L)
    StringUtil.animateOffset(activity.binding.header.icon as ImageView, 10.0f, 100L)
    delay(110L)
    StringUtil.animateOffset(activity.binding.header.icon as ImageView, 0.0f, 100L)
}
