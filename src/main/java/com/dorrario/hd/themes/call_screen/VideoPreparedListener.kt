/*
 * Once the MediaPlayer is prepared, sets up a muted, looping video background and scales
 * activity.binding.videoBackground by the video aspect ratio divided by the view aspect ratio.
 * Both classId branches do the same work.
 */
package com.dorrario.hd.themes.call_screen

import android.media.MediaPlayer

class VideoPreparedListener(private val activity: CallscreenActivity, private val classId: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when(classId){
            0 -> {
                val imageRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
                val viewRatio = activity.binding.videoBackground.width / activity.binding.videoBackground.height.toFloat()
                // For example, a 1080x1920 video (0.5625) in a 1080x2400 view (0.45) gives 1.25,
                // so scaleX is 1.25; a 1080x2400 video in a 1080x1920 view gives 0.8, so scaleY
                // becomes 1.25.
                val difRatio = imageRatio / viewRatio

                // Stretch the view so the video fills it without distortion
                if (difRatio >= 1) {
                    activity.binding.videoBackground.scaleX = difRatio
                } else {
                    activity.binding.videoBackground.scaleY = 1 / difRatio
                }
                mediaPlayer.isLooping = true
                // Zero volume on both channels keeps the background silent.
                mediaPlayer.setVolume(0f, 0f)
            }
            else -> {
                val imageRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
                val viewRatio = activity.binding.videoBackground.width / activity.binding.videoBackground.height.toFloat()
                val difRatio = imageRatio / viewRatio

                // Stretch the view so the video fills it without distortion
                if (difRatio >= 1) {
                    activity.binding.videoBackground.scaleX = difRatio
                } else {
                    activity.binding.videoBackground.scaleY = 1 / difRatio
                }
                mediaPlayer.isLooping = true
                mediaPlayer.setVolume(0f, 0f)
            }
        }
    }

}
