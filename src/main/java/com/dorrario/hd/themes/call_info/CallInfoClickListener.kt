/*
 * Handles taps on the call info screen, with the action chosen by the classId fixed at
 * construction. The actions are: open contact info, open WhatsApp, dial, message, copy the number,
 * save or delete the contact, and toggle blocking of the caller's number. Every branch reads its
 * number, name and binding from the CallInfoActivity it was built with, and many close that
 * activity before or after starting another one. Permission handling goes to
 * CallInfoActivityCallbacks and deletion to SharedDialogClickListener. Contact saving runs on the
 * IO dispatcher in the activity's lifecycleScope and posts its error toast back to the UI thread.
 */
package com.dorrario.hd.themes.call_info

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.SharedDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each instance serves one view. Any classId other than 0 through 15 falls through to the block
 * toggle at the end.
 */
class CallInfoClickListener(
    private val activity: CallInfoActivity,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
            // Ids 0 and 12 lead to the same contact info action.
            0 -> activity.showContactInfo()
            1 -> {
                // The action is skipped once the activity is finishing. Exceptions are only
                // printed, so a failure leaves the screen open.
                if (!activity.isFinishing) {
                    try {
                        val phoneNumber =
                            activity.number?.replace("\\s".toRegex(), "")
                        activity.openWhatsApp(phoneNumber)
                        // Runs only after openWhatsApp returns normally, so a throw keeps the
                        // screen open.
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                // Asks for both contact permissions. The rationale prompt, the settings redirect
                // and the final result are each handled by CallInfoActivityCallbacks, told apart
                // by ids 1, 2 and 3.
                PermissionX.init(activity)
                    .permissions(
                        listOf(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                        )
                    )
                    .onExplainRequestReason(CallInfoActivityCallbacks(activity, 1))
                    .onForwardToSettings(CallInfoActivityCallbacks(activity, 2))
                    .request(CallInfoActivityCallbacks(activity, 3))
            }
            3 -> {
                // The provider inserts run off the main thread, in a coroutine tied to the
                // activity's lifecycle.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val contentValues =
                            ContentValues().apply {
                                put(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    activity.number
                                )
                                // An empty name falls back to the number as the display name. A
                                // null name makes !! throw, which the catch turns into the
                                // cannot-save toast.
                                if (activity.name?.isEmpty()!!) {
                                    put(
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        activity.number
                                    )
                                } else {
                                    put(
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        activity.name
                                    )
                                }
                                put(ContactsContract.CommonDataKinds.Phone.TYPE, Phone.TYPE_HOME)
                            }

                        // An empty raw contact is inserted first because both data rows below need
                        // its id. A null insert result makes !! throw and also ends in the toast.
                        val rawContactId = ContentUris.parseId(
                            activity.contentResolver.insert(
                                ContactsContract.RawContacts.CONTENT_URI,
                                ContentValues()
                            )!!
                        )
                        // The display name chosen above is stored as a StructuredName data row
                        // under the new raw contact.
                        activity.contentResolver?.insert(
                            ContactsContract.Data.CONTENT_URI,
                            ContentValues().apply {
                                put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                                put(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                )
                                put(
                                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                    contentValues.getAsString(Phone.DISPLAY_NAME)
                                )
                            }
                        )
                        // The same values are reused for the phone row. The display name is
                        // dropped and the raw contact id and phone MIME type are added, leaving
                        // number, home type, id and MIME type.
                        contentValues.remove(Phone.DISPLAY_NAME)
                        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        contentValues.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        activity.contentResolver?.insert(
                            ContactsContract.Data.CONTENT_URI,
                            contentValues
                        )
                    } catch (e: Exception) {
                        // Toasts belong on the main thread, so the failure message is posted back
                        // from the IO coroutine.
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.cant_save_the_contact),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            }
            4 -> {
                // The title is the confirm format string filled with the caller name currently
                // shown on screen.
                val builder =
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme).apply {
                        setTitle(
                            String.format(
                                activity.getString(R.string.delete_contact_confirm_dialog_title),
                                activity.binding.textCallerName.text
                            )
                        )
                    }
                // The buttons are attached after create() because the positive listener needs the
                // dialog instance itself.
                val alertDialog = builder.create()
                alertDialog.apply {
                    // Deletion is delegated to SharedDialogClickListener with id 2. The dialog is
                    // passed along with it.
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.getString(R.string.delete),
                        SharedDialogClickListener(
                            2,
                            activity,
                            alertDialog
                        )
                    )
                    // The negative button hands the same dialog to DialogDismissListener with id
                    // 0.
                    setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        activity.getString(R.string.cancel),
                        DialogDismissListener(alertDialog, 0)
                    )
                }
                if (!activity.isFinishing) {
                    alertDialog.show()
                }

                // This listener is set after show() and only affects a later cancel, such as a
                // back press. With id 0 it does nothing further.
                alertDialog.setOnCancelListener(CallInfoCancelListener(0))
            }
            5 -> {
                // finish() only marks the activity to close, so the code below still runs and
                // starts the main screen.
                activity.finish()
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                activity.startActivity(intent)
            }
            // Ids 6 and 13 both just close the screen.
            6 -> {
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            7 -> {
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                        // A bare "tel:" URI opens the dialer with no number filled in.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"))
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            8 -> {
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                        // A null recipient is passed here, unlike id 15, which passes the caller's
                        // number.
                        FunctionHelper.sendSMS(activity.applicationContext, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            9 -> {
                if (!activity.isFinishing) {
                    try {
                        // Passes null instead of a number. Only IllegalStateException is caught
                        // here, so any other exception propagates out of onClick.
                        activity.openWhatsApp(null)
                        activity.finish()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
            10 -> {
                // Asks a contacts app to create a new contact prefilled with the caller's number.
                val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
                    type =
                        ContactsContract.RawContacts.CONTENT_TYPE
                    putExtra(ContactsContract.Intents.Insert.PHONE, activity.number)
                }
                try {
                    // If no app handles the intent, startActivity throws before finish(), so the
                    // screen stays open and shows the no-apps toast.
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.no_apps_for_add_contact),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            11 -> {
                // If the clipboard service is unavailable the cast yields null and nothing is
                // copied.
                val clipboard: ClipboardManager? =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("Phone Number", activity.number)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.copy_number_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }
            12 -> activity.showContactInfo()
            13 -> {
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            14 -> {
                if (!activity.isFinishing) {
                    try {
                        // Passes the caller's number to the phone account chooser first and closes
                        // the screen only if that call returns.
                        FunctionHelper.startPhoneAccountChooseActivity(
                            activity.applicationContext,
                            activity.number
                        )
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            15 -> {
                if (!activity.isFinishing) {
                    try {
                        // Unlike id 8, the caller's number is passed as the SMS recipient.
                        FunctionHelper.sendSMS(activity.applicationContext, activity.number)
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Toggles the block state of the caller's number. When the app is not the default
                // dialer, only the cannot-block toast is shown.
                if (!activity.isFinishing) {
                    try {
                        if (!FunctionHelper.isDefaultDialer(activity.applicationContext)) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.can_not_block),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val uri = BlockedNumbers.CONTENT_URI
                            val value = ContentValues()
                            value.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, activity.number)
                            // isBlocked decides which way to toggle. The label is then set to the
                            // opposite action, so a blocked number shows Unblock and an unblocked
                            // one shows Block.
                            if (BlockedNumberContract.isBlocked(
                                    activity.applicationContext,
                                    activity.number
                                )
                            ) {
                                // Inserting an already blocked number yields its row, which is then removed
                                val blockedUri = activity.contentResolver?.insert(uri, value)
                                // Nothing is deleted when the insert returns no row URI, but the
                                // success toast and label change still follow.
                                if (blockedUri != null) {
                                    activity.contentResolver?.delete(blockedUri, null, null)
                                }
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.number_unblock_successfully),
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity.binding.textBlockCaller.text =
                                    activity.getString(R.string.block)
                            } else {
                                // Adding a row to the blocked numbers provider is what blocks the
                                // number.
                                activity.contentResolver?.insert(uri, value)
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.number_block_successfully),
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity.binding.textBlockCaller.text =
                                    activity.getString(R.string.unblock)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the check, the insert or the delete ends in the same
                        // cannot-block toast used when the app is not the default dialer.
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.can_not_block),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

}
