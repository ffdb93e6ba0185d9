/*
 * Receives the per-frame metrics from a window on API 24 and up and turns them into recorded frame
 * rates. For each frame it asks the tracker for a start time and a refresh interval. It builds the
 * frame data with a jank threshold equal to that interval times config.jankThreshold. It then
 * records a refresh-normalized rate into every rate estimator entry.
 */
package app.metrics.frame

import android.annotation.TargetApi
import android.view.FrameMetrics
import android.view.Window
import app.metrics.estimator.RateEstimatorEntry
import app.platform.SdkInfo
import kotlin.math.max

@TargetApi(24)
internal class FrameMetricsListener(
  val tracker: FrameTracker, val config: FrameTrackerConfig
) : Window.OnFrameMetricsAvailableListener {

  override fun onFrameMetricsAvailable(
    window: Window?,
    frameMetrics: FrameMetrics,
    dropCountSinceLastInvocation: Int
  ) {
    tracker.apply {
      val lastChoreographerFrameTimeNanos = getLastFrameTimeNanos(frameMetrics)
      // The start time is the later of the Choreographer's last frame time and the previous
      // frame's end, so frames never overlap.
      val frameStartNanos = max(lastChoreographerFrameTimeNanos, frameEndNanos)
      // Frames that start before minimumFrameNanos are skipped. A start time equal to the last
      // processed one is treated as a duplicate report and dropped.
      if (frameStartNanos < minimumFrameNanos || frameStartNanos == lastFrameNanos) {
        return
      }

      val refreshIntervalNanos = getRefreshIntervalNanos(frameMetrics)
      val frameData = tracker.buildFrameData(
        frameStartNanos, (refreshIntervalNanos.toFloat() * config.jankThreshold).toLong(),
        frameMetrics
      )
      for (rateEstimatorEntry in config.rateEstimator.entries) {
        val entry = rateEstimatorEntry as RateEstimatorEntry
        val frameDurationNanos = frameData.frameDurationUiNanos.toDouble()
        // Frames with a zero UI duration are skipped, which avoids dividing by zero.
        if (frameDurationNanos > 0.0) {
          val frameRate = RateEstimatorEntry.NANOS_PER_SECOND / frameDurationNanos
          val buildInfo = entry.buildInfo
          // On SDK 31 and up, the refresh rate comes from the entry's interval. On 30 it uses the
          // fallback rate. Below 30, the entry keeps whatever refresh rate it already has.
          if ((buildInfo as SdkInfo).sdkInt >= 31) {
            entry.refreshRate = RateEstimatorEntry.NANOS_PER_SECOND / entry.refreshIntervalNanos
          } else if (buildInfo.sdkInt == 30) {
            entry.refreshRate = entry.fallbackRefreshRate
          }
          // Frame rate scaled to a 60 Hz display, capped at 60
          val normalizedRate = (60.0 / entry.refreshRate * frameRate).coerceAtMost(60.0)
          // As an example, a 100 fps frame on a 120 Hz display gives 60 / 120 × 100 = 50. Rates of
          // 1 or less are not recorded.
          if (normalizedRate > 1.0) {
            entry.recorder.record(normalizedRate)
          }
        }
      }
      lastFrameNanos = frameStartNanos
    }
  }
}
