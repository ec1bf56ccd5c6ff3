/*
 * Gives several screens one DialogInterface.OnClickListener that sends a button or item tap to the
 * matching screen's action. Each case casts the stored object and calls into that screen. The
 * actions are: open the default-app settings chain, cancel the ringing call with a chosen number,
 * remove a blocked-number row, request call permissions, open settings from the settings fragment,
 * or close a screen.
 */
package com.dorrario.hd.themes.new_intro

import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.os.Build
import android.provider.BlockedNumberContract.BlockedNumbers

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.contact_screen.ContactActivity
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment
import com.dorrario.hd.themes.name_announcer.NameAnnouncerLanguageActivity
import com.permissionx.guolindev.PermissionX

/**
 * One dialog click listener shared by several screens. caseNumber picks both the action and the
 * type `object` is cast to, so a mismatched pair throws ClassCastException on click. Cases: 0
 * IntroActivity, 1 list of numbers, 2 ContactInfoActivity, 3 ContactActivity, 4 SettingFragment, 5
 * NameAnnouncerLanguageActivity; any other case does nothing.
 */
internal class IntroDialogListener(private val `object`: Any, private val caseNumber: Int) :
    DialogInterface.OnClickListener {

    /**
     * Takes the number list and fixes caseNumber at 1. The CallscreenActivity argument is not
     * stored.
     */
    constructor(
        listOfNumbers: java.util.ArrayList<*>,
        callscreenActivity: CallscreenActivity
    ) : this(listOfNumbers, 1)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseNumber) {
            0 -> {
                (`object` as IntroActivity).redirectToDefaultAppSettings2()
            }
            1 -> {
                (`object` as java.util.ArrayList<String?>)[which]?.let {
                    // The ringing call is looked up from CallscreenActivity.calls at tap time, and
                    // the chosen number goes to CallHelper.cancelCall with true.
                    CallHelper.cancelCall(CallHelper.getRingingCall(CallscreenActivity.calls), true, it)
                }
            }
            2 -> {
                with(`object` as ContactInfoActivity) {
                    // Inserts a row for mobileNumber and at once deletes the row at the returned
                    // URI, then resets the option label to the block text. The blocked-number
                    // provider only accepts apps with the dialer or SMS role, and others get a
                    // SecurityException.
                    val values = ContentValues().apply {
                        put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, mobileNumber)
                    }
                    val uri = contentResolver?.insert(BlockedNumbers.CONTENT_URI, values)
                    if (uri != null) {
                        contentResolver.delete(uri, null, null)
                    }
                    binding.txtOptionBlockContact.text = getString(R.string.block_number)
                }
            }
            3 -> {
                with(`object` as ContactActivity) {
                    // The dialog is dismissed before the permission request, so the request
                    // dialogs do not stack on top of it.
                    dialog.dismiss()
                    val listOfPermissions: MutableList<String>
                    // As in IntroActivity.askPermission, POST_NOTIFICATIONS is added only on API
                    // 33 and up, where it is a runtime permission.
                    listOfPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mutableListOf(
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.WRITE_CALL_LOG,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    } else {
                        mutableListOf(
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.WRITE_CALL_LOG
                        )
                    }

                    PermissionX.init(this)
                        .permissions(listOfPermissions)
                        .onExplainRequestReason { scope, deniedList ->
                            val message =
                                "Please help Callsdroid for following permission enabling: "
                            scope.showRequestReasonDialog(
                                deniedList,
                                message,
                                "Ok"
                            )
                        }
                        .onForwardToSettings { scope, deniedList ->
                            val message =
                                "Please help Callsdroid for following permission enabling from settings: "
                            scope.showForwardToSettingsDialog(
                                deniedList, message, "Ok"
                            )
                        }
                        .request { _, _, _ -> }
                }
            }
            4 -> {
                with(`object` as SettingFragment) {
                    redirectToDefaultAppSettings()
                }
            }
            5 -> {
                with(`object` as NameAnnouncerLanguageActivity) {
                    dialog.dismiss()
                    finish()
                }
            }
        }
    }

}
