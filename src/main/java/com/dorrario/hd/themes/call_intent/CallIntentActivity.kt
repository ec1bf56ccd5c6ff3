/*
 * Takes an ACTION_CALL intent carrying a number, asks for phone permissions through PermissionX,
 * then looks up the default outgoing phone account for the "tel" scheme. A null account leads to a
 * list of every call-capable account, shown in SelectSIMDialog, or to a toast when that list is
 * empty. An account whose id is "E" leads to a toast and finish. Any other account is used to
 * place the call through TelecomManager, after which the activity finishes. onActivityResult runs
 * the same decision for request code 123, and onClose finishes the activity once the SIM chooser
 * closes.
 */
package com.dorrario.hd.themes.call_intent

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.TelecomHelper
import com.dorrario.hd.themes.listeners.OnSimDialogCloseListener
import com.dorrario.hd.themes.select_sim.SelectSIMDialog
import com.permissionx.guolindev.PermissionX

class CallIntentActivity : AppCompatActivity(), OnSimDialogCloseListener {

    /**
     * onActivityResult only reacts to results that carry this request code and ignores all others.
     */
    val defaultDialerPermissionCode = 123
    /**
     * Holds the part after the scheme, so "tel:5551234" gives "5551234". It is handed to the SIM
     * dialog or used to build the call URI.
     */
    var callNumber: String? = null

    /** The SIM chooser closed, with or without a choice: nothing is left for this screen to do. */
    override fun onClose(isChosen: Boolean) {
        // isChosen is not read. The finishing check keeps finish from running a second time.
        if (!isFinishing) finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code leaves the
        // activity open.
        if (requestCode == defaultDialerPermissionCode) {
            when (resultCode) {
                RESULT_OK -> {
                    // Without READ_PHONE_STATE, the else branch asks for it together with
                    // CALL_PHONE, using request code 1.
                    if(FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_PHONE_STATE)) {
                        val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
                        // A null result means there is no default account, so the user must pick
                        // one.
                        val result = TelecomHelper.getDefaultOutgoingPhoneAccount(this, telecomManager, "tel")
                        if (result == null) {
                            val allPhoneAccounts = arrayListOf<PhoneAccount>()
                            // Null handles are skipped, and each remaining handle is resolved to
                            // its PhoneAccount.
                            for (account in telecomManager.callCapablePhoneAccounts) {
                                if (account != null) {
                                    val phoneAccount = telecomManager.getPhoneAccount(account)
                                    allPhoneAccounts.add(phoneAccount)
                                }
                            }
                            // In this path the activity stays open after the toast, while the
                            // onCreate path finishes it.
                            if(allPhoneAccounts.isEmpty()) {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.no_sim_card_or_network),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // The dialog is not shown on an activity that is already
                                // finishing.
                                if (!isFinishing) {
                                    val dialog = SelectSIMDialog()
                                    dialog.phoneNumber = callNumber
                                    dialog.phoneAccounts = allPhoneAccounts
                                    dialog.show(supportFragmentManager, "javaClass")
                                }
                            }
                        } else if(result.id.equals("E")) {
                            // The toast uses applicationContext, so it still shows after finish.
                            finish()
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.no_sim_card_or_network),
                                Toast.LENGTH_LONG
                            ).show()
                        }else {
                            // Builds a tel URI from the raw number, so "5551234" becomes
                            // tel:5551234.
                            val uri: Uri = Uri.fromParts("tel", callNumber, null)
                            val simAccountOptions = Bundle()
                            // Passing the handle under EXTRA_PHONE_ACCOUNT_HANDLE routes the call
                            // through the chosen account.
                            simAccountOptions.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, result)

                            // Both permissions are checked again. If either is missing, no call is
                            // placed and the activity stays open.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE
                                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE
                                ) == PackageManager.PERMISSION_GRANTED ) {
                                telecomManager.placeCall(uri, simAccountOptions)
                                finish()
                            }
                        }

                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE
                            ),
                            1
                        )
                    }
                }

                RESULT_CANCELED -> {
                    // A cancelled result closes the screen without placing a call.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any launch that is not ACTION_CALL with data finishes at once, in the else branch.
        if (intent.action == Intent.ACTION_CALL && intent.data != null) {
            // For a tel URI, schemeSpecificPart is the decoded number with the "tel:" prefix
            // removed.
            callNumber = intent?.data?.schemeSpecificPart

            // All three permissions, including READ_PHONE_NUMBERS, must be granted for allGranted
            // to be true.
            val permissions = listOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            // Permanently denied permissions lead to a dialog that sends the user to settings.
            // Other denials lead to a dialog that explains why the phone permissions are needed.
            PermissionX.init(this)
                .permissions(permissions)
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.allow_all_permission_from_setting), getString(R.string.ok), getString(R.string.cancel))
                }.onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, getString(R.string.phone_description), getString(R.string.ok), getString(R.string.cancel))
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                            // Runs only when every requested permission was granted.
                            val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
                            val result = TelecomHelper.getDefaultOutgoingPhoneAccount(this, telecomManager, "tel")
                            if (result == null) {
                                val allPhoneAccounts = arrayListOf<PhoneAccount>()
                                for (account in telecomManager.callCapablePhoneAccounts) {
                                    if (account != null) {
                                        val phoneAccount = telecomManager.getPhoneAccount(account)
                                        allPhoneAccounts.add(phoneAccount)
                                    }
                                }
                                if(allPhoneAccounts.isEmpty()) {
                                    Toast.makeText(
                                        applicationContext,
                                        getString(R.string.no_sim_card_or_network),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // Here an empty account list also ends the activity, after the
                                    // toast.
                                    finish()
                                } else {
                                    if (!isFinishing) {
                                        val dialog = SelectSIMDialog()
                                        dialog.phoneNumber = callNumber
                                        dialog.phoneAccounts = allPhoneAccounts
                                        dialog.show(supportFragmentManager, "javaClass")
                                    }
                                }
                            } else if(result.id == "E") {
                                finish()
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.no_sim_card_or_network),
                                    Toast.LENGTH_LONG
                                ).show()
                            }  else {
                                val uri: Uri = Uri.fromParts("tel", callNumber, null)
                                val simAccountOptions = Bundle()
                                simAccountOptions.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, result)

                                // Only CALL_PHONE is checked again here, since READ_PHONE_STATE
                                // was just granted in this callback.
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE
                                    ) == PackageManager.PERMISSION_GRANTED ) {
                                    telecomManager.placeCall(uri, simAccountOptions)
                                    // Finishing right after placeCall leaves the call itself to
                                    // the system.
                                    finish()
                                }
                            }
                    } else {
                        // If any permission is denied, the screen closes without placing a call.
                        finish()
                    }
                }
        } else{
            finish()
        }
    }
}
