/*
 * Runs one action for a tap on the contact info screen, chosen by the classId fixed when the
 * listener is built, and reads and writes the hosting ContactInfoActivity's mobileNumber,
 * lookUpKey, contactId, name and binding. Several actions query the contacts provider by lookup
 * key, collect distinct numbers or email addresses, and pass them to the activity's
 * messageContact, callContact or whatsAppContact methods, or to a
 * ContactInfoActivityDialogListener when the user must pick one. Other actions launch system
 * intents to insert, edit, share or email, toggle the starred flag or the blocked-number entry and
 * relabel the matching option, or ask for confirmation in dialogs. Each branch returns as soon as
 * its work is done. Several failure paths, such as having no app to handle an intent, end in a
 * toast or snackbar.
 */
package com.dorrario.hd.themes.contact_info

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/** Click handler for the contact info screen; [classId] selects which action runs. */
internal class ContactInfoActivityClickListener(private val activity: ContactInfoActivity, private val classId: Int) : View.OnClickListener {

    /**
     * The View argument is ignored because the action depends only on classId, so each button
     * needs its own listener instance.
     */
    override fun onClick(v: View?) {
        when (classId) {

            0 -> {

                // Case 0 opens the system insert screen with an empty name and the current number
                // already filled in. The info screen finishes only when startActivity returns
                // normally; on any exception it shows a toast and stays open.
                val i = Intent(Intent.ACTION_INSERT)
                i.type = ContactsContract.RawContacts.CONTENT_TYPE
                i.putExtra(ContactsContract.Intents.Insert.NAME, "")
                i.putExtra(ContactsContract.Intents.Insert.PHONE, activity.mobileNumber)

                try {
                    activity.startActivity(i)
                    activity.finish()

                } catch (e: java.lang.Exception) {
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.no_apps_for_add_contact), Toast.LENGTH_SHORT).show()
                }
                return

            }


            1 -> {
                val binding = activity.binding

                // The label doubles as the favourite state. If it reads the add text (compared
                // ignoring case), the contact is starred, otherwise it is unstarred. Each branch
                // then rewrites the label, so the next tap goes the other way.
                if (binding.txtOptionAddFavourites.text.toString().equals(activity.getString(R.string.add_to_favourites), true)) {

                    val values = ContentValues(1)
                    values.put(ContactsContract.Contacts.STARRED, 1)

                    // Updates every Contacts row whose lookup column equals lookUpKey. STARRED set
                    // to 1 marks the contact as a favourite. The label changes whatever row count
                    // the update returns.
                    activity.contentResolver.update(ContactsContract.Contacts.CONTENT_URI, values,"lookup= ?", arrayOf(activity.lookUpKey)
                    )
                    binding.txtOptionAddFavourites.text = activity.getString(R.string.remove_from_favourites)

                } else {
                    val values = ContentValues(1)
                    values.put(ContactsContract.Contacts.STARRED, 0)

                    activity.contentResolver.update(ContactsContract.Contacts.CONTENT_URI, values,"lookup= ?", arrayOf(activity.lookUpKey)
                    )
                    binding.txtOptionAddFavourites.text = activity.getString(R.string.add_to_favourites)
                }
                return

            }

            2 -> {
                var cursor: Cursor? = null
                try {
                    // A query exception is swallowed and leaves cursor null, which leads to the
                    // not-shareable toast below.
                    cursor = activity.contentResolver.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                        "lookup= ?", arrayOf(activity.lookUpKey),
                        null
                    )
                } catch (e: Exception) {
                }

                // A failed query and a lookup key with no matching contact both end here.
                if (cursor == null || !cursor.moveToFirst()) {
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.contact_is_not_shareable), Toast.LENGTH_LONG).show()

                } else {
                    // The vCard URI is CONTENT_VCARD_URI followed by the lookup key read back from
                    // the row. The receiving app reads the card through EXTRA_STREAM.
                    val uri: Uri =
                        Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_VCARD_URI,
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                        )
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/x-vcard"
                    i.putExtra(Intent.EXTRA_STREAM, uri)
                    i.putExtra(Intent.EXTRA_SUBJECT, activity.name)

                    try {
                        activity.startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show()
                    }
                }
                // Closed on every path, after the share intent has been built from the row.
                cursor?.close()
                return
            }
            3 -> {

                // Cases 3, 4 and 5 build the same list of the contact's phone numbers, each
                // normalized and kept once. They differ only in which activity method receives the
                // list.
                val mList = ArrayList<String?>()
                var mbCursor: Cursor? = null
                try {
                    mbCursor = activity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        "lookup= ?", arrayOf(activity.lookUpKey), null
                    )
                } catch (e: Exception) {
                }

                if (mbCursor != null && mbCursor.moveToFirst()) {
                    do {
                        // normalizeNumber strips formatting, so "+1 (555) 010-2000" and
                        // "+15550102000" both become "+15550102000" and are stored once. A null
                        // NUMBER maps to null, and the add on the next line skips it.
                        if (!mList.contains(mbCursor.getString(mbCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            ))?.let { PhoneNumberUtils.normalizeNumber(it) }) ) {
                            mbCursor.getString(mbCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))?.let { PhoneNumberUtils.normalizeNumber(it) }?.let { mList.add(it) }
                        }
                    } while (mbCursor.moveToNext())
                    // Runs whenever the query returned at least one row, even if every number was
                    // null and the list is empty. With no rows, nothing is passed on and nothing
                    // is shown.
                    activity.messageContact(mList)
                }
                mbCursor?.close()

                return
            }
            4 -> {

                val mList = ArrayList<String?>()
                var mbCursor: Cursor? = null
                try {
                    mbCursor = activity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        "lookup= ?", arrayOf(activity.lookUpKey), null
                    )
                } catch (e: Exception) {
                }

                if (mbCursor != null && mbCursor.moveToFirst()) {
                    do {
                        if (!mList.contains(mbCursor.getString(mbCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            ))?.let { PhoneNumberUtils.normalizeNumber(it) }) ) {

                            mbCursor.getString(mbCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))?.let { PhoneNumberUtils.normalizeNumber(it) }?.let { mList.add(it) }
                        }
                    } while (mbCursor.moveToNext())
                    // Same collection as case 3, but the list goes to callContact.
                    activity.callContact(mList)
                }
                mbCursor?.close()
                return
            }
            5 -> {
                val mList = ArrayList<String?>()
                var mbCursor: Cursor? = null
                try {
                    mbCursor = activity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        "lookup= ?", arrayOf(activity.lookUpKey), null
                    )
                } catch (e: Exception) {
                }

                if (mbCursor != null && mbCursor.moveToFirst()) {
                    do {
                        if (!mList.contains(mbCursor.getString(mbCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            ))?.let { PhoneNumberUtils.normalizeNumber(it) }) ) {

                            mbCursor.getString(mbCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))?.let { PhoneNumberUtils.normalizeNumber(it) }?.let { mList.add(it) }
                        }
                    } while (mbCursor.moveToNext())
                    // Same collection as case 3, but the list goes to whatsAppContact.
                    activity.whatsAppContact(mList)
                }
                mbCursor?.close()

                return
            }
            6 -> {
                // Case 6 collects distinct email addresses. A row counts only when both its
                // address (DATA) and its type column (DATA2) are non-null, and the type value is
                // used only for that check.
                val mList = ArrayList<String>()
                var mbCursor: Cursor? = null
                try {
                    mbCursor = activity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        "lookup= ?", arrayOf(activity.lookUpKey), null
                    )
                } catch (e: Exception) {
                }

                if (mbCursor != null) {
                    if (mbCursor.moveToFirst()) {

                        do {

                            val email: String? = mbCursor.getString(mbCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))

                            val emailType: String? = mbCursor.getString(mbCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2))

                            if (emailType != null) {
                                if (!mList.contains(email)) {
                                    if (email != null) {
                                        mList.add(email)
                                    }
                                }
                            }
                        } while (mbCursor.moveToNext())
                    } else {
                        Glide.with(activity.applicationContext).load(R.drawable.ic_contact_detail_email_no).into(activity.binding.icContactDetailsEmail)
                        activity.binding.icContactDetailsEmail.isEnabled = false

                    }
                    // Only mList is needed from here on, so the cursor is closed before any dialog
                    // or intent starts.
                    mbCursor.close()

                    // With two or more addresses, a list dialog lets the user pick one.
                    // ContactInfoActivityDialogListener, with its default classId 0, sends the
                    // email and uses the tapped position to index this same mList.
                    if (mList.size > 1) {

                        val builder = MaterialAlertDialogBuilder(activity,R.style.AlertDialogTheme)
                        builder.setTitle(activity.getString(R.string.send_email_dialog_title))
                        builder.setItems(mList.toTypedArray(), ContactInfoActivityDialogListener(mList,activity))
                        val alert = builder.create()
                        // The dialog is shown only while the activity is not finishing, because a
                        // dialog needs a live window to attach to.
                        if (!activity.isFinishing) {
                            alert.show()
                        }
                        alert.setOnCancelListener { Unit }

                    } else if (mList.size == 1) {
                        try {
                            // With exactly one address, the email chooser opens directly with that
                            // address as the recipient.
                            val i = Intent(Intent.ACTION_SEND)
                            i.type = "message/rfc822"
                            i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mList[0]))

                            activity.startActivity(Intent.createChooser(i, activity.getString(R.string.send_email)))
                        } catch (e1: IndexOutOfBoundsException) {
                            Toast.makeText(activity.applicationContext, activity.getString(R.string.contact_have_not_email), Toast.LENGTH_LONG).show()
                        }

                    } else {
                        // Reached when the query succeeded but no row had both an address and a
                        // type. A null cursor skips all of case 6 without any message.
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.contact_have_not_email), Toast.LENGTH_LONG).show()
                    }
                }
                return
            }
            7 -> {
                // Cases 7 and 8 open CallBackgroundActivity with the lookup key in the extra
                // "lookupkey", but only when FunctionHelper reports a connection. Otherwise a long
                // snackbar with an "X" dismiss action is shown.
                val isConnected = FunctionHelper.isInternetConnected(activity.applicationContext)
                if (isConnected) {
                    activity.startActivity(Intent(activity.applicationContext,CallBackgroundActivity::class.java).putExtra("lookupkey",activity.lookUpKey))
                }else {
                    val mSnackbar = Snackbar.make(activity.binding.rootView,activity.getString(R.string.no_internet_connection),Snackbar.LENGTH_LONG)
                    mSnackbar.setAction("X") { mSnackbar.dismiss() }
                    mSnackbar.show()
                }
                return
            }
            8 -> {
                // Case 8 does exactly what case 7 does.
                val isConnected = FunctionHelper.isInternetConnected(activity.applicationContext)
                if (isConnected) {
                    activity.startActivity(Intent(activity.applicationContext,CallBackgroundActivity::class.java).putExtra("lookupkey",activity.lookUpKey))
                }else {
                    val mSnackbar = Snackbar.make(activity.binding.rootView,activity.getString(R.string.no_internet_connection),Snackbar.LENGTH_LONG)
                    mSnackbar.setAction("X") { mSnackbar.dismiss() }
                    mSnackbar.show()
                }


                return
            }
            9 -> {
                var uri: Uri? = null
                try {
                    // The contact id must be non-null and non-blank. toLong on a non-numeric id
                    // throws NumberFormatException, and the outer catch turns it into the same
                    // cannot-edit toast.
                    if (activity.contactId != null && (!activity.contactId!!.isEmpty() && activity.contactId!!.isNotBlank())) {
                        if (activity.contactId != null) {
                            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, activity.contactId!!.toLong())
                        }
                        val intent = Intent(Intent.ACTION_EDIT)
                        intent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                        // This extra asks the contacts editor to close once saving completes.
                        // Request code 1 marks the result when it returns to the activity.
                        intent.putExtra("finishActivityOnSaveCompleted", true)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                        try {
                            activity.startActivityForResult(intent, 1)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(activity.applicationContext, activity.getString(R.string.no_apps_found_for_edit_contact), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.can_not_edit_number), Toast.LENGTH_SHORT).show()
                    }

                } catch (e: Exception) {
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.can_not_edit_number), Toast.LENGTH_SHORT).show()
                }
                return
            }
            10 -> {

                try {

                    // The blocked-numbers provider is only open to the default dialer or similar
                    // privileged apps; otherwise these calls throw, and the exception is logged
                    // and reported below.
                    if (!BlockedNumberContract.isBlocked(
                            activity.applicationContext, activity.mobileNumber
                        )
                    ) {

                        // Blocking stores the number exactly as held in mobileNumber, and the
                        // label switches to the unblock text whatever the insert returns.
                        val cv = ContentValues()
                        cv.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, activity.mobileNumber)

                        activity.contentResolver?.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, cv)

                        activity.binding.txtOptionBlockContact.text = activity.getString(R.string.unblock_number)

                    } else {
                        // When the number is already blocked, the user must confirm in a dialog
                        // titled with the number before anything is removed.
                        val builder = MaterialAlertDialogBuilder(activity,R.style.AlertDialogTheme)
                        builder.setTitle(String.format(activity.getString(R.string.unblock_user), activity.mobileNumber))
                        val alert = builder.create()
                        // Deletes only rows whose original_number equals mobileNumber exactly, so
                        // a row stored under a differently formatted string gives a count of 0.
                        // The label goes back to the block text only when the count is above 0.
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.unblock)) { p0, _ -> val unblockedNumber = activity.contentResolver.delete(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                            "original_number= ?", arrayOf(activity.mobileNumber)
                        )

                            if (unblockedNumber > 0) {
                                activity.binding.txtOptionBlockContact.text = activity.getString(R.string.block_number)
                            }
                            p0.dismiss()
                        }
                        alert.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { p0, _ -> p0.dismiss() }

                        if (!activity.isFinishing) {
                            alert.show()
                        }
                        alert.setOnCancelListener { Unit }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.can_not_block), Toast.LENGTH_SHORT).show()
                }
                return
            }
            11 -> {
                // The confirmation title is the delete prompt with the contact's name filled in
                // through String.format.
                val builder = MaterialAlertDialogBuilder(activity,R.style.AlertDialogTheme)
                builder.setTitle(String.format(activity.getString(R.string.delete_contact_confirm_dialog_title), activity.name))
                val alert = builder.create()
                // The contact is deleted by lookup key only from the positive button; the screen
                // then closes.
                alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.delete)) { p0, _ ->
                    p0.dismiss()
                    // If deleteContact returns false, the dialog closes but the screen stays open.
                    if (FunctionHelper.deleteContact(activity, activity.lookUpKey)) activity.finish()
                }

                alert.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { p0, _ -> p0.dismiss() }

                if (!activity.isFinishing) {
                    alert.show()
                }
                alert.setOnCancelListener { Unit }
                return
            }
            12 -> {
                // The service is cast to a nullable type, so a missing clipboard only skips the
                // copy. The success toast appears either way.
                val clipboard: ClipboardManager? =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

                val clip = ClipData.newPlainText("Phone Number", activity.mobileNumber)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(activity.applicationContext, activity.getString(R.string.copy_number_successfully), Toast.LENGTH_SHORT).show()
                return
            }
            13 -> {
                // Case 13 simply closes the screen.
                activity.finish()
                return
            }
            14 -> {
                // Cases 14 to 16 use only mobileNumber, with no provider query. They wrap it in a
                // one-item list to fit the same activity methods that cases 3 to 5 use.
                activity.messageContact(arrayListOf(activity.mobileNumber))
                return

            }
            15 -> {
                activity.callContact(arrayListOf(activity.mobileNumber))
                return
            }
            else -> {
                // Every classId not matched above, including any negative value, lands here.
                activity.whatsAppContact(arrayListOf(activity.mobileNumber))
                return

            }
        }
    }
}
