/*
 * Drives CallscreenActivity end to end against a Robolectric PhoneCallService wrapped in
 * TelecomKit. Tests add and update calls through TelecomKit, which leads the service to start the
 * screen. They then click bound views and compare TelecomKit.requests, a list of strings that each
 * name a call command and its arguments. openScreen takes the activity the service started from
 * the application's started-activity queue and builds it from that intent, so a call must be added
 * before openScreen is called. settle gives lookups on other threads time to post back, and
 * tearDown destroys the screen and clears the static call list so nothing leaks into the next
 * test.
 */
package com.dorrario.hd.themes.call_screen

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.TelecomManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.TelecomKit
import com.dorrario.hd.themes.add_call.AddCallActivity
import com.dorrario.hd.themes.broadcasts.RemindCallReceiver
import com.dorrario.hd.themes.call_info.CallInfoActivity
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.services.PhoneCallService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Built in setUp around a freshly set-up PhoneCallService; its requests list records what the
     * screen asked telecom to do.
     */
    private lateinit var telecom: TelecomKit
    /**
     * Null until openScreen runs; tearDown only walks a screen that was actually opened.
     */
    private var screen: ActivityController<CallscreenActivity>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        Preferences.setCallSettingBanner(app, false) // the full-screen incoming style
        telecom = TelecomKit(Robolectric.setupService(PhoneCallService::class.java))
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        // calls lives on CallscreenActivity itself and outlives the activity, so it is reset here
        // to keep one test's calls out of the next.
        CallscreenActivity.calls = null
    }

    /** The screen as PhoneCallService started it. */
    private fun openScreen(): CallscreenActivity {
        // nextStartedActivity removes the intent from the queue, so each openScreen consumes one
        // start; the assertion fails if something else was started first.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CallscreenActivity::class.java.name, started.component?.className)
        // Building from the started intent gives the activity exactly the extras the service put
        // on it.
        screen = Robolectric.buildActivity(CallscreenActivity::class.java, started).setup()
        settle()
        return screen!!.get()
    }

    /** Lets the caller-name lookups (a thread each, answered on the main thread) finish. */
    private fun settle() = repeat(5) { Thread.sleep(30); TelecomKit.idle() }

    // an incoming call opens the call screen with the number and state; it closes when the call ends,
    // and the after-call screen opens
    @Test
    fun incomingCallOpensTheScreenWhichClosesWhenTheCallEnds() {
        // The after-call screen is enabled and the app made the default dialer; under these
        // settings CallInfoActivity is expected to start on disconnect.
        Preferences.setCallBackScreenEnable(app, true)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val activity = openScreen()
        assertEquals("5551234", activity.binding.textSingleCallerName.text.toString())
        // The expected text comes from FunctionHelper.getStateName for the same state, so the test
        // follows whatever label that helper gives.
        assertEquals(FunctionHelper.getStateName(app, Call.STATE_RINGING), activity.binding.textSingleCallState.text.toString())
        assertEquals(View.VISIBLE, activity.binding.groupSlideToAnswerLayout.visibility)

        telecom.update("1", Call.STATE_DISCONNECTED)
        settle()
        assertTrue(activity.isFinishing)
        val afterCall = shadowOf(app).nextStartedActivity
        assertEquals(CallInfoActivity::class.java.name, afterCall.component?.className)
        assertEquals("5551234", afterCall.getStringExtra("phoneNumber"))
        // A ringing call that disconnects without being answered is reported with callType MISSED.
        assertEquals("MISSED", afterCall.getStringExtra("callType"))
    }

    // an answered call's length reaches the after-call screen as elapsed time, not as a time relative to now
    @Test
    fun answeredCallReportsItsLengthAsElapsedTime() {
        Preferences.setCallBackScreenEnable(app, true)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        telecom.add("1", "5551234", Call.STATE_RINGING)
        openScreen()
        telecom.update("1", Call.STATE_ACTIVE)
        telecom.update("1", Call.STATE_DISCONNECTED)
        settle()
        // Other activities may have been started first, so the queue is drained until a
        // CallInfoActivity intent appears; first throws if the sequence runs out with none.
        val afterCall = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == CallInfoActivity::class.java.name }
        // The call goes active and disconnects at once, so its elapsed length is under a second
        // and formats as 00:00.
        assertEquals("00:00", afterCall.getStringExtra("callDuration"))
    }

    // the answer and decline buttons, the slide, and decline with a quick reply
    @Test
    fun answerDeclineSlideAndQuickReply() {
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val activity = openScreen()
        activity.binding.btnIncomingAccept.performClick()
        activity.binding.btnIncomingDecline.performClick()
        activity.binding.slideToAnswerView.onSlideCompleteListener!!.onSlideComplete(activity.binding.slideToAnswerView)
        // Each entry is the method, the call id and its arguments: answerCall records id 1 and 0,
        // while a plain decline records false and an empty message, which is why the string ends
        // in a space.
        assertEquals(listOf("answerCall 1 0", "rejectCall 1 false ", "answerCall 1 0"), telecom.requests)

        telecom.requests.clear()
        activity.binding.imgMessage.performClick()
        var dialog: AlertDialog? = null
        // The reply dialog can appear only after background work, so up to 50 settle rounds poll
        // for it; if none appears, dialog!! throws.
        repeat(50) { if (dialog == null) { settle(); dialog = ShadowDialog.getLatestDialog() as AlertDialog? } }
        val replies = dialog!!.listView
        // The reply text is read from the adapter instead of being hard-coded, and the decline
        // must carry exactly that text together with true.
        val first = replies.adapter.getItem(0).toString()
        replies.performItemClick(replies, 0, 0)
        assertEquals(listOf("rejectCall 1 true $first"), telecom.requests)
    }

    // in slide mode the ringing screen shows End call below the slider, which declines; remind and
    // message stay above the slider
    @Test
    fun slideModeDeclinesByTheVisibleControl() {
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val activity = openScreen()
        assertTrue(activity.binding.slideToAnswerView.isShown && activity.binding.txtDecline.isShown)
        // Comparing laid-out bounds checks that the remind button sits wholly above the slider.
        assertTrue(activity.binding.imgRemindMe.bottom <= activity.binding.slideToAnswerView.top)
        activity.binding.txtDecline.performClick()
        assertEquals(listOf("rejectCall 1 false "), telecom.requests)
    }

    // remind me later declines the call and sets the alarm that fires RemindCallReceiver; a second
    // caller's reminder is an alarm of its own
    @Test
    fun remindMeLaterSetsTheReminderAlarm() {
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val activity = openScreen()
        activity.binding.imgRemindMe.performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Taken just before the choice so the trigger time can be checked against a window of the
        // first remind_time entry in minutes plus up to 5 s; an entry of 10, for example, allows
        // 600000 to 605000 ms.
        val start = System.currentTimeMillis()
        choices.performItemClick(choices, 0, 0)
        assertEquals(listOf("rejectCall 1 false "), telecom.requests)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        val minutes = app.resources.getIntArray(com.dorrario.hd.themes.R.array.remind_time)[0]
        assertTrue(alarm.triggerAtMs - start in minutes * 60_000L..minutes * 60_000L + 5_000L)
        // The alarm's PendingIntent is unwrapped through its shadow to reach the broadcast intent
        // it will send.
        val reminder = shadowOf(alarm.operation).savedIntent
        assertEquals(RemindCallReceiver::class.java.name, reminder.component?.className)
        assertEquals("5551234", reminder.getStringExtra("NUMBER"))

        // The first call is ended and the started queue cleared, so the next openScreen finds the
        // start for the second call and not a leftover.
        telecom.update("1", Call.STATE_DISCONNECTED)
        settle()
        shadowOf(app).clearNextStartedActivities()
        telecom.add("2", "5559876", Call.STATE_RINGING)
        openScreen().binding.imgRemindMe.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        // Both alarms must still be scheduled, one per number; if the second had replaced the
        // first, only one number would be listed.
        assertEquals(listOf("5551234", "5559876"), alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.getStringExtra("NUMBER") })
    }

    // in call, mute, speaker, keypad tones, swap to the held call, merge, add call, hang up
    @Test
    fun inCallControlsReachTelecom() {
        // Earpiece and speaker are declared supported, matching the masks passed with each
        // telecom.audio push below.
        shadowOf(telecom.service).setSupportedRouteMask(CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
        telecom.add("1", "5551234", Call.STATE_DIALING)
        val activity = openScreen()
        telecom.update("1", Call.STATE_ACTIVE)
        // audio pushes an audio state to the screen; the assertions after each push show the mute
        // and speaker buttons following the pushed state.
        telecom.audio(CallAudioState.ROUTE_EARPIECE, mask = CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
        assertEquals(View.VISIBLE, activity.binding.groupCallFunctions.visibility)
        activity.binding.imgFunctionBgHoldMute.performClick()
        activity.binding.imgFunctionBgSpeaker.performClick()
        telecom.audio(CallAudioState.ROUTE_SPEAKER, muted = true, mask = CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
        assertTrue(activity.binding.imgFunctionBgHoldMute.isActivated && activity.binding.imgFunctionBgSpeaker.isActivated)
        telecom.audio(CallAudioState.ROUTE_EARPIECE, mask = CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
        assertFalse(activity.binding.imgFunctionBgHoldMute.isActivated || activity.binding.imgFunctionBgSpeaker.isActivated)
        activity.binding.imgFunctionBgKeypad.performClick()
        assertEquals(View.VISIBLE, activity.binding.groupKeypad.visibility)
        activity.binding.imgNum5.performClick()
        activity.binding.txtHideKeypad.performClick()
        assertEquals("5", activity.binding.txtKeypadDial.text.toString())
        // Route 8 is CallAudioState.ROUTE_SPEAKER; pressing 5 plays its tone on call 1, a stop
        // follows it, and the digit stays in the keypad field.
        assertEquals(listOf("mute true", "setAudioRoute 8 null", "playDtmfTone 1 5", "stopDtmfTone 1"), telecom.requests)

        telecom.requests.clear()
        // With canAddCall true, the shared add/merge button opens AddCallActivity.
        shadowOf(telecom.service).setCanAddCall(true)
        activity.binding.imgFunctionBgAddCallMergeCall.performClick()
        assertEquals(AddCallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        telecom.update("1", Call.STATE_HOLDING)
        // CAPABILITY_MERGE_CONFERENCE on the new active call turns the same add/merge button into
        // a merge.
        telecom.add("2", "5550002", Call.STATE_ACTIVE, Call.Details.CAPABILITY_MERGE_CONFERENCE)
        settle()
        assertEquals(View.VISIBLE, activity.binding.groupHoldDetails.visibility)
        assertEquals("5551234", activity.binding.textHoldCallerName.text.toString())
        activity.binding.imgFunctionBgSwipeCallFacetime.performClick()
        activity.binding.imgFunctionBgAddCallMergeCall.performClick()
        activity.binding.btnDecline.performClick()
        // Swap resumes the held call 1, merge targets the active call 2, and hang-up ends the
        // active call 2 rather than the held one.
        assertEquals(listOf("unholdCall 1", "mergeConference 2", "disconnectCall 2"), telecom.requests)
    }

    // The hang-up rules: beside a held conference the active call ends first; a conference that is not held ends whole;
    // a ringing call is rejected before the call in progress; swap resumes a held conference first
    @Test
    fun hangUpAndResumePickTheRightCall() {
        // A held conference c whose children a and b point back to it; c carries no number of its
        // own.
        telecom.add("a", "5550001", Call.STATE_HOLDING, parent = "c")
        telecom.add("b", "5550002", Call.STATE_HOLDING, parent = "c")
        telecom.add("c", null, Call.STATE_HOLDING, children = listOf("a", "b"))
        val activity = openScreen()
        telecom.add("d", "5550004", Call.STATE_ACTIVE)
        settle()
        activity.binding.btnDecline.performClick()
        activity.binding.imgFunctionBgSwipeCallFacetime.performClick()
        // Beside the held conference, hang-up ends the active call d, and swap resumes the
        // conference c itself rather than either child.
        assertEquals(listOf("disconnectCall d", "unholdCall c"), telecom.requests)

        telecom.requests.clear()
        telecom.update("d", Call.STATE_DISCONNECTED)
        telecom.update("c", Call.STATE_ACTIVE)
        settle()
        activity.binding.btnDecline.performClick()
        // With c active and nothing else, hang-up disconnects the conference as a whole.
        assertEquals(listOf("disconnectCall c"), telecom.requests)

        telecom.requests.clear()
        // The conference and both children are ended so that only f and the ringing e remain for
        // the last case.
        listOf("c", "a", "b").forEach { telecom.update(it, Call.STATE_DISCONNECTED) }
        telecom.add("f", "5550006", Call.STATE_ACTIVE)
        telecom.add("e", "5550005", Call.STATE_RINGING)
        settle()
        activity.binding.btnDecline.performClick()
        // With e ringing beside an active f, hang-up rejects e and leaves f alone; the
        // second-incoming buttons stay shown for e.
        assertEquals(listOf("rejectCall e false "), telecom.requests)
        assertEquals(View.VISIBLE, activity.binding.groupIncomingButtonTwo.visibility)
    }

    // a contact's own video background comes before the global choice; the chosen button style is used
    @Test
    fun contactBackgroundAndButtonStyle() {
        // The global setting is a video background global.mp4 with the default button style.
        Preferences.setCallButtonType(app, CallButtonsType.DEFAULT)
        Preferences.setBackgroundsType(app, BackgroundsType.VIDEO)
        Preferences.setCurrentSetFileName(app, "global.mp4")
        runBlocking {
            // The contact's own row, keyed by its number, names ann.mp4 as a video and is expected
            // to win over the global file.
            AppDBClient.getInstance(app)!!.appDatabase!!.contactPhotoDao()
                .insertOrUpdate("5551234", BackgroundsType.VIDEO, "ann.mp4", false)
        }
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val activity = openScreen()
        val video = shadowOf(activity.binding.videoBackground) as ShadowVideoView
        // The video path is set only after a background load, so up to 50 settle rounds wait for
        // it.
        repeat(50) { if (video.videoPath == null) settle() }
        assertEquals(File(FunctionHelper.getContactVideoFolder(app), "ann.mp4").absolutePath, video.videoPath)
        assertEquals(View.VISIBLE, activity.binding.btnIncomingAccept.visibility)
        // With DEFAULT buttons the accept button shows and the slide layout is hidden, the reverse
        // of the slide-mode tests.
        assertEquals(View.GONE, activity.binding.groupSlideToAnswerLayout.visibility)
    }
}
