/*
 * Runs the keypad fragment's dialog button actions, with classId choosing one: asking for contacts
 * access, asking to become the default dialer, clearing the dialer texts, or opening default-app
 * settings. Contact requests hand each PermissionX stage to a KeypadFragmentPermissionCallbacks
 * built with its own id, so the ids passed here must match the branches in that class. The pressed
 * button (which) is never read.
 */
package com.dorrario.hd.themes.main.fragments.keypad

import android.Manifest
import android.app.Dialog
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager

import com.dorrario.hd.themes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX

// classId selects which dialog action this listener performs.
class KeypadFragmentDialogActions(
    private val fragment: KeypadFragment,
    private val classId: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (classId) {
            0 -> {
                // The null check runs first so requireActivity cannot throw, and a finishing
                // activity gets no new request.
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    // Callback ids 7, 8 and 9 select the contacts reason text, the settings prompt
                    // and, once both permissions are granted, the contact picker.
                    PermissionX.init(fragment).permissions(
                        listOf(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                        )
                    )
                        .onExplainRequestReason(KeypadFragmentPermissionCallbacks(fragment, 7))
                        .onForwardToSettings(KeypadFragmentPermissionCallbacks(fragment, 8))
                        .request(KeypadFragmentPermissionCallbacks(fragment, 9))
                }
            }
            // Asks for the default dialer role; the outcome returns to the fragment under
            // defaultDialerPermissionCode.
            1 -> {
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    var defaultIntent: Intent? = null
                    // From Android 10 the role is requested through RoleManager; older releases
                    // use the telecom change-default-dialer intent carrying this package name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A missing role service leaves defaultIntent null, which falls through to
                        // redirectToDefaultAppSettings.
                        val roleManager: RoleManager? = fragment.activity?.getSystemService("role") as RoleManager?
                        roleManager?.let {
                            defaultIntent =
                                it.createRequestRoleIntent("android.app.role.DIALER")
                        }
                    } else {
                        defaultIntent =
                            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                                "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                                fragment.activity?.packageName
                            )
                    }
                    // ActivityNotFoundException is caught before the general Exception, since it
                    // is a subclass; it falls back to settings, while any other failure shows an
                    // alert instead.
                    try {
                        if (defaultIntent != null) {
                            fragment.startActivityForResult(
                                defaultIntent,
                                fragment.defaultDialerPermissionCode
                            )
                        } else {
                            fragment.redirectToDefaultAppSettings()
                        }
                    } catch (e: ActivityNotFoundException) {
                        fragment.redirectToDefaultAppSettings()
                    } catch (e: Exception) {
                        val activity = fragment.activity
                        val alertDialogError: Dialog? = if (activity != null) {
                            val builder = MaterialAlertDialogBuilder(
                                activity,
                                R.style.AlertDialogTheme
                            )
                            builder.setTitle(fragment.getString(R.string.alert))
                            builder.setMessage(fragment.getString(R.string.no_default_dialer_activity_message))
                            // The alert's settings button reuses this class with classId 3, which
                            // only calls redirectToDefaultAppSettings.
                            builder.setPositiveButton(
                                fragment.getString(R.string.go_to_setting),
                                KeypadFragmentDialogActions(fragment, 3)
                            )
                            builder.setNegativeButton(android.R.string.cancel, null)
                            builder.create()
                        } else {
                            null
                        }
                        if (fragment.isAdded && alertDialogError != null) {
                            alertDialogError.show()
                        }
                    }
                }
            }
            2 -> {
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    fragment.clearDialerTexts()
                }
            }
            // Unlike the other branches, this one runs without the activity check.
            3 -> fragment.redirectToDefaultAppSettings()
            else -> {
                // Any other classId requests the same contacts permissions as branch 0 with
                // callback ids 3, 4 and 5, which behave the same as 7, 8 and 9.
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    PermissionX.init(fragment).permissions(
                        listOf(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                        )
                    )
                        .onExplainRequestReason(KeypadFragmentPermissionCallbacks(fragment, 3))
                        .onForwardToSettings(KeypadFragmentPermissionCallbacks(fragment, 4))
                        .request(KeypadFragmentPermissionCallbacks(fragment, 5))
                }
            }
        }
    }
}
