package app.util

import android.view.View

/**
 * Small helpers that R8 merged into one class: the header icon's shake animation steps and a string join.
 */
object StringUtil {
    /** Turns the view to the given angle over the given time (one step of a shake). */
    @JvmStatic
    fun animateRotation(view: View, degrees: Float, durationMillis: Int) {
        view.animate().rotation(degrees).setDuration(durationMillis.toLong()).start()
    }

    /** Moves the view sideways to the given offset over the given time (one step of a shake). */
    @JvmStatic
    fun animateOffset(view: View, offset: Float, durationMillis: Long) {
        view.animate().translationX(offset).setDuration(durationMillis).start()
    }

    @JvmStatic
    fun concat(vararg parts: String): String = parts.joinToString("")
}
