package com.dorrario.hd.themes.helper

import android.telecom.CallAudioState

/**
 * The last audio state (route, mute) that the in-call service reported; earpiece and not muted
 * until the first report.
 */
class AudioModeProvider private constructor() {
    var audioState: CallAudioState =
        CallAudioState(false, CallAudioState.ROUTE_EARPIECE, CallAudioState.ROUTE_ALL)
        private set

    fun onAudioStateChanged(audioState: CallAudioState) {
        this.audioState = audioState
    }

    companion object {
        private val instance = AudioModeProvider()

        fun getInstance(): AudioModeProvider = instance
    }
}
