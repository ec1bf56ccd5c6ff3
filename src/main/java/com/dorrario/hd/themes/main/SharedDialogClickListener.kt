/*
 * One dialog click listener serving several screens, where the id chosen at construction selects
 * the action, and target and extra are cast to the types that action expects. The actions open an
 * app's store page, unblock numbers, delete a contact, open a contact source, schedule a call
 * reminder while rejecting the ringing call, close the fake call screen and choose a phone account
 * for speed dial. In list dialogs, the clicked index in which picks the entry from extra or
 * target. A mismatch between the id and the passed types surfaces as a ClassCastException at click
 * time.
 */
package com.dorrario.hd.themes.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.ContactsContract
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.broadcasts.RemindCallReceiver
import com.dorrario.hd.themes.call_blocker.CallBlockerFragment
import com.dorrario.hd.themes.call_info.CallInfoActivity
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.fake_call.FakeCallScreenActivity
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.ContactSource
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharedDialogClickListener(val id: Int, val target: Any?, val extra: Any?) : DialogInterface.OnClickListener {

    /**
     * Shortcut for id 7: the contact screen becomes target and the number to unblock becomes
     * extra.
     */
    constructor(number: String, activity: ContactInfoActivity) : this(7, activity, number)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                val activity = target as MainActivity
                val packageName = extra as String
                try {
                    activity.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    // When no app handles market: links, the same details page is opened through
                    // its web address; if that also fails, only the stack trace is printed.
                    try {
                        activity.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                            )
                        )
                    } catch (e1: ActivityNotFoundException) {
                        e1.printStackTrace()
                    }
                }
            }
            1 -> {
                val cursor = target as Cursor
                val fragment = extra as CallBlockerFragment
                // A closed cursor can no longer be read, so the click then does nothing.
                if (!cursor.isClosed) {
                    try {
                        val values = ContentValues()
                        // Inserting the number into the blocked list returns the URI of its row,
                        // and deleting that URI removes the entry, so the number ends up
                        // unblocked.
                        values.put("original_number", cursor.getString(cursor.getColumnIndex("original_number")))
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
            2 -> {
                val activity = target as CallInfoActivity
                val alertDialog = extra as AlertDialog
                // On success the confirmation dialog is closed and the screen finished; otherwise
                // a long toast reports that the contact could not be deleted.
                if (FunctionHelper.deleteContact(activity.applicationContext, activity.lookupKey)) {
                    alertDialog.cancel()
                    alertDialog.dismiss()
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.contact_can_not_delete),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            3 -> {
                val activity = target as CallInfoActivity
                val sources = extra as List<*>
                if (!activity.isFinishing) {
                    val intent = Intent("android.intent.action.VIEW")
                    // The data row URI is the Data table URI with the chosen source's
                    // contactDataID appended, and its mimeType lets the system pick the app that
                    // owns that source.
                    val uri = ContentUris.withAppendedId(
                        ContactsContract.Data.CONTENT_URI,
                        (sources[which] as ContactSource).contactDataID
                    )
                    intent.setDataAndType(uri, (sources[which] as ContactSource).mimeType)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        FunctionHelper.startActivityInAppIfPossible(activity, intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The screen is finished even if starting the source failed.
                    activity.finish()
                }
            }
            4 -> {
                val activity = target as CallInfoActivity
                val source = extra as String
                // showSource runs on the IO dispatcher within the activity's lifecycle scope, so
                // it is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.showSource(source)
                }
            }
            5 -> {
                val activity = target as CallscreenActivity
                val minutes = extra as IntArray
                val intent = Intent(activity, RemindCallReceiver::class.java)
                val ringingCall = CallHelper.getRingingCall(CallscreenActivity.calls)
                intent.putExtra("NUMBER", ringingCall?.details?.handle?.schemeSpecificPart)
                intent.putExtra("NAME", activity.binding.textSingleCallerName.text)
                // A request code taken from the current time keeps each reminder a separate
                // PendingIntent instead of replacing an earlier one that has the same intent.
                val broadcast = PendingIntent.getBroadcast(activity, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE)
                val alarmManager = activity.getSystemService("alarm") as AlarmManager
                // minutes[which] is converted to milliseconds: picking 10 schedules the alarm
                // 600000 ms from now, and RTC_WAKEUP wakes the device to deliver it.
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + minutes[which] * 60000,
                    broadcast
                )
                // After the reminder is scheduled, the ringing call is looked up again and
                // cancelled.
                CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls))
            }
            6 -> {
                val activity = target as ContactInfoActivity
                val alertDialog = extra as AlertDialog
                // Same steps as id 2, but reading the lookUpKey field of ContactInfoActivity.
                if (FunctionHelper.deleteContact(activity.applicationContext, activity.lookUpKey)) {
                    alertDialog.cancel()
                    alertDialog.dismiss()
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.contact_can_not_delete),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            7 -> {
                val number = extra as String
                val activity = target as ContactInfoActivity
                val values = ContentValues()
                values.put("original_number", number)
                val uri = activity.contentResolver?.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)
                if (uri != null) {
                    activity.contentResolver.delete(uri, null, null)
                }
                // The adapter is refreshed so the contact's numbers redraw with their new block
                // state before the confirmation toast appears.
                activity.emailPhoneAdapter?.notifyDataSetChanged()
                Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.number_unblock_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }
            8 -> {
                val items = target as ArrayList<*>
                val activity = extra as FakeCallScreenActivity
                // Any non-null entry at the clicked index closes the fake call screen.
                if (items[which] as String? != null) {
                    activity.finishScreen()
                }
            }
            else -> {
                val activity = target as SpeedDialActivity
                val number = extra as String
                // A speed dial screen that is finishing gets no phone account chooser.
                if (!activity.isFinishing) {
                    FunctionHelper.startPhoneAccountChooseActivity(activity, number)
                }
            }
        }
    }
}
