package com.dorrario.hd.themes.call_screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.View
import android.widget.SeekBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.ContactPhotoDao
import com.dorrario.hd.themes.database.ContactPhotoEntity
import com.dorrario.hd.themes.databinding.ActivityCallscreenBinding
import com.dorrario.hd.themes.dialogs.ConferenceDialog
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.AudioModeProvider
import com.dorrario.hd.themes.helper.CallHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.TelecomAdapter
import com.dorrario.hd.themes.models.CallObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionX
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The in-call screen that PhoneCallService opens for a ringing or outgoing call. It shows the calls
 * telecom holds (the bound service's list, in [calls]): while one rings, the caller and the answer,
 * decline, quick-reply and remind-me buttons in the chosen style; in a call, the caller, state and
 * timer, the functions (swap, hold/mute, add/merge, keypad, audio route) and hang-up. It follows
 * the service's LiveEventBus keys and closes when the last call is gone.
 */
class CallscreenActivity : AppCompatActivity() {
    lateinit var binding: ActivityCallscreenBinding
    var conferenceCall: Call? = null
    var isSwapCallFunctionEnable = false
    var isMergeCallFunctionEnable = false
    var isHoldCallFunctionEnable = false
    var remindDialog: AlertDialog? = null
    var quickResponseDialog: AlertDialog? = null
    var quickResponseLiveData: LiveData<*>? = null
    var bottomSheetFragment: ConferenceDialog? = null
    var contactPhotoDao: ContactPhotoDao? = null
    val callManager = CallManager()

    /**
     * The blur of a contact's address-book photo shown as background: `progress * 8 - 1` is the
     * radius, so 0 (blur off in the settings) gives no blur and 3 gives 23.
     */
    val selectedBackgroundSeekBar by lazy {
        SeekBar(this).apply { max = 3; progress = if (Preferences.isBlurEnable(applicationContext)) 3 else 0 }
    }

    /** Ends the call the screen is about (the click listener's id 3). */
    inner class CallManager {
        fun disconnect() = CallHelper.cancelCall(CallHelper.getActionableCall(calls))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCallscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Shown over the lock screen and waking the display, as a ringing phone does.
        setShowWhenLocked(true)
        setTurnScreenOn(true)

        listOf(
            binding.imgFunctionBgSwipeCallFacetime to 0, binding.imgFunctionBgKeypad to 1, binding.txtHideKeypad to 2,
            binding.txtDecline to 3, binding.imgRemindMe to 4, binding.btnConferenceInfo to 5, binding.imgNum0 to 6,
            binding.imgNum1 to 7, binding.btnDecline to 8, binding.imgNum2 to 9, binding.imgNum3 to 10, binding.imgNum4 to 11,
            binding.imgNum5 to 12, binding.imgNum6 to 13, binding.imgNum7 to 14, binding.imgNum8 to 15, binding.imgNum9 to 16,
            binding.imgNumStar to 17, binding.imgNumHash to 18, binding.imgFunctionBgAddCallMergeCall to 19,
            binding.imgFunctionBgHoldMute to 20, binding.imgFunctionBgSpeaker to 29, binding.btnIncomingAccept to 21,
            binding.lotteIncomingAccept to 22, binding.btnIncomingDecline to 23, binding.lotteIncomingDecline to 24,
            binding.btnIncomingDeclineAccept to 26, binding.btnIncomingHoldAccept to 27
        ).forEach { (view, id) -> view.setOnClickListener(CallscreenClickListener(this, id)) }
        binding.slideToAnswerView.onSlideCompleteListener = SlideCompleteListener(this)
        binding.imgMessage.setOnClickListener { observeQuickResponses() }

        LiveEventBus.get<Any?>("update_call_state").observe(this, CallscreenObserver(this, 0))
        LiveEventBus.get<Any?>("update_call_list").observe(this, CallscreenObserver(this, 1))
        LiveEventBus.get<Any?>("update_call_to_conference").observe(this, CallscreenObserver(this, 2))

        // The account labels beside the number need the phone permissions.
        val callbacks = CallscreenPermissionCallbacks(this)
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            .onExplainRequestReason(callbacks)
            .onForwardToSettings(callbacks)
            .request { _, _, _ -> onCallListChange() }

        onCallListChange()
        val call = CallHelper.getRingingCall(calls) ?: calls?.firstOrNull()
        lifecycleScope.launch(Dispatchers.IO) { loadCallBackground(call) }
    }

    override fun onDestroy() {
        remindDialog?.takeIf { it.isShowing }?.cancel()
        quickResponseDialog?.takeIf { it.isShowing }?.cancel()
        super.onDestroy()
    }

    /** The bound service's calls changed (added, removed, conferenced): shows them, or closes. */
    fun onCallListChange() {
        calls = TelecomAdapter.getInstance()?.allCalls?.toList()
        conferenceCall = calls?.firstOrNull { it.children.isNotEmpty() }
        Companion.conferenceCall = conferenceCall
        if (calls.isNullOrEmpty()) {
            finish()
            return
        }
        updateCallState(null)
    }

    /**
     * A call changed state: the screen shows the ringing call alone (or beside the call it would
     * interrupt), otherwise the call in progress, with the held one above it.
     */
    fun updateCallState(callObject: CallObject?) {
        val shown = CallHelper.getCallWhichParentNull(calls)
        if (shown.isEmpty()) return
        val ringing = CallHelper.getRingingCall(shown)
        val current = ringing ?: CallHelper.getActionableCall(shown) ?: shown.first()
        val held = CallHelper.getHoldCall(shown)?.takeIf { it != current }
        showCaller(current, 0)
        binding.btnConferenceInfo.visibility = if (conferenceCall != null) View.VISIBLE else View.GONE
        if (ringing != null) {
            showIncoming(shown.size > 1)
            showState(binding.textSingleCallState, binding.textSingleTimer, ringing)
            return
        }
        setActiveCallView()
        val twoCalls = held != null
        binding.groupSingleCallDetails.visibility = if (twoCalls) View.GONE else View.VISIBLE
        binding.groupCallDetails.visibility = if (twoCalls) View.VISIBLE else View.GONE
        binding.groupHoldDetails.visibility = if (twoCalls) View.VISIBLE else View.GONE
        binding.textSingleCallState.visibility = if (twoCalls) View.GONE else View.VISIBLE
        binding.textMultiCallState.visibility = if (twoCalls) View.VISIBLE else View.GONE
        if (twoCalls) {
            showCaller(held, 5)
            showState(binding.textMultiCallState, binding.textMultiTimer, current)
            binding.textSingleTimer.visibility = View.GONE
        } else {
            showState(binding.textSingleCallState, binding.textSingleTimer, current)
            binding.textMultiTimer.visibility = View.GONE
        }
        isSwapCallFunctionEnable = twoCalls
        isMergeCallFunctionEnable = current.conferenceableCalls.isNotEmpty() ||
            current.details.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)
        isHoldCallFunctionEnable = current.state == Call.STATE_HOLDING
        binding.imgFunctionBgSwipeCallFacetime.isEnabled = isSwapCallFunctionEnable
        binding.imgFunctionBgSwipeCallFacetime.alpha = if (isSwapCallFunctionEnable) 1f else 0.5f
        binding.txtFunctionAddCallMergeCall.text =
            getString(if (isMergeCallFunctionEnable) R.string.merge_call else R.string.add_call)
        binding.imgFunctionAddCallMergeCall.setImageResource(
            if (isMergeCallFunctionEnable) R.drawable.ic_function_merge_i8 else R.drawable.ic_function_add_call_i8
        )
        binding.txtFunctionHoldMute.text = getString(if (isHoldCallFunctionEnable) R.string.hold else R.string.mute)
        binding.imgFunctionHoldMute.setImageResource(
            if (isHoldCallFunctionEnable) R.drawable.ic_function_hold_i8 else R.drawable.ic_function_mute_white
        )
        binding.imgFunctionBgHoldMute.isActivated =
            isHoldCallFunctionEnable || AudioModeProvider.getInstance().audioState.isMuted
        binding.imgFunctionBgSpeaker.isActivated =
            AudioModeProvider.getInstance().audioState.route == CallAudioState.ROUTE_SPEAKER
        // The ringing call's Accept/Decline notification becomes the ongoing call's hang-up one.
        if (current.state == Call.STATE_ACTIVE || current.state == Call.STATE_DIALING) {
            NotificationHelper.updateNotificationToHangUp(current, this)
        }
    }

    /** Name (or number) and SIM of a call: id 0 in the caller fields, 5 in the held-call line. */
    private fun showCaller(call: Call?, id: Int) {
        val callObject = CallObject(call, call?.state)
        FunctionHelper.getContactNameWithCallback(
            applicationContext, call?.details?.handle?.schemeSpecificPart,
            CallscreenCallerNameCallback(this, callObject, id)
        )
    }

    /** The state in words, or the running timer once the call is connected. */
    private fun showState(stateView: View, timer: android.widget.Chronometer, call: Call) {
        (stateView as android.widget.TextView).text = FunctionHelper.getStateName(applicationContext, call.state)
        val connected = call.state == Call.STATE_ACTIVE && call.details.connectTimeMillis > 0
        stateView.visibility = if (connected) View.GONE else View.VISIBLE
        timer.visibility = if (connected) View.VISIBLE else View.GONE
        if (connected) {
            timer.base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - call.details.connectTimeMillis)
            timer.start()
        } else {
            timer.stop()
        }
    }

    /** Ringing: the answer and decline buttons in the chosen style; with another call, the end- or hold-and-accept choices. */
    private fun showIncoming(waiting: Boolean) {
        binding.groupSingleCallDetails.visibility = View.VISIBLE
        binding.groupCallDetails.visibility = View.GONE
        binding.groupHoldDetails.visibility = View.GONE
        binding.groupCallFunctions.visibility = View.GONE
        binding.groupKeypad.visibility = View.GONE
        binding.btnDecline.visibility = View.GONE
        binding.txtDecline.visibility = View.GONE
        binding.groupRemindMessage.visibility = View.VISIBLE
        if (waiting) {
            setDefaultButton()
            binding.btnIncomingAccept.visibility = View.GONE
            binding.txtBtnAccept.visibility = View.GONE
            binding.groupIncomingButtonTwo.visibility = View.VISIBLE
            return
        }
        binding.groupIncomingButtonTwo.visibility = View.GONE
        when (Preferences.getCallButtonType(applicationContext)) {
            CallButtonsType.SLIDE -> {
                binding.btnIncomingDecline.visibility = View.GONE
                binding.btnIncomingAccept.visibility = View.GONE
                binding.lotteIncomingAccept.visibility = View.GONE
                binding.lotteIncomingDecline.visibility = View.GONE
                binding.txtBtnAccept.visibility = View.GONE
                binding.txtBtnDecline.visibility = View.GONE
                binding.groupSlideToAnswerLayout.visibility = View.VISIBLE
                binding.txtDecline.visibility = View.VISIBLE
            }
            CallButtonsType.DOWNLOAD -> showDownloadedButtons()
            else -> setDefaultButton()
        }
    }

    /** A downloaded button pack: two Lottie animations or two images, else the default buttons. */
    private fun showDownloadedButtons() {
        val folder = FunctionHelper.getCallButtonIDFolder(applicationContext, Preferences.getCallButtonId(applicationContext))
        val lottie = Preferences.getCallButtonAnimationType(applicationContext) == "lottie"
        val answer = File(folder, if (lottie) "incoming_answer.json" else "incoming_answer.webp")
        val decline = File(folder, if (lottie) "incoming_decline.json" else "incoming_decline.webp")
        if (folder == null || !answer.exists() || !decline.exists()) {
            setDefaultButton()
            return
        }
        binding.txtBtnAccept.visibility = View.VISIBLE
        binding.txtBtnDecline.visibility = View.VISIBLE
        binding.groupSlideToAnswerLayout.visibility = View.GONE
        binding.btnIncomingAccept.visibility = if (lottie) View.GONE else View.VISIBLE
        binding.btnIncomingDecline.visibility = if (lottie) View.GONE else View.VISIBLE
        binding.lotteIncomingAccept.visibility = if (lottie) View.VISIBLE else View.GONE
        binding.lotteIncomingDecline.visibility = if (lottie) View.VISIBLE else View.GONE
        if (lottie) {
            LottieCompositionFactory.fromJsonString(FunctionHelper.readFromFile(answer.absolutePath), null)
                .addListener(CallscreenLottieListener(this, LottieDrawable(), 0))
            LottieCompositionFactory.fromJsonString(FunctionHelper.readFromFile(decline.absolutePath), null)
                .addListener(CallscreenLottieListener(this, LottieDrawable(), 1))
        } else {
            Glide.with(applicationContext).load(answer).into(binding.btnIncomingAccept)
            Glide.with(applicationContext).load(decline).into(binding.btnIncomingDecline)
        }
    }

    fun setDefaultButton() {
        binding.btnIncomingDecline.visibility = View.VISIBLE
        binding.btnIncomingAccept.visibility = View.VISIBLE
        binding.lotteIncomingAccept.visibility = View.GONE
        binding.lotteIncomingDecline.visibility = View.GONE
        binding.txtBtnAccept.visibility = View.VISIBLE
        binding.txtBtnDecline.visibility = View.VISIBLE
        binding.groupSlideToAnswerLayout.visibility = View.GONE
        binding.btnIncomingAccept.setImageResource(R.drawable.selector_accept_btn)
        binding.btnIncomingDecline.setImageResource(R.drawable.selector_decline_btn)
        binding.btnDecline.setImageResource(R.drawable.selector_decline_btn)
    }

    /** From ringing to in call: the functions and hang-up replace the answer buttons. */
    fun setActiveCallView() {
        binding.groupRemindMessage.visibility = View.GONE
        binding.groupIncomingButtonTwo.visibility = View.GONE
        binding.groupSlideToAnswerLayout.visibility = View.GONE
        binding.btnIncomingDecline.visibility = View.GONE
        binding.btnIncomingAccept.visibility = View.GONE
        binding.lotteIncomingAccept.visibility = View.GONE
        binding.lotteIncomingDecline.visibility = View.GONE
        binding.txtBtnAccept.visibility = View.GONE
        binding.txtBtnDecline.visibility = View.GONE
        binding.btnDecline.visibility = View.VISIBLE
        binding.txtDecline.visibility = View.VISIBLE
        if (binding.groupKeypad.visibility != View.VISIBLE) binding.groupCallFunctions.visibility = View.VISIBLE
    }

    /** The DTMF keypad in place of the functions, or back. */
    fun showKeypad(show: Boolean) {
        binding.groupKeypad.visibility = if (show) View.VISIBLE else View.GONE
        binding.groupCallFunctions.visibility = if (show) View.GONE else View.VISIBLE
    }

    /** A keypad key: its tone to the call, its character to the dialled line. */
    fun onCharacterPressed(call: Call?, c: Char) {
        call?.playDtmfTone(c)
        call?.stopDtmfTone()
        binding.txtKeypadDial.append(c.toString())
    }

    /** The background chosen in the settings (photo, gallery photo, video, or the default). */
    suspend fun loadSelectedBackground() {
        withContext(Dispatchers.Main, BackgroundImageLoader(this, null, 2))
    }

    /** The app's own default background (a contact set to "system"). */
    suspend fun loadSystemBackground() {
        withContext(Dispatchers.Main, BackgroundImageLoader(this, null, 0))
    }

    /** A contact's own background: its photo (blurred if chosen) or its video. */
    suspend fun photoBackgroundLoader(contactPhoto: ContactPhotoEntity) {
        val loader = if (contactPhoto.backgroundIsPhoto == true) ContactBackgroundLoader(contactPhoto, this, null)
        else ContactBackgroundLoader(this, contactPhoto, null)
        withContext(Dispatchers.Main, loader)
    }

    /** The contact's address-book photo as background, blurred by [blur] when it is above 0. */
    fun displayPhotoLoader(uri: Uri, blur: Int) {
        val request = Glide.with(applicationContext).asBitmap().load(uri)
        (if (blur > 0) request.transform(BlurTransformation(blur)) else request)
            .into(CallscreenBackgroundTarget(this, binding.imageBackground))
        binding.imageBackground.visibility = View.VISIBLE
        binding.videoBackground.visibility = View.GONE
    }

    companion object {
        /** The calls of the bound in-call service, as last shown. */
        var calls: List<Call>? = null
        var conferenceCall: Call? = null
    }
}
