package com.dorrario.hd.themes.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences

/**
 * Fired by the fake-call alarm that FakeCallSettingActivity sets: rings the fake call as a
 * full-screen incoming-call notification with the caller name and number chosen for it.
 */
class FakeCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        NotificationHelper.createAcceptDeclineFakeNotification(
            Preferences.getFakeCallerName(context),
            Preferences.getFakeCallerNumber(context),
            context
        )
    }
}
