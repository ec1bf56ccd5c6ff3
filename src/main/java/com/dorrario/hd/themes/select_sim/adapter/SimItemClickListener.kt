/*
 * Dials the SIM chooser's number through the tapped row's account. The row's adapter position
 * indexes dialog.phoneAccounts, that account's handle goes into the call extras, and
 * TelecomManager places a tel: call to dialog.phoneNumber.
 */
package com.dorrario.hd.themes.select_sim.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import android.view.View
import com.dorrario.hd.themes.select_sim.SelectSIMDialog

/**
 * A SIM row of the chooser: calls the dialog's number through that SIM's account, then closes the
 * dialog as chosen.
 */
class SimItemClickListener(
    private val id: Int,
    private val dialog: SelectSIMDialog,
    private val holder: SIMAdapter.SimViewHolder
) : View.OnClickListener {
    @SuppressLint("MissingPermission")
    override fun onClick(view: View) {
        // A position with no account, such as -1 for a removed row, ends the click and leaves the
        // dialog open.
        val account = dialog.phoneAccounts.getOrNull(holder.adapterPosition) ?: return
        val context = view.context
        try {
            val extras = Bundle()
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account.accountHandle)
            (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager)
                .placeCall(Uri.fromParts(PhoneAccount.SCHEME_TEL, dialog.phoneNumber, null), extras)
            // Set only after placeCall returns. A SecurityException skips it and is only logged.
            dialog.isPhoneAccountChosen = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        // Reached after either outcome. It does not throw if the state was already saved.
        dialog.dismissAllowingStateLoss()
    }
}
