/*
 * Every 2 seconds while `owner.enabled` is true, posts DispatchRunnable code 29 to the UI thread,
 * skipping the post when there is no activity.
 */
package app.cart

import app.dispatch.DispatchRunnable
import kotlinx.coroutines.delay

suspend fun pollingCoroutine(owner: RecommendPopupFragment) {
    while (owner.enabled) {
        owner.activity?.runOnUiThread(DispatchRunnable(owner, 29))
        delay(2000L)
    }
}
