/*
 * Handles a keypad dialog button for a dialed code: with classId 0 it sends the code to the
 * telephony service as a dialer special code, and with any other classId it passes the code to
 * FunctionHelper's phone-account chooser.
 */
package com.dorrario.hd.themes.main.fragments.keypad

import android.content.DialogInterface
import android.telephony.TelephonyManager

import com.dorrario.hd.themes.helper.FunctionHelper

// classId selects which dialog action this listener performs.
class KeypadFragmentDialogClickListener(
    private val fragment: KeypadFragment,
    private val code: String,
    private val classId: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            0 -> {
                try {
                    // Only the default dialer sends the code, otherwise the info dialog opens. The
                    // substring drops four characters from each end: a 12-character code sends
                    // characters 4 to 7, and a code shorter than 8 throws.
                    if (FunctionHelper.isDefaultDialer(fragment.activity)) {
                        // Strip the 4-character prefix and suffix around the special code.
                        val codeToBeExecuted = code.substring(4, code.length - 4)
                        val mTelephonyManager =
                            fragment.activity?.getSystemService(TelephonyManager::class.java)
                        mTelephonyManager?.sendDialerSpecialCode(codeToBeExecuted)
                        fragment.clearDialerTexts()
                    } else {
                        fragment.openDefaultDialerInfoDialog()
                    }
                } catch (e: Exception) {
                    // Any exception from the substring or the telephony call still clears the
                    // typed texts.
                    fragment.clearDialerTexts()
                }
            }
            else -> {
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    FunctionHelper.startPhoneAccountChooseActivity(fragment.activity, code)
                }
            }
        }
    }
}
