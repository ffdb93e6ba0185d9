/*
 * Called when a review video is prepared: kind 0 stores the player, sets looping and mutes it
 * without starting playback. Any other kind also resets the muted flag and mute icon, shows the
 * mute button, hides play, starts the video and sends "startVideo".
 */
package app.callback

import android.media.MediaPlayer
import android.view.View
import co.kr.lorlazo.mainapp.R

class VideoPreparedListener(private val owner: ReviewMediaFragment, private val kind: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        when (kind) {
            0 -> {
                // 최초 준비 단계: 루프 및 뮤트 세팅
                owner.mediaPlayer = mp
                mp?.isLooping = true
                owner.mediaPlayer?.setVolume(0f, 0f)
            }
            else -> {
                // 재준비 단계: 뮤트 및 버튼 상태 세팅 후 재생
                owner.mediaPlayer = mp
                mp?.isLooping = true
                owner.mediaPlayer?.setVolume(0f, 0f)
                owner.muted = true
                owner.binding.muteButton.setImageResource(R.drawable.vol_mute_icon)
                owner.binding.muteButton.visibility = View.VISIBLE
                owner.binding.videoView.start()
                owner.binding.playButton.visibility = View.GONE
                owner.notifyEvent("startVideo")
            }
        }
    }
}
