package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

suspend fun reEnableTouch(activity: ProductActivity) {
    // Re-enables the debounced view 1.2 seconds after this coroutine starts.
    delay(1200L)
    activity.binding.cartButton.isEnabled = true
}

/** reEnableTouch as a launch block (ProductClickListener2 starts it after disabling the coupon button). */
class ReEnableTouchCoroutine(private val activity: ProductActivity, continuation: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = reEnableTouch(activity)
}
