/*
 * Holds the timing of one frame: its start time, its UI duration, whether it counts as jank, and
 * the list of state strings collected for it.
 */
package app.metrics.frame

internal open class FrameData(
  open val states: List<String?>
) {
  var frameStartNanos = 0L
  var frameDurationUiNanos = 0L
  var isJank = false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The classes must match exactly, so a subclass instance never equals a plain FrameData.
    if (javaClass != other?.javaClass) return false

    other as FrameData

    // All fields are mutable and all take part in equality and hashing. An instance changed while
    // it sits in a hash set or map cannot be found again.
    if (frameStartNanos != other.frameStartNanos) return false
    if (frameDurationUiNanos != other.frameDurationUiNanos) return false
    if (isJank != other.isJank) return false
    if (states != other.states) return false

    return true
  }

  override fun hashCode(): Int {
    var result = frameStartNanos.hashCode()
    result = 31 * result + frameDurationUiNanos.hashCode()
    result = 31 * result + isJank.hashCode()
    result = 31 * result + states.hashCode()
    return result
  }

  override fun toString(): String {
    return "FrameData(frameStartNanos=$frameStartNanos, " +
        "frameDurationUiNanos=$frameDurationUiNanos, isJank=$isJank, states=$states)"
  }
}
