/*
 * Shakes the product icon image by passing -10f, 10f, -10f, 10f and finally 0f, each with 100, to
 * StringUtil.animateRotation, suspending 110 ms between calls.
 */
package app.callback

import android.widget.ImageView
import app.util.StringUtil
import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

/**
 * Must be called from a coroutine. The four 110 ms delays start the last call 440 ms after the
 * first, and the image view is cast on every call, so a non-ImageView throws at the first one.
 */
suspend fun shakeProductImage(activity: ProductActivity) {
    with(activity) {
        StringUtil.animateRotation(binding.iconLayout.image as ImageView, -10f, 100)
        delay(110)
        StringUtil.animateRotation(binding.iconLayout.image as ImageView, 10f, 100)
        delay(110)
        StringUtil.animateRotation(binding.iconLayout.image as ImageView, -10f, 100)
        delay(110)
        StringUtil.animateRotation(binding.iconLayout.image as ImageView, 10f, 100)
        delay(110)
        StringUtil.animateRotation(binding.iconLayout.image as ImageView, 0f, 100)
    }
}
