/*
 * Turns raw phone-state broadcasts into call events. onReceive maps the state string to a
 * TelephonyManager state and picks the number. onCallStateChanged compares that state with the
 * previous one to choose which abstract hook to call. The previous state, start time and direction
 * live in the companion, so they outlast any single receiver instance within the process. Nothing
 * is handled while the call-back screen preference is off or the app is the default dialer.
 */
package com.dorrario.hd.themes.broadcasts

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import java.util.Date

@SuppressLint("MissingPermission")
abstract class PhoneCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
         // Both checks return before any state is read, so changes that arrive while either holds
         // are never recorded in lastState.
         if (Preferences.isCallBackScreenEnable(context) != true) return
        if(FunctionHelper.isDefaultDialer(context)==true) return

        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.
        if (intent.action == "android.intent.action.NEW_OUTGOING_CALL") {
            val savedNumber = intent.extras?.getString("android.intent.extra.PHONE_NUMBER")
        } else {
            // A missing or unknown state string leaves state at 0, the value of CALL_STATE_IDLE,
            // so it is treated as idle.
            val stateStr = intent.extras?.getString(TelephonyManager.EXTRA_STATE)
            val savedNumber = intent.extras?.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
            var state = 0
            when (stateStr) {
                TelephonyManager.EXTRA_STATE_IDLE -> {
                    state = TelephonyManager.CALL_STATE_IDLE
                }

                TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                    state = TelephonyManager.CALL_STATE_OFFHOOK
                }

                TelephonyManager.EXTRA_STATE_RINGING -> {
                    state = TelephonyManager.CALL_STATE_RINGING
                }
            }

            var phoneNumber: String? = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            // When a phone-number extra is present, it replaces the incoming number.
            val sent: String? = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            if (sent != null) {
                phoneNumber = sent
            }
            val callPermissionAvailable = FunctionHelper.hasPermission(context, Manifest.permission.READ_CALL_LOG)

            // Without READ_CALL_LOG, the event goes out even with a null number. With the
            // permission, broadcasts with no number are dropped, because the system also sends one
            // that carries it.
            if (!callPermissionAvailable) {
                onCallStateChanged(state, phoneNumber, context)
                return
            }

            if (phoneNumber.isNullOrEmpty()) {
                return
            }

            onCallStateChanged(state, phoneNumber, context)
        }
    }

    //Deals with actual events
    abstract fun onIncomingCallStarted(ctx: Context, number: String?, start: Date?)
    abstract fun onOutgoingCallStarted(ctx: Context, number: String?, start: Date?)
    abstract fun onIncomingCallEnded(ctx: Context, number: String?, start: Date?, end: Date?)
    abstract fun onOutgoingCallEnded(ctx: Context, number: String?, start: Date?, end: Date?)
    abstract fun onMissedCall(ctx: Context, number: String?, start: Date?)
    abstract fun onIncomingCallAnswered(number: String?, start: Date?)

    fun onCallStateChanged(state: Int, number: String?, ctx: Context) {
        // A repeated state is dropped, so duplicate broadcasts for one transition call a hook only
        // once.
        if (lastState == state) {
            //No change, debounce extras
            return
        }
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                isIncoming = true
                callStartTime = Date()
                onIncomingCallStarted(ctx, number, callStartTime)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> //Transition of ringing->offhook are pickups of incoming calls
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false
                    callStartTime = Date()
                    onOutgoingCallStarted(ctx, number, callStartTime)
                } else {
                    isIncoming = true
                    callStartTime = Date()
                    onIncomingCallAnswered(number, callStartTime)
                }
            TelephonyManager.CALL_STATE_IDLE -> //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(ctx, number, callStartTime)
                } else if (isIncoming) {
                    onIncomingCallEnded(ctx, number, callStartTime, Date())
                } else {
                    onOutgoingCallEnded(ctx, number, callStartTime, Date())
                }
        }
        // Recorded after the hooks run, including idle values that came from unknown state
        // strings.
        lastState = state
    }

    companion object {
        //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations
        private var lastState = TelephonyManager.CALL_STATE_IDLE
        /**
         * Null until the first ringing or offhook state. If an end is handled with no recorded
         * start, the hook gets null, which CallReceiver shows as not connected.
         */
        private var callStartTime: Date? = null
        private var isIncoming = false
    }
}
