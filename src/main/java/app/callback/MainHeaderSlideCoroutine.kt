/*
 * Moves the cart timer banner, floating layout and bottom navigation up by duration pixels with
 * 100 ms animations and waits 100 ms. It then hides the banner and the bottom navigation, snaps
 * all three back to translation 0, and shows the bottom navigation again, so only the banner stays
 * hidden.
 */
package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.view.MainActivity
import kotlinx.coroutines.delay

/**
 * Slides the cart banner, floating button and bottom bar up, then hides and resets them.
 */
internal suspend fun slideMainHeader(activity: MainActivity, duration: Float) {
    activity.binding.cartTimerLayout.timerContainer.animate().translationY(-duration).setDuration(100).start()
    activity.binding.floatingLayout.animate().translationY(-duration).setDuration(100).start()
    activity.binding.bottomNavigation.animate().translationY(-duration).setDuration(100).start()
    delay(100);
    activity.binding.bottomNavigation.visibility = View.GONE
    activity.binding.cartTimerLayout.timerContainer.visibility = View.GONE
    activity.binding.cartTimerLayout.timerContainer.animate().translationY(0f).setDuration(0).start()
    activity.binding.floatingLayout.animate().translationY(0f).setDuration(0).start()
    activity.binding.bottomNavigation.animate().translationY(0f).setDuration(0).start()
    activity.binding.bottomNavigation.visibility = View.VISIBLE
}
