/*
 * Routes touches on the gallery layout to a GestureDetector whose GestureListener receives this
 * object, so it can reach the fragment and the thresholds.
 */
package app.cart

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.gesture.GestureListener

class SwipeTouchListener(val fragment: BannerListFragment, context: Context?): View.OnTouchListener {
    val gestureDetector: GestureDetector
    val swipeThresholdX = 100
    val swipeThresholdY = 100
    init {
        // context!! throws at construction when the context is null.
        gestureDetector = GestureDetector(context!!, GestureListener(this,1))
    }
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return try {
            // A null event, or any exception raised during detection, returns false and leaves the
            // touch unconsumed.
            gestureDetector.onTouchEvent(event!!)
        } catch (e: Exception) {
            false
        }
    }
}
