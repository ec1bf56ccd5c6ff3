/*
 * Answers, rejects or ends telecom calls, picks calls out of a list by state, and speaks the
 * caller's name or number aloud. The spoken path runs from either checkAndSpeckTTS overload,
 * through a contact-name lookup callback, into an announce method and then into speakString. The
 * announce method chooses between name and number and gates speech on the ringer mode and user
 * preferences. All speech goes through the single TextToSpeech instance held in this object:
 * speakString tears down the previous engine before building a new one, and releaseTTS frees it.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.telecom.Call
import java.util.Timer
import java.util.TimerTask

object CallHelper {

    /**
     * The engine shared by every announcement; speakString replaces it each time and releaseTTS
     * clears it.
     */
    private var tts: TextToSpeech? = null
    /**
     * Becomes true only inside the engine's init callback on success, and releaseTTS acts only
     * while it is true.
     */
    private var isTtsInitialized = false
    /**
     * Re-read from the context before each ringer-mode check, so the current ringer mode is used.
     */
    private var mAudioManager: AudioManager? = null

    /**
     * Answers with the call's own video state, so a video call is answered as video and an audio
     * call as audio; a null call is ignored.
     */
    fun acceptCall(call: Call?) {
        call?.let { ongoingCall ->
            ongoingCall.answer(ongoingCall.details.videoState)
        }
    }

    /**
     * A ringing call is rejected, with the text message only when rejectWithMessage is true. A
     * call in any other state (dialing, active, holding) is disconnected instead. A null call does
     * nothing.
     */
    fun cancelCall(call: Call?, rejectWithMessage: Boolean = false, message: String = "") {
        call?.let {
            if (it.state == Call.STATE_RINGING) {
                rejectCall(it, rejectWithMessage, message)
            } else {
                disconnectCall(call)
            }
        }
    }

    private fun disconnectCall(call: Call?) {
        call?.let {
            it.disconnect()
        }
    }

    private fun rejectCall(call: Call?, rejectWithMessage: Boolean = false, message: String) {
        call?.let {
            it.reject(rejectWithMessage, message)
        }
    }

    /**
     * Announcing is handed to the lookup's callback, so speech starts only once the lookup
     * delivers a name, which may be null.
     */
    fun checkAndSpeckTTS(context: Context?, number: String?) {
        FunctionHelper.getContactNameWithCallback(context, number) { name ->
            announceCallerName(context, number, name)
        }
    }

    /**
     * A non-empty name is spoken when the speak-name preference is on. A null or empty name falls
     * back to the number when the speak-number preference is on. In both branches normal ringer
     * mode always speaks, silent and vibrate speak only when their own enable preference is true,
     * and any other mode speaks nothing. Each preference is compared with true, so an unset (null)
     * one counts as off.
     */
    private fun announceCallerName(context: Context?, number: String?, name: String?) {
        if (name?.isNotEmpty() == true) {
            if (Preferences.getSpeakName(context) == true) {
                try {
                    mAudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    when (mAudioManager!!.ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> if (Preferences.getSpeakEnableSilent(context) == true) {
                            speakString(context, name)
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> if (Preferences.getSpeakEnableVibrate(context) == true) {
                            speakString(context, name)
                        }

                        AudioManager.RINGER_MODE_NORMAL -> speakString(context, name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                if (Preferences.getSpeakNumber(context) == true) {
                    try {
                        mAudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        when (mAudioManager!!.ringerMode) {
                            AudioManager.RINGER_MODE_SILENT -> if (Preferences.getSpeakEnableSilent(context) == true) {
                                speakString(context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, number, ' '))
                            }

                            AudioManager.RINGER_MODE_VIBRATE -> if (Preferences.getSpeakEnableVibrate(context) == true) {
                                speakString(context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, number, ' '))
                            }

                            AudioManager.RINGER_MODE_NORMAL -> speakString(context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, number, ' '))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The number is the handle URI's scheme-specific part, so tel:5551234 gives 5551234. A null
     * call or handle gives a null number, which is still passed to the lookup.
     */
    fun checkAndSpeckTTS(context: Context, call: Call?) {
        val number = call?.details?.handle?.schemeSpecificPart
        FunctionHelper.getContactNameWithCallback(context, number) { name ->
            announceCallerFromCall(context, call, name)
        }
    }

    /**
     * Makes the same choices as announceCallerName, except that the fallback re-reads the number
     * from the call's handle instead of taking it as an argument.
     */
    private fun announceCallerFromCall(context: Context, call: Call?, name: String?) {
        if (name?.isNotEmpty() == true) {
            if (Preferences.getSpeakName(context) == true) {
                try {
                    mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    when (mAudioManager!!.ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> if (Preferences.getSpeakEnableSilent(context) == true) {
                            speakString(context, name)
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> if (Preferences.getSpeakEnableVibrate(context) == true) {
                            speakString(context, name)
                        }

                        AudioManager.RINGER_MODE_NORMAL -> speakString(context, name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                if (Preferences.getSpeakNumber(context) == true) {
                    try {
                        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        when (mAudioManager!!.ringerMode) {
                            AudioManager.RINGER_MODE_SILENT -> if (Preferences.getSpeakEnableSilent(context) == true) {
                                speakString(
                                    context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, call?.details?.handle?.schemeSpecificPart, ' '))
                            }

                            AudioManager.RINGER_MODE_VIBRATE -> if (Preferences.getSpeakEnableVibrate(context) == true) {
                                speakString(
                                    context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, call?.details?.handle?.schemeSpecificPart, ' '))
                            }

                            AudioManager.RINGER_MODE_NORMAL -> speakString(
                                context, FunctionHelper.insertCharacterForEveryNDistance(context, 1, call?.details?.handle?.schemeSpecificPart, ' '))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each call stops and shuts down the previous engine before starting a new one, so a new
     * announcement cuts off one still playing. Settings are applied and speech is queued only
     * inside the init callback, and only after init succeeds and the chosen language is neither
     * missing data nor unsupported. Otherwise nothing is spoken.
     */
    private fun speakString(context: Context?, str: String?) {
        try {
            tts?.stop()
            tts?.shutdown()
            isTtsInitialized = false
            tts = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    isTtsInitialized = true
                    val result = tts?.isLanguageAvailable(Preferences.getSpeakLanguage(context))
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        Preferences.getSpeakPitch(context)?.let { tts?.setPitch(it.toFloat()) }
                        Preferences.getSpeakSpeechRate(context)?.let { tts?.setSpeechRate(it.toFloat()) }
                        Preferences.getSpeakLanguage(context)?.let { tts?.language = it }
                        // Total number of times the text is spoken; defaults to 1 when the
                        // preference is unset.
                        val count = Preferences.getSpeakCountPosition(context)?.toInt() ?: 1
                        // Captured by the listener below and incremented from the timer thread on
                        // each repeat.
                        var nowCount = 1
                        val bundle = Bundle()
                        // Sends the first utterance to the ring stream; the repeats below pass no
                        // bundle.
                        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_RING)
                        // The spoken text joins the before text, the name or number and the after
                        // text with single spaces. For example, Incoming plus 5 5 5 plus calling
                        // gives Incoming 5 5 5 calling.
                        tts?.speak("${Preferences.getSpeakBefore(context)} $str ${Preferences.getSpeakAfter(context)}", TextToSpeech.QUEUE_ADD, bundle, "utteranceId")
                        // Repeat the announcement after a delay until the configured count is reached
                        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                            override fun onStart(utteranceId: String?) {}
                            // Every finished utterance, repeats included, lands here, which chains
                            // the repeats. With count 3 and duration 2, the first finish schedules
                            // a repeat after 2000 ms (nowCount becomes 2), and that finish
                            // schedules another (nowCount 3). The third finish stops because 3 is
                            // not below 3, giving three utterances in total.
                            override fun onDone(utteranceId: String?) {
                                try {
                                    if (nowCount < count) {
                                        // A fresh one-shot Timer per repeat; run cancels it
                                        // afterwards so its thread ends.
                                        val timer = Timer()
                                        // The delay is the duration preference in seconds times
                                        // 1000, so an unset preference waits 1000 ms.
                                        timer.schedule(object : TimerTask() {
                                            override fun run() {
                                                nowCount++
                                                tts?.speak("${Preferences.getSpeakBefore(context)} $str ${Preferences.getSpeakAfter(context)}", TextToSpeech.QUEUE_ADD, null, "utteranceId")
                                                timer.cancel()
                                            }
                                        }, ((Preferences.getSpeakDuration(context)?.toInt() ?: 1) * 1000).toLong())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onError(utteranceId: String?) {}
                        })
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Frees the shared engine only after it has reported a successful init; otherwise the field is
     * left untouched.
     */
    fun releaseTTS() {
        try {
            if (isTtsInitialized) {
                if (tts != null) {
                    tts?.stop()
                    tts?.shutdown()
                    tts = null
                    isTtsInitialized = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First holding call in list order, or null for a null or empty list or one with no holding
     * call.
     */
    fun getHoldCall(calls: List<Call>?): Call? {
        if (!calls.isNullOrEmpty()) {
            for (call in calls) {
                if (call.state == Call.STATE_HOLDING) {
                    return call
                }
            }
        }
        return null
    }

    /**
     * First ringing call in list order, or null when there is none.
     */
    fun getRingingCall(calls: List<Call>?): Call? {
        if (!calls.isNullOrEmpty()) {
            for (call in calls) {
                if (call.state == Call.STATE_RINGING) {
                    return call
                }
            }
        }
        return null
    }

    /**
     * First active call with no parent, so conference participants are skipped and only top-level
     * calls qualify.
     */
    fun getActiveCall(calls: List<Call>?): Call? {
        if (!calls.isNullOrEmpty()) {
            for (call in calls) {
                if (call.state == Call.STATE_ACTIVE && call.parent == null) {
                    return call
                }
            }
        }
        return null
    }

    /**
     * Collects every call with no parent into a new list in the original order; a null or empty
     * input gives an empty list, never null.
     */
    fun getCallWhichParentNull(calls: List<Call>?): List<Call> {
        val communicatingCalls: MutableList<Call> =
            ArrayList()
        if (!calls.isNullOrEmpty()) {
            for (call in calls) {
                if (call.parent == null) {
                    communicatingCalls.add(call)
                }
            }
        }
        return communicatingCalls
    }

    /**
     * Returns the first top-level call that is ringing, active or dialing, in list order. Ringing
     * is not preferred over an earlier call: [active A, ringing B] gives A. Holding and other
     * states are passed over, and the result is null when nothing matches.
     */
    fun getActionableCall(calls: List<Call>?): Call? {
        if (!calls.isNullOrEmpty()) {
            for (call in calls) {
                if (call.parent == null) {
                    // Skip calls that are children of a conference
                    if (call.state == Call.STATE_RINGING) {
                        return call
                    } else if (call.state == Call.STATE_ACTIVE || call.state == Call.STATE_DIALING) {
                        return call
                    }
                }
            }
        }
        return null
    }
}
