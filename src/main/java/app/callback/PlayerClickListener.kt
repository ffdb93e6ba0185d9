/*
 * Handles clicks for the review media fragment by kind: 0 pauses the video, 1 starts it, and any
 * other value toggles mute. Play and mute buttons are shown or hidden so only one is visible, and
 * each start or stop is reported through the fragment's notifyEvent.
 */
package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.log

class PlayerClickListener(private val owner: ReviewMediaFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(owner.binding) {
                    // A video that cannot be paused leaves the buttons and the fragment's
                    // listeners unchanged.
                    if (videoView.canPause()) {
                        videoView.pause()
                        playButton.visibility = View.VISIBLE
                        muteButton.visibility = View.GONE
                        owner.notifyEvent("stopVideo")
                    }
                }
            }
            1 -> {
                with(owner.binding) {
                    videoView.start()
                    playButton.visibility = View.GONE
                    muteButton.visibility = View.VISIBLE
                    owner.notifyEvent("startVideo")
                }
            }
            else -> {
                log("음소거 버튼 클릭")
                with(owner.binding) {
                    // 재생 중일 때만
                    if (videoView.isPlaying) {
                        // The flag and icon flip even when mediaPlayer is null, in which case the
                        // volume itself is not changed.
                        if (owner.muted) {
                            log("음소거 해제")
                            muteButton.setImageResource(R.drawable.vol_icon)
                            owner.mediaPlayer.let { it?.setVolume(1f, 1f) }
                            owner.muted = false
                        } else {
                            log("음소거")
                            muteButton.setImageResource(R.drawable.vol_mute_icon)
                            owner.mediaPlayer.let { it?.setVolume(0f, 0f) }
                            owner.muted = true
                        }
                    }
                }
            }
        }
    }
}
