/*
 * Closes the banner gallery's fragment on a fling that moved farther than the owner's horizontal
 * or vertical threshold, checking each axis on its own.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.cart.SwipeTouchListener

/** The banner gallery's swipe (kind 1): a fling past SwipeTouchListener's thresholds closes the gallery. */
class GestureListener(private val owner: SwipeTouchListener, private val kind: Int) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Claiming the down event lets the detector go on to report the fling.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without a start event no distance can be measured, so the fling is left unhandled.
        val start = e1 ?: return false
        if (Math.abs(e2.x - start.x) > owner.swipeThresholdX || Math.abs(e2.y - start.y) > owner.swipeThresholdY) {
            owner.fragment.dismiss()
            return true
        }
        return false
    }
}
