package com.dorrario.hd.themes.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.provider.BlockedNumberContract
import com.dorrario.hd.themes.broadcasts.RemindCallReceiver
import com.dorrario.hd.themes.call_blocker.CallBlockerFragment
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import com.dorrario.hd.themes.fake_call.FakeCallScreenActivity
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity

/**
 * The dialog click handlers of other screens that the decompiler merged into MainActivityLambda13
 * (same ids): 1 unblocks a call-blocker row, 5 sets the "remind me" alarm and rejects the ringing
 * call, 8 closes the fake call screen, any other id calls a speed-dial number.
 */
class MainActivityScreenDialogClicks(val id: Int, val target: Any?, val extra: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            1 -> {
                val cursor = target as Cursor
                val fragment = extra as CallBlockerFragment
                // A closed cursor cannot be read, so the click is ignored.
                if (!cursor.isClosed) {
                    try {
                        val values = ContentValues()
                        values.put("original_number", cursor.getString(cursor.getColumnIndex("original_number")))
                        // The insert returns the row for the number, and deleting that row takes
                        // the number off the block list. Any failure, such as a missing column, is
                        // only logged.
                        val uri = fragment.activity?.contentResolver
                            ?.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)
                        if (uri != null) {
                            fragment.activity?.contentResolver?.delete(uri, null, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            5 -> {
                val activity = target as CallscreenActivity
                val minutes = extra as IntArray
                val intent = Intent(activity, RemindCallReceiver::class.java)
                val ringingCall = CallHelper.getRingingCall(CallscreenActivity.calls)
                // The number and name are read while the call is still ringing, before it is
                // rejected below.
                intent.putExtra("NUMBER", ringingCall?.details?.handle?.schemeSpecificPart)
                intent.putExtra("NAME", activity.binding.textSingleCallerName.text)
                val broadcast = PendingIntent.getBroadcast(activity, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                val alarmManager = activity.getSystemService("alarm") as AlarmManager
                // minutes[which] is converted to milliseconds. For example, 10 gives 600000 ms
                // after the current time. RTC_WAKEUP lets the reminder fire while the device
                // sleeps.
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + minutes[which] * 60000,
                    broadcast
                )
                CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }
            8 -> {
                val items = target as ArrayList<*>
                val activity = extra as FakeCallScreenActivity
                // Only a non-null selected item closes the fake call screen.
                if (items[which] as String? != null) {
                    activity.finishScreen()
                }
            }
            else -> {
                val activity = target as SpeedDialActivity
                val number = extra as String
                // Nothing is launched from an activity that is already finishing.
                if (!activity.isFinishing) {
                    FunctionHelper.startPhoneAccountChooseActivity(activity, number)
                }
            }
        }
    }
}
