/*
 * Shows the image view for 500 ms during a pull-to-refresh, then hides it and stops the refresh
 * spinner. It touches views, so it must run on the main thread.
 */
package app.callback

import android.view.View
import kotlinx.coroutines.delay

internal class RefreshIndicatorCoroutine(private val home: HomeFragment) {
    suspend fun execute() {
        home.binding.imageView.visibility = View.VISIBLE
        delay(500)
        home.binding.imageView.visibility = View.GONE
        home.binding.refreshLayout.isRefreshing = false
    }
}
