package com.dorrario.hd.themes.helper

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/**
 * The keypad's DTMF feedback: one tone a key, at [volume] percent (ToneGenerator's 0..100 scale;
 * larger values play at full volume), on the DTMF stream.
 */
class ToneGeneratorHelper(context: Context?, volume: Int) {
    private val toneGenerator: ToneGenerator? = try {
        ToneGenerator(AudioManager.STREAM_DTMF, volume.coerceIn(0, ToneGenerator.MAX_VOLUME))
    } catch (e: RuntimeException) {
        // no audio hardware for tones
        null
    }

    fun startTone(character: Char) {
        val tone = TONES[character] ?: return
        toneGenerator?.startTone(tone)
    }

    fun stopTone() {
        toneGenerator?.stopTone()
    }

    companion object {
        private val TONES = mapOf(
            '0' to ToneGenerator.TONE_DTMF_0, '1' to ToneGenerator.TONE_DTMF_1,
            '2' to ToneGenerator.TONE_DTMF_2, '3' to ToneGenerator.TONE_DTMF_3,
            '4' to ToneGenerator.TONE_DTMF_4, '5' to ToneGenerator.TONE_DTMF_5,
            '6' to ToneGenerator.TONE_DTMF_6, '7' to ToneGenerator.TONE_DTMF_7,
            '8' to ToneGenerator.TONE_DTMF_8, '9' to ToneGenerator.TONE_DTMF_9,
            '*' to ToneGenerator.TONE_DTMF_S, '#' to ToneGenerator.TONE_DTMF_P
        )
    }
}
