/*
 * Handles the popup menu on a phone or email row: item 112 toggles whether the row's value is in
 * the system blocked-numbers list, and item 113 copies the value to the clipboard. Blocking writes
 * straight to the provider and refreshes the activity's email-phone adapter, while unblocking
 * first asks for confirmation in a dialog.
 */
package com.dorrario.hd.themes.contact_info.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.provider.BlockedNumberContract
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.models.EmailPhoneModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class EmailMobileMenuListener(
    private val click: OnBlockUnBlockTextClick,
    private val model: EmailPhoneModel,
    private val adapter: EmailPhoneAdapter,
    private val holder: EmailPhoneAdapter.EmailMobileViewHolder
) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == 112) {
            val number = model.value
            // The block listener must be the ContactInfoActivity itself, and this cast sits
            // outside the try, so any other implementer throws here.
            val activity = click as ContactInfoActivity
            try {
                // Any exception from this check or from the insert below is caught and reported
                // with a cannot-block toast instead of crashing.
                if (BlockedNumberContract.isBlocked(activity.applicationContext, number)) {
                    val builder = MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                    builder.setTitle(String.format(activity.getString(R.string.unblock_user), number))
                    val dialog = builder.create()
                    // The unblock runs later, when the button is tapped, so the surrounding try
                    // does not cover it.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.unblock)) { _, _ ->
                        BlockedNumberContract.unblock(activity, number)
                    }
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ ->
                        dialog.dismiss()
                    }
                    // Showing the dialog is skipped once the activity is finishing.
                    if (!activity.isFinishing) {
                        dialog.show()
                    }
                    dialog.setOnCancelListener { it.dismiss() }
                } else {
                    val values = ContentValues()
                    // original_number is the blocked-numbers column that holds the number as
                    // entered.
                    values.put("original_number", number)
                    activity.contentResolver?.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.number_block_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Rebinds every row so the blocked state is read again, and the adapter is
                    // nullable, so nothing refreshes when it is absent.
                    activity.emailPhoneAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity.applicationContext, activity.getString(R.string.can_not_block), Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == 113) {
            // The system service is fetched through the adapter's onModeClick, and when that is
            // null nothing is copied.
            val clipboard: ClipboardManager? =
                adapter.onModeClick?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("Phone Number", model.value)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                holder.binding.imageMore.context,
                holder.binding.imageMore.context.getString(R.string.copy_number_successfully),
                Toast.LENGTH_SHORT
            )
                .show()
        }

        // Returning true for every id, unknown ones included, tells the popup that the click was
        // consumed.
        return true
    }
}
