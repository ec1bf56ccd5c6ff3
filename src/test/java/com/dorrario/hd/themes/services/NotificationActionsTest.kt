/*
 * Rings a call through PhoneCallService and replays the Decline and Accept intents from the
 * ringing notification into NotificationActionClickService. Each intent is handled on a worker
 * thread while the main looper is pumped. TelecomKit's request log then shows what telecom was
 * asked to do, in order.
 */
package com.dorrario.hd.themes.services

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.telecom.Call
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.TelecomKit
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The service's work for one intent, on a worker thread as IntentService runs it, the main thread serving it. */
    private fun NotificationActionClickService.handle(intent: Intent) {
        // onHandleIntent is called directly, and the loop turns the main looper every 5 ms until
        // the worker ends, so main-thread work that the service waits on can run.
        val worker = thread { onHandleIntent(intent) }
        while (worker.isAlive) { TelecomKit.idle(); Thread.sleep(5) }
        TelecomKit.idle()
    }

    // the ringing call's notification actions: Accept answers and opens the call screen, Decline rejects
    @Test
    fun acceptAndDeclineFromTheNotification() {
        val telecom = TelecomKit(Robolectric.setupService(PhoneCallService::class.java))
        telecom.add("1", "5551234", Call.STATE_RINGING)
        val ringing = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Destructured in the order the notification lists them, Decline first.
        val (decline, accept) = ringing.actions.map { shadowOf(it.actionIntent).savedIntent }
        val service = Robolectric.buildService(NotificationActionClickService::class.java).create().get()
        service.handle(accept)
        assertEquals(CallscreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        service.handle(decline)
        // Accept is handled before Decline, so the answer request must precede the reject request
        // in the log, each naming call "1".
        assertEquals(listOf("answerCall 1 0", "rejectCall 1 false "), telecom.requests)
    }
}
