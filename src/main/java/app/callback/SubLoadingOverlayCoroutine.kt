package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.view.SubActivity
import kotlinx.coroutines.delay

/**
 * Shows the loading overlay for half a second, then hides it.
 */
internal suspend fun showSubLoadingOverlay(activity: SubActivity) {
    activity.binding.loadingOverlay.visibility = View.VISIBLE
    // The wait is fixed at 500 ms, and the overlay then hides unconditionally.
    delay(500)
    activity.binding.loadingOverlay.visibility = View.GONE
}
