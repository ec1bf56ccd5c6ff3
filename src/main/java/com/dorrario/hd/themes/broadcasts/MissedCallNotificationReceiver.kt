/*
 * Handles the telecom request to show a missed-call notification. It saves the reported count
 * under "MissedCount" in the "preference" shared preferences. It then passes the count and caller
 * number to MissedCallNotificationsService with an update action. A null intent or any other
 * action is ignored.
 */
package com.dorrario.hd.themes.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.telecom.TelecomManager
import com.dorrario.hd.themes.services.MissedCallNotificationsService

class MissedCallNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && TelecomManager.ACTION_SHOW_MISSED_CALLS_NOTIFICATION == intent.action) {
            // Defaults to -1 when the extra is absent, and that -1 is both stored and forwarded.
            val missedCallsNum = intent.getIntExtra(
                TelecomManager.EXTRA_NOTIFICATION_COUNT, -1
            )
            try {
                val prefs: SharedPreferences? = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor? = prefs?.edit()
                editor?.putInt("MissedCount", missedCallsNum);
                // apply writes in the background, so the count may not be on disk yet when the
                // service starts.
                editor?.apply()

                val phoneNumber = intent.getStringExtra(
                    TelecomManager.EXTRA_NOTIFICATION_PHONE_NUMBER
                )

                val missedCallIntent = Intent(context, MissedCallNotificationsService::class.java)
                missedCallIntent.action = "com.dorrario.hd.themes.services.UPDATE_MISSED_CALL_NOTIFICATIONS"
                missedCallIntent.putExtra("MISSED_CALL_COUNT", missedCallsNum)
                missedCallIntent.putExtra("MISSED_CALL_NUMBER", phoneNumber)

                try {
                    // On newer Android versions startService can throw when the app is in the
                    // background. It is caught here on its own, so the count has already been
                    // saved.
                    context?.startService(missedCallIntent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


        }
    }
}
