package com.dorrario.hd.themes.helper

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService

/**
 * The bound in-call service, as the call screen and the notification actions reach it: the calls it
 * holds, the audio route, mute, merge and hold. Without a bound service each action does nothing.
 */
class TelecomAdapter private constructor() {
    private var inCallService: InCallService? = null

    fun setInCallService(inCallService: InCallService) {
        this.inCallService = inCallService
    }

    fun clearInCallService() {
        inCallService = null
    }

    val allCalls: List<Call>?
        get() = inCallService?.calls

    val audioState: CallAudioState?
        get() = inCallService?.callAudioState

    fun mute(shouldMute: Boolean) {
        inCallService?.setMuted(shouldMute)
    }

    fun setAudioRoute(route: Int) {
        inCallService?.setAudioRoute(route)
    }

    fun bluetoothConnect(device: BluetoothDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            inCallService?.requestBluetoothAudio(device)
        } else {
            setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
        }
    }

    /**
     * Merges the call into a conference, or swaps calls when telecom can only swap.
     */
    fun merge(call: Call?) {
        if (call == null) return
        val conferenceable = call.conferenceableCalls
        if (conferenceable.isNotEmpty()) {
            call.conference(conferenceable[0])
        } else if (call.details.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
            call.mergeConference()
        } else if (call.details.can(Call.Details.CAPABILITY_SWAP_CONFERENCE)) {
            call.swapConference()
        }
    }

    fun unholdCall(call: Call?) {
        call?.unhold()
    }

    fun canAddCall(): Boolean = inCallService?.canAddCall() ?: false

    companion object {
        private val instance = TelecomAdapter()

        fun getInstance(): TelecomAdapter? = instance
    }
}
