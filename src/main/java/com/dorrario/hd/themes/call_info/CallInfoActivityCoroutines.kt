/*
 * Runs the call info screen's lookups as member extension functions, so a caller needs both a
 * CoroutineScope and this object in scope, and each function returns the launched Job. Each one
 * reads from the call log, contacts or blocked-number providers off the main thread, then switches
 * to Dispatchers.Main before changing views or starting the share. updateFavouriteLabel differs:
 * it launches on the scope's own dispatcher and moves only the favourites query to IO.
 * shareContactUri turns a vCard Uri into a share chooser, or shows a toast when there is no Uri.
 */
package com.dorrario.hd.themes.call_info

import android.content.Intent
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.widget.Toast

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInfoActivityCoroutines(private val activity: CallInfoActivity) {

    fun CoroutineScope.updateCallLogTitle() = launch(Dispatchers.Default) {
        val callLogs = activity.showCallLogs()
        if (!callLogs.isNullOrEmpty()) {
            // Only refine the label from the latest log entry when a call type is already known
            val callTypeLabel = if (activity.callType != null) {
                val lastCall = callLogs.firstOrNull()

                // Maps the first entry's CallLog type to a label, and any other type falls to the
                // generic call string. For example, REJECTED_TYPE yields call_type_rejected.
                when (lastCall?.callType) {
                    CallLog.Calls.INCOMING_TYPE -> activity.getString(R.string.call_type_incoming)
                    CallLog.Calls.OUTGOING_TYPE -> activity.getString(R.string.call_type_outgoing)
                    CallLog.Calls.MISSED_TYPE -> activity.getString(R.string.call_type_missed)
                    CallLog.Calls.REJECTED_TYPE -> activity.getString(R.string.call_type_rejected)
                    else -> activity.getString(R.string.call)
                }
            } else {
                activity.getString(R.string.call)
            }

            activity.callDuration = callLogs.firstOrNull()?.callDuration
            // After this line, callType always holds a non-null label, so a later run takes the
            // refining branch above. A first run with callType null stores the generic call
            // string, and the next run replaces it with the type label.
            activity.callType = callTypeLabel

            withContext(Dispatchers.Main) {
                activity.updateCallLogUi(callLogs)
            }
        } else {
            withContext(Dispatchers.Main) {
                activity.loadAds()
            }
        }
    }

    fun CoroutineScope.updateFavouriteLabel() = launch {
        val isFav = withContext(Dispatchers.IO) {
            activity.isFavourites(activity.lookupKey, activity)
        }

        if (isFav) {
            activity.binding.txtOptionAddFavourites.text = activity.getString(R.string.remove_from_favourites)
        } else {
            activity.binding.txtOptionAddFavourites.text = activity.getString(R.string.add_to_favourites)
        }
    }

    fun CoroutineScope.shareContactVCard() = launch(Dispatchers.IO) {
        val selection = ContactsContract.Contacts.LOOKUP_KEY + " = ?"
        // Yields null when the cursor is null or no row matches. Otherwise, the lookup key read
        // back from the row is appended to the vCard content Uri.
        val contactUri = activity.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
            selection,
            arrayOf(activity.lookupKey),
            null
        )?.use {
            if (it.moveToFirst()) {
                val lookupKey = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY))
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
            } else null
        }

        withContext(Dispatchers.Main) {
            shareContactUri(contactUri, activity)
        }
    }

    fun CoroutineScope.updateBlockedState() = launch(Dispatchers.IO) {
        val isDefaultDialer = FunctionHelper.isDefaultDialer(activity.applicationContext)
        // The platform lets only the default dialer and similar roles query blocked numbers, so
        // other apps report the number as not blocked. Any exception from the query is also
        // treated as not blocked.
        val isBlocked = if (isDefaultDialer) {
            try {
                BlockedNumberContract.isBlocked(activity.applicationContext, activity.number)
            } catch (e: Exception) {
                false
            }
        } else false

        withContext(Dispatchers.Main) {
            activity.showUnknownUiState(isDefaultDialer, isBlocked)
        }
    }
}

/** Shares the caller's contact as a vCard; with no contact, says that it can not be shared. */
fun shareContactUri(contactUri: Uri?, activity: CallInfoActivity) {
    // A null Uri means no contact row was found for the lookup key, so a toast replaces the share
    // chooser.
    if (contactUri == null) {
        Toast.makeText(activity.applicationContext, activity.getString(R.string.contact_is_not_shareable), Toast.LENGTH_LONG).show()
        return
    }
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/x-vcard"
    intent.putExtra(Intent.EXTRA_STREAM, contactUri)
    intent.putExtra(Intent.EXTRA_SUBJECT, activity.name)
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_contact)))
}
