/*
 * Extends FrameData with a CPU duration, which is included in equality, hashing and the text
 * output.
 */
package app.metrics.frame

internal class FrameDataWithCpuTime(
  states: ArrayList<String?>
) : FrameData(states) {
  var frameDurationCpuNanos = 0L

  override fun equals(other: Any?): Boolean {
    // Equality needs a FrameDataWithCpuTime, the parent's exact-class check on the same four
    // fields, and a matching CPU duration.
    return other is FrameDataWithCpuTime &&
        super.equals(other) &&
        frameDurationCpuNanos == other.frameDurationCpuNanos
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + frameDurationCpuNanos.hashCode()
    return result
  }

  override fun toString(): String {
    return "FrameData(frameStartNanos=$frameStartNanos, " +
        "frameDurationUiNanos=$frameDurationUiNanos, " +
        "frameDurationCpuNanos=$frameDurationCpuNanos, " +
        "isJank=$isJank, states=$states)"
  }
}
