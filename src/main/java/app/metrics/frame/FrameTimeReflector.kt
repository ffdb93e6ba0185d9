/*
 * Looks up the Choreographer's private mLastFrameTimeNanos field once, when the companion is first
 * used, and makes it readable by reflection. If the field does not exist, getDeclaredField throws
 * and the companion fails to initialize.
 */
package app.metrics.frame

import android.view.Choreographer
import android.view.ViewTreeObserver
import java.lang.reflect.Field

internal abstract class FrameTimeReflector : ViewTreeObserver.OnPreDrawListener {
  companion object {
    val lastFrameTimeNanosField: Field =
      Choreographer::class.java.getDeclaredField("mLastFrameTimeNanos").apply {
        isAccessible = true
      }
  }
}
