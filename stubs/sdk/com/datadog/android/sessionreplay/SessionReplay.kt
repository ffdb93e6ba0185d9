// STAND-IN for Datadog's session replay (dd-sdk-android-session-replay is not served): only the members the app
// calls. enable() keeps the configuration it is given and records nothing.
package com.datadog.android.sessionreplay

enum class TouchPrivacy { SHOW, HIDE }

enum class ImagePrivacy { MASK_NONE, MASK_LARGE_ONLY, MASK_ALL }

enum class TextAndInputPrivacy { MASK_SENSITIVE_INPUTS, MASK_ALL_INPUTS, MASK_ALL }

class SessionReplayConfiguration(
    val sampleRate: Float,
    val touchPrivacy: TouchPrivacy,
    val imagePrivacy: ImagePrivacy,
    val textAndInputPrivacy: TextAndInputPrivacy,
) {
    class Builder(private val sampleRate: Float) {
        private var touchPrivacy = TouchPrivacy.HIDE
        private var imagePrivacy = ImagePrivacy.MASK_ALL
        private var textAndInputPrivacy = TextAndInputPrivacy.MASK_ALL

        fun setTouchPrivacy(privacy: TouchPrivacy) = apply { touchPrivacy = privacy }
        fun setImagePrivacy(privacy: ImagePrivacy) = apply { imagePrivacy = privacy }
        fun setTextAndInputPrivacy(privacy: TextAndInputPrivacy) = apply { textAndInputPrivacy = privacy }
        fun build() = SessionReplayConfiguration(sampleRate, touchPrivacy, imagePrivacy, textAndInputPrivacy)
    }
}

object SessionReplay {
    /** The configuration enabled last, or null. */
    var configuration: SessionReplayConfiguration? = null
        private set

    @JvmStatic
    fun enable(configuration: SessionReplayConfiguration) {
        this.configuration = configuration
    }
}
