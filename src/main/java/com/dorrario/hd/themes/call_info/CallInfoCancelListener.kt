/*
 * Sends a dialog's cancel event to one of five private handlers picked by classId. None of the
 * handler bodies contains any statements, so cancelling through this listener adds nothing beyond
 * Android's own dismissal of the dialog.
 */
package com.dorrario.hd.themes.call_info

import android.content.DialogInterface

/**
 * classId is fixed when the listener is built. Values outside 0 to 4 match no branch and are
 * silently ignored.
 */
class CallInfoCancelListener(private val classId: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        // Cancelling these dialogs needs no extra handling.
        when (classId) {
            0 -> onCancelCallInfo(dialogInterface)
            1 -> onCancelCallBlocker(dialogInterface)
            2 -> onCancelDefaultDialer(dialogInterface)
            3 -> onCancelContactInfo(dialogInterface)
            4 -> onCancelQuickMessage(dialogInterface)
        }
    }

    private fun onCancelCallInfo(dialogInterface: DialogInterface?) {

    }

    private fun onCancelCallBlocker(dialogInterface: DialogInterface?) {

    }

    private fun onCancelDefaultDialer(dialogInterface: DialogInterface?) {

    }

    private fun onCancelContactInfo(dialogInterface: DialogInterface?) {

    }

    private fun onCancelQuickMessage(dialogInterface: DialogInterface?) {

    }

}
