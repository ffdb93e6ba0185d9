/*
 * Measures frames for one view and window on API 24 and up. It provides the refresh interval and
 * builds the per-frame data that FrameMetricsListener records. The tracker shares one
 * FrameStateHolder per root view through a view tag, and it reuses a single frame-data object and
 * states list for every frame. Its lastFrameNanos, minimumFrameNanos and frameEndNanos are read
 * and updated by the listener between frames. Subclasses override getRefreshIntervalNanos and
 * buildFrameData.
 */
package app.metrics.frame

import android.annotation.TargetApi
import android.app.Activity
import android.view.Choreographer
import android.view.FrameMetrics
import android.view.View
import android.view.Window
import co.kr.lorlazo.mainapp.R
import java.lang.ref.WeakReference

@TargetApi(24)
internal open class FrameTracker(
  config: FrameTrackerConfig, view: View, window: Window
) {

  companion object {
    /**
     * This value lives in the companion, so once computed it is shared by every tracker in the
     * process.
     */
    private var defaultRefreshIntervalNanos = -1L
  }

  private val viewRef = WeakReference<View>(view)
  private val choreographer = Choreographer.getInstance()

  val frameStateHolder: FrameStateHolder

  init {
    val rootView = view.rootView
    // The first tracker on a root view creates the holder and tags the view with it. Later
    // trackers on the same root reuse that holder.
    var holder = rootView.getTag(R.id.currentFrameStateHolder) as FrameStateHolder?
    if (holder == null) {
      holder = FrameStateHolder().also {
        rootView.setTag(R.id.currentFrameStateHolder, it)
      }
    }
    frameStateHolder = holder
  }

  var window: Window = window
  val states = ArrayList<String?>()

  init {
    FrameData(states)
  }

  private val frameData = FrameDataWithCpuTime(states)
  /**
   * The listener keeps a reference back to this tracker and reads its frame fields on every frame.
   */
  val listener: FrameMetricsListener = FrameMetricsListener(this, config)

  var lastFrameNanos: Long = 0L
  var minimumFrameNanos: Long = 0L
  var frameEndNanos: Long = 0L

  open fun getRefreshIntervalNanos(frameMetrics: FrameMetrics): Long {
    val view = viewRef.get()
    val field = FrameTimeReflector.lastFrameTimeNanosField
    // The interval is computed only once. A refresh rate outside 30 to 200 Hz, or a view that is
    // not in an Activity, falls back to 60 Hz. At 60 Hz this gives 1000 / 60 × 1,000,000 =
    // 16,666,666 ns; at 90 Hz it gives 11,111,111 ns.
    if (defaultRefreshIntervalNanos < 0) {
      val window = if (view?.context is Activity)
        (view?.context as Activity).window
      else null
      var refreshRate =
        window?.windowManager?.defaultDisplay?.refreshRate?.takeIf {
          it in 30.0f..200.0f
        } ?: 60.0F
      defaultRefreshIntervalNanos = (1000 / refreshRate * 1_000_000).toLong()
    }
    return defaultRefreshIntervalNanos
  }

  open fun buildFrameData(
    frameStartNanos: Long,
    jankThresholdNanos: Long,
    frameMetrics: FrameMetrics
  ): FrameDataWithCpuTime {
    // The UI duration is the sum of six phase durations, from unknown delay through sync.
    val updatedFrame =
      frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) +
          frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION) +
          frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION) +
          frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) +
          frameMetrics.getMetric(FrameMetrics.DRAW_DURATION) +
          frameMetrics.getMetric(FrameMetrics.SYNC_DURATION)

    // Setting frameEndNanos here lets the listener start the next frame no earlier than this one
    // ends.
    frameEndNanos = frameStartNanos + updatedFrame
    frameStateHolder.currentState?.collectFrameStates(states)
    val isJank = updatedFrame > jankThresholdNanos
    val cpuDuration =
      frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)

    // The same object is filled in and returned for every frame, so callers must copy any values
    // they want to keep beyond the current frame.
    return frameData.apply {
      this.frameStartNanos = frameStartNanos
      this.frameDurationUiNanos = updatedFrame
      this.isJank = isJank
      this.frameDurationCpuNanos = cpuDuration
    }
  }

  /**
   * Returns the value of the Choreographer's mLastFrameTimeNanos field, read by reflection.
   */
  fun getLastFrameTimeNanos(frameMetrics: FrameMetrics?): Long {
    return try {
      // Reads the field from this tracker's Choreographer instance. Any reflection error
      // propagates to the caller.
      FrameTimeReflector.lastFrameTimeNanosField[choreographer] as Long
    } catch (exception: Throwable) {
      throw exception
    }
  }
}
