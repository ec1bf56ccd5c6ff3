/*
 * Handles missed-call notification intents one at a time on the IntentService worker thread. One
 * action refreshes the missed-call notification from the count and number extras, and the other
 * removes the missed-call notifications.
 */
package com.dorrario.hd.themes.services

import android.Manifest
import android.app.IntentService
import android.content.Intent
import com.dorrario.hd.themes.helper.CallLogNotificationsHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.NotificationHelper

class MissedCallNotificationsService : IntentService(MissedCallNotificationsService::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {

    // A null intent or a missing READ_CALL_LOG permission makes the service do nothing, and any
    // action not listed below is ignored.
    if(intent!=null && FunctionHelper.hasPermission(applicationContext ,Manifest.permission.READ_CALL_LOG)) {

        when (intent.action) {

            UPDATE_MISSED_CALL_NOTIFICATIONS -> {
                // A missing count extra arrives as -1 and a missing number as null; both are
                // passed on unchanged.
                val callId = intent.getIntExtra(MISSED_CALL_COUNT, -1)
                val missedCallUri = intent.getStringExtra(MISSED_CALL_NUMBER)
                NotificationHelper.updateMissedCallNotification(callId, missedCallUri,applicationContext )

            }

            ACTION_MARK_NEW_MISSED_CALLS_AS_OLD -> {
               CallLogNotificationsHelper.removeMissedCallNotifications(applicationContext)

            }
        }
    }

    }

    companion object {
        const val UPDATE_MISSED_CALL_NOTIFICATIONS = "com.dorrario.hd.themes.services.UPDATE_MISSED_CALL_NOTIFICATIONS"
        const val ACTION_MARK_NEW_MISSED_CALLS_AS_OLD = "com.dorrario.hd.themes.services.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD"
        const val MISSED_CALL_COUNT = "MISSED_CALL_COUNT"
        const val MISSED_CALL_NUMBER = "MISSED_CALL_NUMBER"
    }
}
