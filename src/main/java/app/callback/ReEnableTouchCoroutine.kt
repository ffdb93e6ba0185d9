package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

suspend fun reEnableTouch(activity: ProductActivity) {
    // Re-enables the debounced view 1.2 seconds after this coroutine starts.
    delay(1200L)
    activity.binding.debouncedView.isEnabled = true
}
