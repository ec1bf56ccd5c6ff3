/*
 * Dialog button listener whose behavior is fixed by id: only id 5 dismisses the dialog, and any
 * other id does nothing.
 */
package com.dorrario.hd.themes.main

import android.content.DialogInterface

class DialogDismissClickListener(val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            5 -> dialog.dismiss()
            else -> {
            }
        }
    }
}
