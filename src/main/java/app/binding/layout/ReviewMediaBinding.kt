package app.binding.layout

import android.widget.ImageView
import android.widget.VideoView

/** The views of one review media page (layout photo_review), filled by ReviewMediaFragment. */
class ReviewMediaBinding {
    /** photoView */
    lateinit var a_4: ImageView
    /** muteBtn */
    lateinit var b: ImageView
    /** playBtn */
    lateinit var c: ImageView
    /** videoView */
    lateinit var d: VideoView
}
