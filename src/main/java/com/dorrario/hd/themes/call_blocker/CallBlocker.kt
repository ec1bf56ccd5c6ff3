package com.dorrario.hd.themes.call_blocker

import android.content.Context
import android.provider.BlockedNumberContract.BlockedNumbers

/** The system block list as the blocker screen changes it. */
object CallBlocker {

    /** Takes the number, as it was blocked, off the block list. */
    fun unBlockedNumber(context: Context, number: String?) {
        context.contentResolver.delete(
            BlockedNumbers.CONTENT_URI,
            BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?",
            arrayOf(number)
        )
    }
}
