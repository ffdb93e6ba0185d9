/*
 * Replaces the parent's measurements, on API 31 and up, with metrics that each frame reports
 * directly. The refresh interval becomes the frame's own DEADLINE value rather than a cached
 * display rate. Each frame fills a single reused StateFrameData that also records deadline
 * figures.
 */
package app.metrics.frame

import android.view.FrameMetrics
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi

// The DEADLINE and GPU_DURATION metrics it reads exist from API 31 on.
@RequiresApi(31)
internal class StatefulFrameTracker(
  config: FrameTrackerConfig, view: View, window: Window
) : ExtendedFrameTracker(config, view, window) {

  private val stateFrameData: StateFrameData

  init {
    stateFrameData = StateFrameData(this.states).apply {
      vsyncTimeNanos = 0L
      deadlineNanos = 0L
    }
  }

  override fun getRefreshIntervalNanos(frameMetrics: FrameMetrics): Long {
    // The jank threshold the listener computes follows each frame's deadline. If a display changes
    // its rate, the threshold changes with it.
    val metric = frameMetrics.getMetric(FrameMetrics.DEADLINE)
    return metric
  }

  override fun buildFrameData(
    frameStartNanos: Long,
    jankThresholdNanos: Long,
    frameMetrics: FrameMetrics
  ): FrameDataWithCpuTime {
    return frameMetrics.run {
      val updatedFrame =
        getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) +
            getMetric(FrameMetrics.INPUT_HANDLING_DURATION) +
            getMetric(FrameMetrics.ANIMATION_DURATION) +
            getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) +
            getMetric(FrameMetrics.DRAW_DURATION) +
            getMetric(FrameMetrics.SYNC_DURATION)

      frameEndNanos = frameStartNanos + updatedFrame
      frameStateHolder.currentState?.collectFrameStates(states)
      val isJank = updatedFrame > jankThresholdNanos
      val totalDuration = getMetric(FrameMetrics.TOTAL_DURATION)
      // As an example, a total of 20 ms with 6 ms of GPU time and 1 ms of buffer swap gives a CPU
      // duration of 15 ms.
      val cpuDuration =
        totalDuration - getMetric(FrameMetrics.GPU_DURATION) +
            getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)

      // A positive value means the frame overran its deadline. For example, a 20 ms total against
      // a 16.6 ms deadline gives 3.4 ms.
      val deadlineNanos =
        totalDuration - getMetric(FrameMetrics.DEADLINE)

      stateFrameData.apply {
        this.frameStartNanos = frameStartNanos
        this.frameDurationUiNanos = updatedFrame
        this.isJank = isJank
        this.frameDurationCpuNanos = cpuDuration
        this.vsyncTimeNanos = totalDuration
        this.deadlineNanos = deadlineNanos
      }
    }
  }
}
