package com.dorrario.hd.themes.base

import androidx.fragment.app.Fragment
import com.dorrario.hd.themes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The permission dialogs of a fragment: why a permission is needed, and how to turn on one that can
 * only be granted from the app's system settings.
 */
class PermissionDialogs(private val fragment: Fragment) {

    /** Explains the denied permissions; the user can ask again later. */
    fun helpSupport(deniedList: List<String>, title: String, message: String) {
        val context = fragment.activity ?: return
        MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.permission_okay), null)
            .show()
    }

    /** Asks to turn the permission on by hand; the positive button runs openSettings. */
    fun turnOnPermission(permission: String, openSettings: () -> Unit) = turnOnPermission(listOf(permission), openSettings)

    fun turnOnPermission(deniedList: List<String>, openSettings: () -> Unit) {
        val context = fragment.activity ?: return
        MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .setTitle(context.getString(R.string.permission_required))
            .setMessage(context.getString(R.string.turn_on_manually))
            .setPositiveButton(context.getString(R.string.go_to_setting)) { _, _ -> openSettings() }
            .setNegativeButton(context.getString(R.string.permission_cancel), null)
            .show()
    }
}
