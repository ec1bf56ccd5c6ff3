/*
 * When an item of the quick-message dialog is picked, its index selects an entry of
 * R.array.message_text, and CallHelper.cancelCall gets the ringing call from
 * CallscreenActivity.calls, the flag true and that text. Both classId branches make this same
 * call, so which must be a valid index into that array.
 */
package com.dorrario.hd.themes.call_screen

import android.content.DialogInterface

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.CallHelper

class CancelCallMessageListener(private val activity: CallscreenActivity, private val classId: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(classId){
            0 -> {
                CallHelper.cancelCall(
                    CallHelper.getRingingCall(CallscreenActivity.calls),
                    true,
                    activity.resources.getStringArray(
                        R.array.message_text
                    )[which]
                )
            }
            else -> {
                CallHelper.cancelCall(
                    CallHelper.getRingingCall(CallscreenActivity.calls),
                    true,
                    activity.resources.getStringArray(
                        R.array.message_text
                    )[which]
                )
            }
        }
    }
}
