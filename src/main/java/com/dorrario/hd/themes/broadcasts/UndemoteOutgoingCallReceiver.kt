/*
 * Reacts to an outgoing-call broadcast by finding the contact whose phone number was dialed and
 * undoing any demotion of that contact's pinned position. It acts only when both contact
 * permissions are granted and the dialed number is non-empty. The lookup and the provider write
 * run on a new thread, and -1 stands for "no contact" throughout.
 */
package com.dorrario.hd.themes.broadcasts

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.text.TextUtils
import com.dorrario.hd.themes.helper.FunctionHelper

class UndemoteOutgoingCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action, a null intent or a missing permission makes the receiver return
        // without doing anything.
        if (FunctionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(
                context,
                Manifest.permission.WRITE_CONTACTS
            ) && intent != null && Intent.ACTION_NEW_OUTGOING_CALL == intent.action
        ) {
            val phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The contact query and the write go through the ContentResolver on a separate
                // thread instead of in onReceive.
                val undemoteThread: Thread = object : Thread() {
                    override fun run() {
                        val id = getContactIDSFromNumber(phoneNumber, context)
                        if (id != -1L) {
                            // WRITE_CONTACTS is checked again because the thread runs after
                            // onReceive has returned.
                            if (FunctionHelper.hasPermission(
                                    context,
                                    Manifest.permission.WRITE_CONTACTS
                                )
                            ) {
                                try {
                                    // Undemote reverses an earlier demotion, so the contact can
                                    // show up again in frequent-contact lists.
                                    ContactsContract.PinnedPositions.undemote(
                                        context.contentResolver,
                                        id
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                undemoteThread.start()
            }
        }
    }

    /**
     * Looks the number up through the PhoneLookup filter URI and returns the _ID column of the
     * first row, or -1 when READ_CONTACTS is missing, nothing matches or the query throws.
     */
    private fun getContactIDSFromNumber(contactNumber: String?, application: Context): Long {
        var id = -1L
        if (FunctionHelper.hasPermission(application, Manifest.permission.READ_CONTACTS)) {
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(contactNumber)
            )
            try {
                application.contentResolver.query(
                    uri, arrayOf(
                        BaseColumns._ID
                    ), null, null, null
                )?.use { c ->
                    if (c.moveToFirst()) {
                        // If several contacts share the number, only the first row's ID is
                        // returned.
                        id = c.getLong(0)
                    }
                }
            } catch (e: Exception) {
                // A failed lookup is treated as "no contact found".
                id = -1L
            }
        }
        return id
    }
}
