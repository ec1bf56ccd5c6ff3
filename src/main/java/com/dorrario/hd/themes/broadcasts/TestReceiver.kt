/*
 * Logs the action of any broadcast it receives and the default-dialer package extra (null when
 * absent); it does nothing else.
 */
package com.dorrario.hd.themes.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telecom.TelecomManager
import android.util.Log

class TestReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.e("AAAAAAAAAAAAAAA","action ${intent?.action}")
        Log.e("AAAAAAAAAAAAAAA","package ${intent?.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME)}")
    }
}
