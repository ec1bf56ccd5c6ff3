/*
 * Places a call to the number in the "contactNumber" extra on a SIM that is either picked
 * automatically or chosen in a dialog. onCreate asks for the call and phone-state permissions
 * through PermissionX. Only a full grant leads to openSimChooser; any denial finishes the
 * activity. openSimChooser calls straight away when TelecomHelper returns a default outgoing
 * account. Otherwise it gathers the call-capable accounts and shows SelectSIMDialog, whose
 * dismissal comes back through onClose and finishes the activity.
 */
package com.dorrario.hd.themes.select_sim

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.TelecomHelper
import com.dorrario.hd.themes.listeners.OnSimDialogCloseListener
import com.permissionx.guolindev.PermissionX

class SelectSIMActivity : AppCompatActivity(),
    OnSimDialogCloseListener {

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. An OK result runs the chooser again; any other result ends
     * the activity.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                openSimChooser()
            } else {
                finish()
            }
        }

    /**
     * SelectSIMDialog calls this on dismiss. The choice flag is ignored and the activity closes
     * either way. The isFinishing guard skips finish when a call path has already finished the
     * activity.
     */
    override fun onClose(isChosen: Boolean) {
        if (!isFinishing) finish()
    }


    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)

        // READ_PHONE_NUMBERS is asked for here, but openSimChooser's own guard checks only
        // READ_PHONE_STATE.
        val permissions = listOf(Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS)

        // PermissionX shows the rationale dialog for denials that can still be asked again, and
        // the settings dialog for permanently denied ones. request receives only the final
        // outcome.
        PermissionX.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(R.string.phone_description)
                val positiveText = getString(R.string.ok)
                val negativeText = getString(R.string.cancel)
                scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.allow_all_permission_from_setting)
                val positiveText = getString(R.string.ok)
                val negativeText = getString(R.string.cancel)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    openSimChooser()
                } else {
                    finish()
                }
            }
    }

    /**
     * Public so it can run again from the result launcher as well as after the permission request.
     */
    fun openSimChooser() {
        // Covers runs without READ_PHONE_STATE: the permissions are requested again and the method
        // returns without finishing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE
                ), 101
            )
            return

        }
        val telecomManager =
            getSystemService(Context.TELECOM_SERVICE) as TelecomManager

        // A non-null handle means a default account exists for tel: calls, so the call is placed
        // without showing the dialog.
        val defaultAccountHandle =
            TelecomHelper.getDefaultOutgoingPhoneAccount(this, telecomManager, PhoneAccount.SCHEME_TEL)

        if (defaultAccountHandle != null) {

            // A handle whose id is "E" is treated as no usable SIM. The toast uses
            // applicationContext, so it still shows after finish.
            if (defaultAccountHandle.id == "E"){
                finish()
                Toast.makeText(
                    applicationContext,
                    getString(R.string.no_sim_card_or_network),
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }

            // placeCall can throw, for example SecurityException without CALL_PHONE. Any exception
            // here shows the short toast and ends the activity.
            try {
                val uri: Uri =
                    Uri.fromParts(PhoneAccount.SCHEME_TEL, intent.getStringExtra("contactNumber"), null)
                val extras = Bundle()
                // Passing the handle tells Telecom which account to use, so no system account
                // picker is needed.
                extras.putParcelable(
                    TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                    defaultAccountHandle
                )
                telecomManager.placeCall(uri, extras)

                finish()
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.no_sim_card_or_network),
                    Toast.LENGTH_SHORT
                )
                    .show()
                finish()
            }

        } else {

            // Each lookup is wrapped because getPhoneAccount can fail. On failure the permissions
            // are requested again and the loop moves on to the next handle.
            val phoneAccounts: ArrayList<PhoneAccount> = ArrayList()
            for (phoneAccountHandle in telecomManager.callCapablePhoneAccounts) {
                if (phoneAccountHandle != null) {
                    try {
                        phoneAccounts.add(telecomManager.getPhoneAccount(phoneAccountHandle))
                    } catch (e: Exception) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_PHONE_STATE
                            ),
                            1
                        )
                        e.printStackTrace()
                    }
                }
            }
            if (phoneAccounts.isNotEmpty()) {
                // Avoids adding a fragment to an activity that is already closing.
                if (!isFinishing) {
                    val number: String? = intent.getStringExtra("contactNumber")
                    val selectSIMDialog = SelectSIMDialog()
                    selectSIMDialog.phoneNumber = number
                    selectSIMDialog.phoneAccounts = phoneAccounts
                    // The tag argument has no effect, because the dialog's show override uses its
                    // own fixed tag.
                    selectSIMDialog.show(supportFragmentManager, "javaClass")
                }
            } else {
                // With no readable accounts the toast appears and the activity finishes.
                Toast.makeText(
                    applicationContext,
                    getString(R.string.no_sim_card_or_network),
                    Toast.LENGTH_LONG
                )
                    .show()
                finish()
            }

        }
    }
}
