package com.dorrario.hd.themes.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.CallLog
import android.telecom.TelecomManager

/**
 * The call log's new missed calls, and clearing them (marked old, notification removed).
 */
class CallLogNotificationsHelper private constructor(private val context: Context) {
    class NewCall(val callsUri: Uri, val number: String?, val dateMs: Long)

    /**
     * New missed calls, newest first; null when the call log can't be read.
     */
    fun getNewMissedCalls(): List<NewCall>? {
        if (!FunctionHelper.hasPermission(context, Manifest.permission.READ_CALL_LOG)) return null
        return try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE),
                "${CallLog.Calls.NEW} = 1 AND ${CallLog.Calls.TYPE} = ?",
                arrayOf(CallLog.Calls.MISSED_TYPE.toString()),
                "${CallLog.Calls.DATE} DESC"
            )?.use { cursor ->
                val calls = ArrayList<NewCall>()
                while (cursor.moveToNext()) {
                    calls.add(
                        NewCall(
                            Uri.withAppendedPath(CallLog.Calls.CONTENT_URI, cursor.getLong(0).toString()),
                            cursor.getString(1), cursor.getLong(2)
                        )
                    )
                }
                calls
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        fun getInstance(context: Context): CallLogNotificationsHelper? =
            CallLogNotificationsHelper(context.applicationContext)

        /**
         * Marks the new missed calls old and removes their notification; as the default dialer it also
         * tells telecom, which then reports a missed-call count of 0.
         */
        @SuppressLint("MissingPermission")
        fun removeMissedCallNotifications(context: Context?) {
            if (context == null) return
            NotificationHelper.clearMissedCalls(context)
            if (FunctionHelper.isDefaultDialer(context)) {
                try {
                    (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?)
                        ?.cancelMissedCallsNotification()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
