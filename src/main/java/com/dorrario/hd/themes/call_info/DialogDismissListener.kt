/*
 * Click listener that cancels and then dismisses the AlertDialog it was built with, ignoring the
 * dialog passed to onClick.
 */
package com.dorrario.hd.themes.call_info

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

class DialogDismissListener(
    private val dialog: AlertDialog,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            else -> {
                this.dialog.cancel()
                this.dialog.dismiss()
            }
        }
    }
}
