/*
 * Sets the block option's label and visibility from whether the app is default and whether the
 * number is blocked. It then attaches a BlockContactClickListener carrying the same two flags.
 */
package com.dorrario.hd.themes.call_info

import android.view.View
import com.dorrario.hd.themes.R

class UnknownUiUpdater(
    private val activity: CallInfoActivity,
    private val isDefault: Boolean,
    private val isBlocked: Boolean
) {
    fun run() {
        if (isDefault) {
            // For example, isDefault true with isBlocked false shows block_number, and isBlocked
            // true shows unblock_number.
            activity.binding.txtOptionBlockContact.text = if (isBlocked)
                activity.getString(R.string.unblock_number)
            else
                activity.getString(R.string.block_number)
            activity.binding.txtOptionBlockContact.visibility = View.VISIBLE
            activity.binding.dividerBlockContact.visibility = View.VISIBLE
        } else {
            activity.binding.txtOptionBlockContact.visibility = View.GONE
            activity.binding.dividerBlockContact.visibility = View.GONE
        }
        // The listener is attached even when the option is hidden; with isDefault false its
        // onClick does nothing.
        activity.binding.txtOptionBlockContact.setOnClickListener(
            BlockContactClickListener(
                activity,
                isDefault,
                isBlocked
            )
        )
    }
}
