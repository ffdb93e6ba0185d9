/*
 * Wraps one child view inside a ViewPager2 so that drags the child can handle along the pager's
 * axis reach the child instead of turning the page. On each intercepted event it finds the nearest
 * ViewPager2 ancestor. If the child can scroll on that axis, touch down blocks ancestor
 * interception. Once a move passes the touch slop, the code decides whether to keep that block or
 * lift it. The start coordinates stored on ACTION_DOWN are read by later ACTION_MOVE events, so
 * both must arrive through this method. Every path returns the plain FrameLayout result.
 */
package co.kr.lorlazo.mainapp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Only the first child is consulted; with no children every canScroll call returns false, so
     * the host never blocks its parents.
     */
    private val child: View? get() = if (childCount == 0) null else getChildAt(0)

    private val parentViewPager: ViewPager2?
        get() {
            // Starts from the parent, not this view, and yields null when no ViewPager2 ancestor
            // exists, in which case interception is left untouched.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    fun canScroll(orientation: Int, delta: Float): Boolean {
        // Delta is finger movement, so its sign is flipped to get scroll direction: a drag of +30f
        // gives direction -1, asking whether the child can scroll back toward its start.
        // Orientation 0 and 1 match ViewPager2's horizontal and vertical constants.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        parentViewPager?.let { viewPager ->
            val orientation = viewPager.orientation

            // Early return if child can't scroll in same direction as parent
            if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
                return super.onInterceptTouchEvent(e)
            }

            // Blocking at touch down keeps the pager from taking the gesture before the move
            // checks below have run.
            if (e.action == MotionEvent.ACTION_DOWN) {
                touchStartX = e.x
                touchStartY = e.y
                // Disallow parent to intercept touch events.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - touchStartX
                val dy = e.y - touchStartY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager's axis counts half
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // Example with a horizontal pager and slop 16: dx 40 and dy 15 scale to 20 and 15,
                // so the slop is passed and the gesture counts as parallel, and the child is asked
                // via canScroll(0, 40f).
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True for a mostly vertical drag in a horizontal pager or a mostly horizontal
                    // drag in a vertical one.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
