/*
 * Handles taps on notification action buttons: each incoming intent is dispatched on its action
 * string, and any other or null action does nothing. "Accept" and "Decline" act on the current
 * telecom call list through CallHelper, switching to the main thread while the worker blocks.
 * "FakeAccept" and "FakeDecline" open the fake-call screen or post LiveEventBus events instead of
 * touching real calls. "CALL_BACK" and "SMS" read a "number" extra to open a follow-up activity,
 * then clear notifications 1002 and 1. Exceptions are caught and printed rather than rethrown.
 */
package com.dorrario.hd.themes.services

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import com.dorrario.hd.themes.fake_call.FakeCallScreenActivity
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.CallLogNotificationsHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.TelecomAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * IntentService runs onHandleIntent on one worker thread and handles queued intents one at a time,
 * so rapid taps are processed in order; the class name becomes the worker thread's name.
 */
class NotificationActionClickService : IntentService(NotificationActionClickService::class.java.name) {

    public override fun onHandleIntent(intent: Intent?) {
        try {
            val action = intent?.action
            when {
                action == "Accept" -> {
                    // Call actions run on the main thread while this worker waits
                    runBlocking(Dispatchers.Main) {
                        val calls = TelecomAdapter.getInstance()?.allCalls
                        // A null adapter and an empty call list both lead to the else branch,
                        // which only removes notification 1008.
                        if (!calls.isNullOrEmpty()) {
                            try {
                                // getActionableCall chooses which call in the list is accepted.
                                // The call screen opens only when the list holds exactly one call,
                                // so with two calls the call is still accepted but no activity is
                                // started.
                                CallHelper.acceptCall(CallHelper.getActionableCall(calls))
                                if (calls.size == 1) {
                                    try {
                                        val intent = Intent(this@NotificationActionClickService, CallscreenActivity::class.java)
                                        // NEW_TASK is required to start an activity from a Service
                                        // context; REORDER_TO_FRONT brings an existing
                                        // CallscreenActivity forward instead of stacking a new
                                        // one.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                        startActivity(intent)
                                        LiveEventBus.get<Boolean>("update_call_list", Boolean::class.java).post(true)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // This runs after any accept, whatever the call count, but an
                                // exception from acceptCall skips it.
                                CallHelper.releaseTTS()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            NotificationHelper.removeNotificationFromID(this@NotificationActionClickService, 1008)
                        }
                    }
                }
                action == "Decline" -> {
                    runBlocking(Dispatchers.Main) {
                        val calls = TelecomAdapter.getInstance()?.allCalls
                        if (!calls.isNullOrEmpty()) {
                            // Unlike Accept, this branch has no inner try, so a failure here is
                            // caught only by the outer handler.
                            CallHelper.cancelCall(CallHelper.getActionableCall(calls))
                            CallHelper.releaseTTS()
                        } else {
                            NotificationHelper.removeNotificationFromID(this@NotificationActionClickService, 1008)
                        }
                    }
                }
                action == "FakeAccept" -> {
                    runBlocking(Dispatchers.Main) {
                        val intent = Intent(this@NotificationActionClickService, FakeCallScreenActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        // The event waits 500 ms on the main looper, while the notification
                        // removal below runs at once, before the event is posted.
                        Handler(Looper.getMainLooper()).postDelayed({
                            LiveEventBus.get<Boolean>("fake_call_accept", Boolean::class.java).post(true)
                        }, 500L)
                        NotificationHelper.removeNotificationFromID(this@NotificationActionClickService, 1009)
                    }
                }

                action == "FakeDecline" -> {
                    runBlocking(Dispatchers.Main) {
                        // Nothing is started here; observers of "fake_call_decline" get the event.
                        NotificationHelper.removeNotificationFromID(this@NotificationActionClickService, 1009)
                        LiveEventBus.get<Boolean>("fake_call_decline", Boolean::class.java).post(true)
                    }
                }
                action == "CALL_BACK" -> {
                    // Notifications 1002 and 1 are removed on both paths. Only when the "number"
                    // extra is present are missed-call notifications cleared and the account
                    // chooser started.
                    if (intent != null && intent.hasExtra("number")) {
                        CallLogNotificationsHelper.removeMissedCallNotifications(applicationContext)
                        FunctionHelper.startPhoneAccountChooseActivity(applicationContext, intent.getStringExtra("number"))
                        NotificationHelper.removeNotificationFromID(applicationContext, 1002)
                        NotificationHelper.removeNotificationFromID(applicationContext, 1)
                    } else {
                        NotificationHelper.removeNotificationFromID(applicationContext, 1002)
                        NotificationHelper.removeNotificationFromID(applicationContext, 1)
                    }
                }
                action == "SMS" -> {
                    if (intent != null && intent.hasExtra("number")) {
                        CallLogNotificationsHelper.removeMissedCallNotifications(applicationContext)
                        val str = intent.getStringExtra("number")
                        // hasExtra can be true while the value is null; in that case no SMS
                        // activity starts, but the notifications below are still removed.
                        if (str != null) {
                            val sendSmsIntent = FunctionHelper.getSendSmsIntent(str).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            FunctionHelper.startActivityWithErrorToast(applicationContext, sendSmsIntent)
                        }
                        NotificationHelper.removeNotificationFromID(applicationContext, 1002)
                        NotificationHelper.removeNotificationFromID(applicationContext, 1)
                    } else {
                        NotificationHelper.removeNotificationFromID(applicationContext, 1002)
                        NotificationHelper.removeNotificationFromID(applicationContext, 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
