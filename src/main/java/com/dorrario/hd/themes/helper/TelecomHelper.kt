package com.dorrario.hd.themes.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

/**
 * The app's calls on TelecomManager: phone accounts (SIMs) and placing a call. Each answers null or
 * false, instead of throwing, when the permission it needs is missing.
 */
object TelecomHelper {
    private fun telecomManager(context: Context): TelecomManager? =
        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

    fun getPhoneAccount(context: Context?, handle: PhoneAccountHandle?): PhoneAccount? {
        if (context == null || handle == null) return null
        return telecomManager(context)?.getPhoneAccount(handle)
    }

    @SuppressLint("MissingPermission")
    fun getCallCapablePhoneAccounts(context: Context): List<PhoneAccountHandle>? {
        if (!FunctionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return null
        return telecomManager(context)?.callCapablePhoneAccounts
    }

    /**
     * Hands an ACTION_CALL intent (its tel: data and extras, such as the chosen phone account) to
     * the system; false when CALL_PHONE is not granted.
     */
    @SuppressLint("MissingPermission")
    fun placeCall(context: Context, intent: Intent): Boolean {
        if (!FunctionHelper.hasPermission(context, Manifest.permission.CALL_PHONE)) return false
        val telecomManager = telecomManager(context) ?: return false
        telecomManager.placeCall(intent.data, intent.extras)
        return true
    }

    @SuppressLint("MissingPermission")
    fun getDefaultOutgoingPhoneAccount(
        context: Context, telecomManager: TelecomManager, scheme: String
    ): PhoneAccountHandle? {
        if (!FunctionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return null
        return telecomManager.getDefaultOutgoingPhoneAccount(scheme)
    }
}
