/*
 * Shows one review media item, either an image or a looping video, picked from a URL list passed
 * in arguments. onCreateView builds the view binding by hand, and onViewCreated chooses image or
 * video by file extension and wires the click handlers. Video playback is stopped on pause and
 * prepared again on resume, with VideoPreparedListener and PlayerClickListener changing the
 * player, buttons and muted flag. Events such as "startVideo" or "showGallery" go out through the
 * adapter's listener.
 */
package app.callback

import adapter.ImagePagerAdapter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.log
import app.binding.layout.ReviewMediaBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

// 이미지, 비디오 보는 프래그먼트
class ReviewMediaFragment : Fragment() {
    lateinit var binding: ReviewMediaBinding
    /**
     * Set only when arguments exist; onViewCreated reads it, so arguments must carry a list
     * holding index position.
     */
    lateinit var imageUrl: List<String>
    var position: Int = 0
    var callbacks: ImagePagerAdapter? = null

    var mediaPlayer: MediaPlayer? = null
    var videoUri: Uri? = null
    /**
     * Starts true to match the zero volume set when the player is prepared.
     */
    var muted: Boolean = true

    fun notifyEvent(event: String) {
        // Nothing happens if either callbacks or its listener is null.
        callbacks?.listener?.invoke(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            imageUrl = args.getStringArrayList("arg_image_urls") ?: emptyList()
            position = args.getInt("arg_position", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so layout parameters from a container are not applied.
        val view = inflater.inflate(R.layout.photo_review, null, false)
        // 찾지 못한 뷰의 ID를 예외 메시지에 사용
        var missingId = R.id.photoView
        val photoView = view.findViewById<ImageView>(R.id.photoView)
        if (photoView != null) {
            missingId = R.id.muteBtn
            val muteButton = view.findViewById<ImageView>(R.id.muteBtn)
            if (muteButton != null) {
                missingId = R.id.playBtn
                val playButton = view.findViewById<ImageView>(R.id.playBtn)
                if (playButton != null) {
                    missingId = R.id.videoView
                    val videoView = view.findViewById<VideoView>(R.id.videoView)
                    if (videoView != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        val layout = view as ConstraintLayout
                        val newBinding = ReviewMediaBinding()
                        newBinding.photoView = photoView
                        newBinding.muteButton = muteButton
                        newBinding.playButton = playButton
                        newBinding.videoView = videoView
                        binding = newBinding
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.isPlaying) {
            // stopPlayback ends playback and drops the prepared player, so onResume has to set the
            // URI again.
            binding.videoView.stopPlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        log("비디오 onResume tag : " + tag)
        // 비디오 뷰가 보이고 비디오 URI가 있다면 다시 준비
        if (binding.videoView.visibility == View.VISIBLE) {
            val uri = videoUri
            if (uri != null) {
                binding.videoView.setVideoURI(uri)
                binding.videoView.setOnPreparedListener(VideoPreparedListener(this, 1))
            }
        } else if (binding.photoView.visibility == View.VISIBLE) {
            notifyEvent("showUi")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 이미지, 비디오 분리
        val url = imageUrl[position]

        // 비디오
        if (url.contains(".mp4") || url.contains(".mov") || url.contains(".avi")) {
            // The check is a case-sensitive substring match anywhere in the URL, so "clip.MP4" is
            // shown as an image.
            binding.photoView.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE

            // Kept so onResume can prepare the same video again.
            videoUri = Uri.parse(Const.PHOTO_REVIEW_IMAGE + imageUrl[position])

            binding.videoView.setVideoURI(videoUri)

            binding.videoView.setOnPreparedListener(VideoPreparedListener(this, 0))

            binding.videoView.setOnClickListener(PlayerClickListener(this, 0))
            binding.playButton.setOnClickListener(PlayerClickListener(this, 1))
        } else {
            binding.videoView.visibility = View.GONE
            binding.photoView.visibility = View.VISIBLE
            binding.photoView.setOnClickListener { notifyEvent("showGallery") }

            // Both disk and memory caching are turned off, so the image is fetched again on every
            // load.
            Glide.with(this)
                .load(Const.PHOTO_REVIEW_IMAGE + imageUrl[position])
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(binding.photoView)

        }

        // Set for both media types; the mute handler acts only while the video is playing.
        binding.muteButton.setOnClickListener(PlayerClickListener(this, 2))
    }
}
