/*
 * Shakes `owner.binding.shakeImage` by passing -7, 7, -7, 7 and then 0 to StringUtil.rotate. A 100
 * ms delay follows each of the first four calls, and the function returns right after the final
 * reset.
 */
package app.cart

import android.widget.ImageView

import kotlinx.coroutines.delay
import util.StringUtil

// Rocks the image left and right, then resets its rotation
suspend fun shakeAnimation(owner: RecommendPopupFragment) {
    StringUtil.rotate(owner.binding.shakeImage as ImageView, -7F, 100)
    delay(100)
    StringUtil.rotate(owner.binding.shakeImage as ImageView, 7F, 100)
    delay(100)
    StringUtil.rotate(owner.binding.shakeImage as ImageView, -7F, 100)
    delay(100)
    StringUtil.rotate(owner.binding.shakeImage as ImageView, 7F, 100)
    delay(100)
    StringUtil.rotate(owner.binding.shakeImage as ImageView, 0F, 100)
}
