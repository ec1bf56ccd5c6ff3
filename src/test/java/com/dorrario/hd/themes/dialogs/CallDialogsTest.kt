/*
 * Tests two in-call bottom sheets against a bare InCallService that Robolectric starts and
 * TelecomKit wraps. The audio-route test registers that service with the TelecomAdapter singleton
 * so a tap can change the service's route; tearDown clears it again. The conference test builds a
 * parent call with two children through TelecomKit and checks that row taps reach the right calls,
 * as logged in TelecomKit's requests. Each sheet is shown in a plain AppCompatActivity, and
 * TelecomKit.idle() runs after showing and after taps before anything is asserted.
 */
package com.dorrario.hd.themes.dialogs

import android.os.Bundle
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.TelecomKit
import com.dorrario.hd.themes.databinding.ItemConferenceCallBinding
import com.dorrario.hd.themes.helper.TelecomAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A concrete subclass with no overrides, so Robolectric has a service class to instantiate.
 */
class BareInCallService : InCallService()

@RunWith(RobolectricTestRunner::class)
class CallDialogsTest {
    private val service = Robolectric.setupService(BareInCallService::class.java)
    private val telecom = TelecomKit(service)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Keeps the service registered by one test from staying in the singleton for the next.
     */
    @After
    fun tearDown() = TelecomAdapter.getInstance()!!.clearInCallService()

    // audio route sheet: only the routes the call supports are offered, the current one marked; a tap switches
    @Test
    fun audioRouteSheetOffersSupportedRoutesAndSwitches() {
        TelecomAdapter.getInstance()!!.setInCallService(service)
        val dialog = AudioSelectorDialog().apply {
            arguments = Bundle().apply {
                // Not muted, route earpiece, supported mask earpiece|speaker. Headset is not in
                // the mask, so its row is expected hidden, and earpiece is expected marked
                // selected.
                putParcelable("audio_state", CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                    CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER))
            }
        }
        dialog.show(activity.supportFragmentManager, "audio")
        TelecomKit.idle()
        val root = dialog.requireView()
        assertEquals(View.GONE, root.findViewById<TextView>(R.id.audio_route_headset).visibility)
        assertTrue(root.findViewById<TextView>(R.id.audio_route_earpiece).isSelected)

        root.findViewById<TextView>(R.id.audio_route_speaker).performClick()
        TelecomKit.idle()
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
        // Accepts either state, since the dismissal may still be in progress or already complete.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    // conference sheet: each member is listed; split and end act on that member as its capabilities allow
    @Test
    fun conferenceSheetSplitsAndEndsMembers() {
        // "a" may split and disconnect, while "b" may only disconnect, so row 1 is expected to
        // hide its split button.
        val both = Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE or Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE
        telecom.add("a", "5550001", Call.STATE_ACTIVE, both, parent = "c")
        telecom.add("b", "5550002", Call.STATE_ACTIVE, Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE, parent = "c")
        // The parent has no number of its own and lists a and b as its children, in that order.
        val conference = telecom.add("c", null, Call.STATE_ACTIVE, children = listOf("a", "b"))

        val sheet = ConferenceDialog().apply { mCallList = conference.children }
        sheet.show(activity.supportFragmentManager, "conference")
        TelecomKit.idle()
        val list = sheet.binding.recyclerviewConferenceCall
        // A manual measure and layout makes the RecyclerView create its child views, so getChildAt
        // can return both rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        fun row(i: Int) = ItemConferenceCallBinding.bind(list.getChildAt(i))
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("5550001", row(0).textContactNameOrNumber.text.toString())
        assertEquals(View.GONE, row(1).imageSplitCall.visibility)

        row(0).imageSplitCall.performClick()
        row(1).imageEndCall.performClick()
        // The log order follows the click order: split on a, then disconnect on b.
        assertEquals(listOf("splitFromConference a", "disconnectCall b"), telecom.requests)
    }
}
