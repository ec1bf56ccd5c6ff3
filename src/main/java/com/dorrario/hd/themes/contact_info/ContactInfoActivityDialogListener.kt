/*
 * Turns a tap on a list-dialog item into an action on that item's string, list[which], with
 * classId choosing the action: email, SMS through FunctionHelper, WhatsApp through the activity,
 * or the phone-account chooser. The list must hold the dialog's items in the same order, or the
 * wrong entry is used.
 */
package com.dorrario.hd.themes.contact_info

import android.content.DialogInterface
import android.content.Intent

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper

/** Handles a choice from a list dialog on the contact info screen; [classId] selects the action. */
internal class ContactInfoActivityDialogListener(private val list: ArrayList<String>, private val activity: ContactInfoActivity, private val classId: Int = 0): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        when (classId) {
            0 -> {

                val i = Intent(Intent.ACTION_SEND)
                i.type = "message/rfc822"
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(list[which]))

                activity.startActivity(Intent.createChooser(i, activity.getString(R.string.send_email)))
                return

            }
            1 -> {
                FunctionHelper.sendSMS(activity.applicationContext,list[which])
                return
            }
            2 -> {
                // All whitespace is removed before the number is passed on, so "+1 555 0102"
                // becomes "+15550102".
                activity.openWhatsApp(list[which].replace("\\s".toRegex(), ""))



                return
            }
            else -> {
                // Any classId other than 0, 1 or 2 lands here, so the tapped number goes to the
                // phone-account chooser.
                FunctionHelper.startPhoneAccountChooseActivity(activity,list[which])
                return
            }
        }

    }


}
