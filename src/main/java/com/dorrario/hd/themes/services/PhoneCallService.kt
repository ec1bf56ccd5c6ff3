/*
 * Acts as the app's telecom in-call service. For each call the system adds, it records direction
 * and timing in a per-call map, raises alerts (overlay window, text-to-speech, camera flash) and
 * brings up the call screen or an accept/decline notification. A shared Call.Callback, registered
 * on every added call, marks the answer time when a call turns active and republishes state and
 * conference changes on LiveEventBus topics. When a call is removed, its record is taken out of
 * the map and classified as missed, incoming or outgoing, with a formatted duration. Once no calls
 * remain, the service clears its alerts, logs an analytics event and may open the post-call info
 * screen.
 */
package com.dorrario.hd.themes.services

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.text.format.DateUtils
import android.util.Log
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_info.CallInfoActivity
import com.dorrario.hd.themes.call_screen.CallscreenActivity
import com.dorrario.hd.themes.helper.AudioModeProvider
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.CallInfoLauncher
import com.dorrario.hd.themes.helper.FlashHelper
import com.dorrario.hd.themes.helper.IncomingCallAlert
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.MobileSDKHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.TelecomAdapter
import com.dorrario.hd.themes.models.CallMeta
import com.dorrario.hd.themes.models.CallObject
import com.dorrario.hd.themes.models.Direction
import com.google.firebase.analytics.FirebaseAnalytics
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Date

class PhoneCallService : InCallService() {

    private val incomingCallAlert = IncomingCallAlert()
    private val flashHelper = FlashHelper()
    /**
     * Holds one CallMeta per live call, put in onCallAdded and taken out in onCallRemoved. The
     * callback reads it with safe calls, so a state change for a call without an entry changes
     * nothing.
     */
    private val callMetaMap = mutableMapOf<Call, CallMeta?>()
    /**
     * Loaded from preferences in onCreate and compared with == true, so null counts as disabled.
     * It gates both the ad precache in onCreate and the post-call info screen in onCallRemoved.
     */
    var isCallBackEnabled: Boolean? = true


    /**
     * One callback instance is shared by all calls: it is registered in onCallAdded and
     * unregistered in onCallRemoved, and it keeps per-call data only through callMetaMap.
     */
    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            // Every state change is broadcast before any bookkeeping, with the call and its new
            // state wrapped together.
            LiveEventBus.get("update_call_state", CallObject::class.java).post(CallObject(call, state))

            when (state) {
                // Becoming active is treated as the answer moment. Setting wasAnswered keeps an
                // incoming call from being classed as missed, and without startTime the duration
                // falls back to the not-connected text.
                Call.STATE_ACTIVE -> {
                    callMetaMap[call]?.let { meta ->
                        meta.wasAnswered = true
                        meta.startTime = System.currentTimeMillis()
                        if (Preferences.getEnableFlashOnCall(applicationContext))
                            // Stops the flashing that was started for a ringing call once it is
                            // answered.
                            flashHelper.closeFlash(true)
                    }
                }

                Call.STATE_DISCONNECTED -> {
                    callMetaMap[call]?.endTime = System.currentTimeMillis()
                }
            }
        }

        override fun onParentChanged(call: Call?, parentCall: Call?) {
            // Only joining a conference (a non-null parent) is published, and the payload is the
            // conference call rather than the child.
            if (parentCall != null) {
                LiveEventBus.get("update_call_to_conference", Call::class.java).post(parentCall)
            }
        }

        override fun onChildrenChanged(call: Call?, children: MutableList<Call>?) {
            // Publishes the call whose children changed, that is the conference itself, on the
            // same topic as onParentChanged.
            if (call != null) {
                LiveEventBus.get("update_call_to_conference", Call::class.java).post(call)
            }
        }

        override fun onCallDestroyed(call: Call?) {
        }

        override fun onConferenceableCallsChanged(call: Call?, conferenceableCalls: MutableList<Call>?) {
        }

        override fun onConnectionEvent(call: Call?, event: String?, extras: Bundle?) {
        }
    }


    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        // The scheme-specific part is the number without its scheme, so a tel: handle yields just
        // the digits. It stays null when details or handle are missing.
        val phoneNumber: String? = call.details?.handle?.schemeSpecificPart
        // Direction is fixed once, from the state at the moment the call is added. Only RINGING
        // counts as incoming, so any other initial state, such as dialing, is recorded as
        // outgoing.
        val type =
            if (call.state == Call.STATE_RINGING) Direction.INCOMING else Direction.OUTGOING
        callMetaMap[call] = CallMeta(phoneNumber, type)
        val context = applicationContext
        val isIncoming = call.state == Call.STATE_RINGING
        val callType =
            if (isIncoming) context?.getString(R.string.call_type_incoming)
            else context?.getString(R.string.call_type_outgoing)

        // The window is shown for both directions, labelled with the localized incoming or
        // outgoing text.
        incomingCallAlert.showWindow(context,phoneNumber,callType)
        if (isIncoming) {
            CallHelper.checkAndSpeckTTS(context,phoneNumber)
            if (Preferences.getEnableFlashOnCall(context)) {
                try {
                    flashHelper.callAlert(
                        context,
                        Preferences.getFlashOnTime(context),
                        Preferences.getFlashOffTime(context)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // An outgoing call releases text-to-speech and turns the flash off instead of starting
            // them.
            CallHelper.releaseTTS()
            if (Preferences.getEnableFlashOnCall(context))
                flashHelper.closeFlash(true)

        }

        call.registerCallback(callCallback)
        // If TelecomAdapter has no instance or no call list, the count falls back to 0, which
        // takes the multi-call branch below.
        val callSize = TelecomAdapter.getInstance()?.allCalls?.size ?: 0
        if (callSize == 1) {
            if (call.state == Call.STATE_RINGING) {
                // Screen on for Incoming Call
                val isScreenOffExpand = Preferences.isCallSettingBanner(applicationContext)
                // The banner setting forces the notification form, with true as its last argument,
                // regardless of lock or screen state.
                if (isScreenOffExpand == true) {
                    NotificationHelper.createAcceptDeclineNotification(call, applicationContext, true)
                } else {
                    val myKM =
                        applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager?
                    if (myKM?.isDeviceLocked == false) {
                        //it is not locked
                        var powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
                        var isScreenOn: Boolean = powerManager?.isInteractive ?: false

                        // The full-screen activity is started only when the device is unlocked and
                        // interactive. A locked device or an off screen gets the notification with
                        // true instead.
                        if (isScreenOn) {
                            try {
                                // The start is posted to the main looper, so the catch below
                                // covers only the posting. Exceptions inside the runnable happen
                                // later, outside it.
                                Handler(Looper.getMainLooper()).post {
                                    val intent =
                                        Intent(applicationContext, CallscreenActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                                    startActivity(intent)
                                    LiveEventBus.get("update_call_list", Boolean::class.java).post(true)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The notification is still created alongside the activity, here with
                            // false as its last argument.
                            NotificationHelper.createAcceptDeclineNotification(call, applicationContext, false)
                            return
                        } else {
                            NotificationHelper.createAcceptDeclineNotification(call, applicationContext, true)
                            return
                        }
                    } else {
                        //it is locked
                        NotificationHelper.createAcceptDeclineNotification(call, applicationContext, true)
                        return
                    }
                }
            } else {
                // Screen on for Outgoing Call
                try {
                    // A first outgoing call always opens the call screen, posted the same way as
                    // for an unlocked incoming call.
                    Handler(Looper.getMainLooper()).post {
                        val intent =
                            Intent(applicationContext, CallscreenActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_FROM_BACKGROUND)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        startActivity(intent)
                        LiveEventBus.get("update_call_list", Boolean::class.java).post(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                val intent =
                    Intent(applicationContext, CallscreenActivity::class.java)
                // Here the activity is started directly, and setFlags replaces all flags with
                // NEW_TASK alone, unlike the posted launches above that add four flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                LiveEventBus.get("update_call_list", Boolean::class.java).post(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState?) {
        if (audioState != null) {
            // A null audio state skips both the provider update and the list refresh but still
            // reaches super.
            AudioModeProvider.getInstance().onAudioStateChanged(audioState)
            LiveEventBus.get("update_call_list", Boolean::class.java).post(true)
        }
        super.onCallAudioStateChanged(audioState)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        Log.i("CallService", "onCallRemoved: $call")

        // Because remove returns the stored meta, the end-of-call work runs once per call and only
        // for calls recorded in onCallAdded.
        callMetaMap.remove(call)?.let { meta ->
            meta.endTime = System.currentTimeMillis()

            // Example: an incoming call declined while ringing never became active, so wasAnswered
            // is false and it is reported as MISSED. The same call, if answered, is INCOMING, and
            // anything added in a non-ringing state is OUTGOING.
            val type = if (meta.direction == Direction.INCOMING && !meta.wasAnswered) {
                "MISSED"
            } else if (meta.direction == Direction.INCOMING) {
                "INCOMING"
            } else {
                "OUTGOING"
            }

            val context = applicationContext
            // startTime stays null unless the call reached STATE_ACTIVE, and in that case the
            // not-connected text is used instead of a duration.
            val startDate = meta.startTime?.let { Date(it) }
            val endDate = meta.endTime?.let { Date(it) }

            // The gap from start to end is formatted as an elapsed clock duration in seconds.
            // For example, a start at 10:00:00 and an end at 10:05:00 (300000 ms apart) is
            // rendered as "05:00".
            val duration = if (startDate != null && endDate != null) {
                DateUtils.formatElapsedTime((endDate.time - startDate.time) / 1000L)
            } else {
                context?.getString(R.string.not_connected)
            }
            // Pairs with the registerCallback in onCallAdded.
            call.unregisterCallback(callCallback)
            LiveEventBus.get("update_call_list", Boolean::class.java).post(true)
            // The rest runs only after the last call is gone. A missing TelecomAdapter gives null,
            // which is not 0, and so skips it.
            if (TelecomAdapter.getInstance()?.allCalls?.size == 0) {
                NotificationHelper.removeNotificationFromID(applicationContext, 1008)
                val context = applicationContext
                val callDuration = duration.toString()
                // The number is read again from the removed call's details rather than from the
                // stored meta.
                val phoneNumber = call.details?.handle?.schemeSpecificPart

                Log.e("AAAAAAAAAAAAA", "--handleCallEnd  Number $phoneNumber")
                Log.e("AAAAAAAAAAAAAAA--", "InCallServiceEndCall")

                // The analytics event carries the call type and the formatted duration, not the
                // phone number.
                val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
                firebaseAnalytics?.let {
                    val eventName = "InCallServiceEndCall"
                    val params = Bundle().apply {
                        putString("callType", type)
                        putString("duration", callDuration)
                    }
                    it.logEvent(eventName, params)
                }
                // Once no calls remain, the alerts started in onCallAdded are torn down and a
                // background job is scheduled.
                CallHelper.releaseTTS();
                incomingCallAlert.closeWindow(context)
                JobSchedulerHelper.scheduleBackgroundJob(context)
                if (Preferences.getEnableFlashOnCall(context))
                    flashHelper.closeFlash(true)

                if (isCallBackEnabled == true) {
                    // The info screen receives number, type and duration as extras. NEW_TASK is
                    // required because a service has no activity task to start into.
                    val callInfoIntent =
                        Intent(context, CallInfoActivity::class.java).apply {
                            putExtra("phoneNumber", phoneNumber)
                            putExtra("callType", type)
                            putExtra("callDuration", callDuration)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    CallInfoLauncher.launch(context,callInfoIntent)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Read once per service creation, so a change to this preference takes effect only when
        // the service is next created.
        isCallBackEnabled = Preferences.isCallBackScreenEnable(applicationContext)
        // Pairs with clearInCallService in onDestroy.
        TelecomAdapter.getInstance()?.setInCallService(this)
        if (isCallBackEnabled == true) {
            val context = applicationContext
            // Ad precaching runs only when the callback screen is enabled, precache is on and no
            // payload is stored yet. The request waits until the SDK has initialised.
            if (Preferences.isPrecacheEnable(context) == true && Preferences.getPayload(context) == null) {
                val adsJsonString = Preferences.getAdmobAdJsonV5(context)

                MobileSDKInitializer.runAfterInit(context) {
                    MobileSDKHelper.hitRequestWithFullAdsV5(context, adsJsonString)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TelecomAdapter.getInstance()?.clearInCallService()
        // Text-to-speech is released here as well as in onCallRemoved.
        CallHelper.releaseTTS();
    }
}
