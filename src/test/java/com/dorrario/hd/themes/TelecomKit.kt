package com.dorrario.hd.themes

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.ParcelableCall
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/**
 * Telecom's side of a bound InCallService, driven through the service's own binder as the system
 * drives it: it hands the service calls, changes their state, and records what the app asks of
 * telecom ("answerCall 1 0", "rejectCall 1 true Busy", ...).
 */
class TelecomKit(val service: InCallService) {
    val requests = mutableListOf<String>()
    private val binder = service.onBind(Intent(InCallService.SERVICE_INTERFACE)) as IInCallService
    private val sent = mutableMapOf<String, ParcelableCall>()

    init {
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, args ->
            if (m.name != "asBinder") requests += (listOf(m.name) + (args ?: emptyArray()).map { "$it" }).joinToString(" ")
            null
        } as IInCallAdapter
        binder.setInCallAdapter(adapter)
        idle()
    }

    /** Adds a call (id, number, state, capabilities, conference children) and returns the app's Call for it. */
    fun add(id: String, number: String?, state: Int, capabilities: Int = 0, children: List<String> = emptyList(),
            parent: String? = null): Call {
        sent[id] = build(id, number, state, capabilities, children, parent)
        binder.addCall(sent[id])
        idle()
        return call(id)
    }

    /** Telecom reports a new state (or capabilities) for a call it handed over before. */
    fun update(id: String, state: Int, capabilities: Int? = null) {
        val old = sent.getValue(id)
        sent[id] = ParcelableCall.ParcelableCallBuilder.fromParcelableCall(old).setState(state)
            .setCapabilities(capabilities ?: old.capabilities).createParcelableCall()
        binder.updateCall(sent[id])
        idle()
    }

    fun audio(route: Int, muted: Boolean = false, mask: Int = CallAudioState.ROUTE_ALL) {
        binder.onCallAudioStateChanged(CallAudioState(muted, route, mask))
        idle()
    }

    fun call(id: String): Call = service.calls.first { it.details.telecomCallId == id }

    private fun build(id: String, number: String?, state: Int, capabilities: Int, children: List<String>, parent: String?) =
        ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setCapabilities(capabilities)
            .setHandle(number?.let { Uri.fromParts("tel", it, null) }).setChildCallIds(children).setParentCallId(parent)
            .setConferenceableCallIds(emptyList()).setCallDirection(
                if (state == Call.STATE_RINGING) Call.Details.DIRECTION_INCOMING else Call.Details.DIRECTION_OUTGOING
            ).createParcelableCall()

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
