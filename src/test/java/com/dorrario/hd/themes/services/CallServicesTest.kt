/*
 * Tests the call-handling services: the ringing call's speech, caller-ID window and notification;
 * the missed-call notification service fed by telecom's broadcast; and the monitor job that
 * registers CallReceiver. MissedCallLogProvider stands in for the call log through a shared
 * companion list of rows and a log of the updates it receives. Work that runs off the main thread
 * is driven by handle and waitFor. Both keep pumping the main looper through TelecomKit.idle while
 * a worker runs or a condition settles, because work posted to the main thread would otherwise
 * never run.
 */
package com.dorrario.hd.themes.services

import android.Manifest
import android.app.Application
import android.app.IntentService
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.TelecomKit
import com.dorrario.hd.themes.broadcasts.CallReceiver
import com.dorrario.hd.themes.call_info.CallInfoActivity
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.Preferences
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowTextToSpeech

/** The call log's new missed calls ([rows]: number, date); records what is marked old. */
class MissedCallLogProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns every row whatever the selection, with ids counted from 1, so the service sees each
     * row as a new missed call.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE)).apply {
            rows.forEachIndexed { i, (number, date) -> addRow(arrayOf<Any>(i + 1L, number, date)) }
        }
    /**
     * Records each update as "<NEW value> where <selection> <args>" so that a test can compare the
     * exact query, and reports the row count as the number of rows changed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        updates += "${values?.get(CallLog.Calls.NEW)} where $selection ${args?.joinToString()}"
        return rows.size
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        val rows = mutableListOf<Pair<String, Long>>()
        /**
         * Synchronized because the service writes updates from its worker thread while the test
         * thread reads them.
         */
        val updates = java.util.Collections.synchronizedList(mutableListOf<String>())
    }
}

@RunWith(RobolectricTestRunner::class)
class CallServicesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use fetches the shadow afresh.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
    }

    /** Runs an IntentService's work for [intent] as its worker thread would, while the main thread serves it. */
    private fun IntentService.handle(intent: Intent) {
        // onHandleIntent is protected on IntentService, so it is reached by reflection.
        val method = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        method.isAccessible = true
        var failure: Throwable? = null
        // A throwable on the worker is stored and rethrown on the test thread once the worker
        // ends, so a service failure fails the test instead of dying unseen on the worker thread.
        val worker = thread { try { method.invoke(this, intent) } catch (e: Throwable) { failure = e } }
        // Pumps the main looper every 5 ms while the worker lives, so main-thread work that the
        // service waits on can run; the final idle drains whatever was posted at the end.
        while (worker.isAlive) { TelecomKit.idle(); Thread.sleep(5) }
        TelecomKit.idle()
        failure?.let { throw it }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls up to 200 times, 10 ms apart (about two seconds), pumping the main looper after
        // each miss; the final assert fails if the condition never became true.
        repeat(200) { if (!condition()) { TelecomKit.idle(); Thread.sleep(10) } }
        assertTrue(condition())
    }

    // while ringing (banner style) the caller's number is spoken, the caller-ID window shows, and the
    // Accept/Decline notification is posted; when the call ends the window closes and the notification goes
    @Test
    fun ringingSpeaksShowsWindowAndNotification() {
        Preferences.setSpeakNumber(app, true)
        Preferences.setCallerIdEnable(app, true)
        ShadowSettings.setCanDrawOverlays(true)
        val telecom = TelecomKit(Robolectric.setupService(PhoneCallService::class.java))
        telecom.add("1", "5551234", Call.STATE_RINGING)
        // The speech engine appears only after the call starts ringing, so the test waits for an
        // instance before driving it.
        waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The default locale is marked available before init success is reported, so any language
        // check against it finds it supported.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.getDefault())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The number is expected to be spoken digit by digit, with spaces between the digits, on
        // the ring stream.
        assertTrue(tts.lastSpokenText.contains("5 5 5 1 2 3 4"))
        assertEquals(android.media.AudioManager.STREAM_RING, ShadowTextToSpeech.getLastParams()?.getInt(TextToSpeech.Engine.KEY_PARAM_STREAM))
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        // The single overlay view is the caller-ID window.
        assertEquals(1, windows.views.size)

        val ringing = notifications.allNotifications.single()
        // The actions come in the order Decline then Accept, and NotificationActionsTest relies on
        // this order when it destructures them.
        assertEquals(listOf("Decline", "Accept"), ringing.actions.map { shadowOf(it.actionIntent).savedIntent.action })

        // Disconnecting the only call must remove the window and cancel the notification.
        telecom.update("1", Call.STATE_DISCONNECTED)
        assertEquals(0, windows.views.size)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    // telecom's missed-call broadcast posts the notification with call-back and SMS actions; dismissing
    // it marks the missed calls old
    @Test
    fun missedCallNotificationAndDismissal() {
        MissedCallLogProvider.rows.clear(); MissedCallLogProvider.updates.clear()
        MissedCallLogProvider.rows += "5551234" to 1_000L
        Robolectric.setupContentProvider(MissedCallLogProvider::class.java, CallLog.AUTHORITY)
        // Sends telecom's broadcast and returns the service intent that the app started in
        // response, so the test can run that intent in the service itself.
        fun missedCall(number: String): Intent {
            app.sendBroadcast(Intent(TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION)
                .putExtra(TelecomManager.EXTRA_NOTIFICATION_COUNT, 1)
                .putExtra(TelecomManager.EXTRA_NOTIFICATION_PHONE_NUMBER, number))
            TelecomKit.idle()
            return shadowOf(app).nextStartedService
        }
        val update = missedCall("5551234")
        // One service instance is created and reused for every later intent, as a running
        // IntentService would be.
        val service = Robolectric.buildService(MissedCallNotificationsService::class.java, update).create().get()
        service.handle(update)

        // The missed-call notification is read under id 1.
        val missed = notifications.getNotification(1)
        assertEquals(app.getString(R.string.notification_missedCallTitle), missed.extras.getString("android.title"))
        assertEquals("5551234", missed.extras.getCharSequence("android.text").toString())
        assertEquals(listOf("CALL_BACK", "SMS"), missed.actions.map { shadowOf(it.actionIntent).savedIntent.action })
        // a later caller's notification calls back and messages that caller
        service.handle(missedCall("5559876"))
        // The notification is replaced under the same id, and both actions now carry the newer
        // caller's number.
        val next = notifications.getNotification(1).actions.map { shadowOf(it.actionIntent).savedIntent.getStringExtra("number") }
        assertEquals(listOf("5559876", "5559876"), next)

        // The notification's delete intent is run as the next work item, as dismissing the
        // notification would deliver it.
        service.handle(shadowOf(missed.deleteIntent).savedIntent)
        waitFor { MissedCallLogProvider.updates.isNotEmpty() && notifications.getNotification(1) == null }
        // The expected update sets NEW to 0 for selection "new = 1 AND type = ? " with the missed
        // type as argument; the double space comes from that trailing space plus the provider's
        // separator.
        assertEquals("0 where new = 1 AND type = ?  ${CallLog.Calls.MISSED_TYPE}", MissedCallLogProvider.updates.single())
    }

    // The count: -1 (none given) counts the call log's new missed calls, several get the plural title, 0 clears
    @Test
    fun missedCallCounting() {
        MissedCallLogProvider.rows.clear()
        // Three new missed calls, newest first by date.
        MissedCallLogProvider.rows += listOf("5550001" to 3_000L, "5550002" to 2_000L, "5550003" to 1_000L)
        Robolectric.setupContentProvider(MissedCallLogProvider::class.java, CallLog.AUTHORITY)
        val service = Robolectric.buildService(MissedCallNotificationsService::class.java).create().get()
        fun update(count: Int) = service.handle(Intent(MissedCallNotificationsService.UPDATE_MISSED_CALL_NOTIFICATIONS)
            .putExtra(MissedCallNotificationsService.MISSED_CALL_COUNT, count))

        // A count of -1 makes the service count the provider's rows itself: three rows give the
        // plural title, a message built with "3", the newest date 3000 as the time, and no
        // actions.
        update(-1)
        val missed = notifications.getNotification(1)
        assertEquals(app.getString(R.string.notification_missedCallsTitle), missed.extras.getString("android.title"))
        assertEquals(app.getString(R.string.notification_missedCallsMsg, "3"), missed.extras.getCharSequence("android.text").toString())
        assertEquals(3_000L, missed.`when`)
        assertTrue(missed.actions.isNullOrEmpty())

        // A count of 0 removes the notification, which may happen only after handle returns, hence
        // the wait.
        update(0)
        waitFor { notifications.getNotification(1) == null }
    }

    // when not the default dialer the scheduled job registers CallReceiver, which follows the phone
    // state and opens the after-call screen for a missed call
    @Test
    fun callMonitorJobFollowsPhoneState() {
        Preferences.setCallBackScreenEnable(app, true)
        ShadowSettings.setCanDrawOverlays(true)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // An earlier test's call end scheduled the job too; this one is not inside its 5 s debounce.
        JobSchedulerHelper::class.java.getDeclaredField("lastScheduleTime").apply { isAccessible = true }.setLong(JobSchedulerHelper, 0L)
        JobSchedulerHelper.scheduleBackgroundJob(app)
        // Scheduling may finish off the calling thread, so the test polls for the pending job.
        waitFor { scheduler.getPendingJob(1220) != null }
        val job = scheduler.getPendingJob(1220)!!
        assertEquals(CallMonitorJobService::class.java.name, job.service.className)

        val service = Robolectric.setupService(CallMonitorJobService::class.java)
        // The parameters are built directly from the pending job's id and extras, with every other
        // field null, false or 0, because the test starts the job itself instead of going through
        // the scheduler.
        val params = JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)
        // Returning true means the job keeps working after onStartJob returns, so the receiver's
        // registration is then awaited.
        assertTrue(service.onStartJob(params))
        waitFor { shadowOf(app).registeredReceivers.any { it.broadcastReceiver is CallReceiver } }

        fun phoneState(state: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"))
        // RINGING followed by IDLE, with no OFFHOOK between them, is a call that was never
        // answered; the test expects it to open the after-call screen as missed.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        TelecomKit.idle()
        val afterCall = shadowOf(app).nextStartedActivity
        assertEquals(CallInfoActivity::class.java.name, afterCall.component?.className)
        assertEquals(app.getString(R.string.call_type_missed), afterCall.getStringExtra("callType"))
        // Only one activity start is expected for this call.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
