/*
 * Handles the Block button of the manual-block dialog. The typed number is validated and, if it
 * passes, written to the system blocked-numbers provider before the dialog closes. Blank input and
 * input that fails Patterns.PHONE each set an error on the input layout and leave the dialog open
 * for correction.
 */
package com.dorrario.hd.themes.call_blocker

import android.content.ContentValues
import android.provider.BlockedNumberContract
import android.util.Patterns
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.LayoutDialogAddNumberBinding

class CallBlockerClickListener(
    private val blockManuallyDialogBinding: LayoutDialogAddNumberBinding,
    private val callBlockerActivity: CallBlockerActivity,
    private val blockManuallyDialogCreate: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // text is nullable, and comparing with true treats null the same as blank.
        if (blockManuallyDialogBinding.editTextMobileNumber.text?.isNotBlank() == true) {
            if (!Patterns.PHONE.matcher(blockManuallyDialogBinding.editTextMobileNumber.text.toString()).matches()) {
                blockManuallyDialogBinding.textInputMobileNumber.error =
                    callBlockerActivity.getString(R.string.enter_valid_mobile_number)
            } else {
                val values = ContentValues()
                // The text is stored exactly as typed; Patterns.PHONE accepts spaces, dashes and a
                // leading plus.
                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, blockManuallyDialogBinding.editTextMobileNumber.text.toString())
                callBlockerActivity.contentResolver.insert(
                    BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                    values
                )
                blockManuallyDialogCreate.cancel()
                blockManuallyDialogCreate.dismiss()
            }
        } else {
            blockManuallyDialogBinding.textInputMobileNumber.error =
                callBlockerActivity.getString(R.string.enter_mobile_number)
        }
    }
}
