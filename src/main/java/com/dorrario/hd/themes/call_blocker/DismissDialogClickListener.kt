/*
 * Closes the given dialog on click; used for the manual-block dialog's Cancel button.
 */
package com.dorrario.hd.themes.call_blocker

import android.view.View

import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(
    private val blockManuallyDialogCreate: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        blockManuallyDialogCreate.cancel()
        blockManuallyDialogCreate.dismiss()
    }
}
