/*
 * Handles taps on the block-contact option. When the activity has a non-blank number and isDefault
 * is set, it either asks for confirmation and then unblocks, or blocks straight away. Both paths
 * run ShowSourceCoroutine on the IO dispatcher, with class id 1 for unblock or 2 for block.
 */
package com.dorrario.hd.themes.call_info

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlockContactClickListener(
    private val activity: CallInfoActivity,
    private val isDefault: Boolean,
    private val isBlocked: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val number = activity.number
        // A null or blank number, or isDefault false, makes the tap do nothing. isBlocked is fixed
        // when the listener is built, so the action follows the state captured at that moment.
        if (!number.isNullOrBlank() && isDefault) {
            if (isBlocked) {
                //unblock
                val materialAlertDialogBuilder =
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                materialAlertDialogBuilder.setTitle(
                    activity.getString(
                        R.string.unblock_user,
                        number
                    )
                )
                // Unblocking waits for the positive button, and the work runs in the activity's
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                materialAlertDialogBuilder.setPositiveButton(R.string.unblock) { _, _ ->
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        ShowSourceCoroutine(activity, number, 1).invokeSuspend()
                    }
                }
                materialAlertDialogBuilder.setNegativeButton(R.string.cancel, null)
                // The dialog is not shown while the activity is finishing, because its window may
                // no longer be valid.
                if (!activity.isFinishing) {
                    materialAlertDialogBuilder.show()
                }
            } else {
                //block
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val classid:Int= 2
                    ShowSourceCoroutine(activity, number, classid).invokeSuspend()
                }
            }
        }
    }
}
