package app.binding.layout

import android.widget.ImageView
import android.widget.VideoView

/** The views of one review media page (layout photo_review), filled by ReviewMediaFragment. */
class ReviewMediaBinding {
    lateinit var photoView: ImageView
    lateinit var muteButton: ImageView
    lateinit var playButton: ImageView
    lateinit var videoView: VideoView
}
