/*
 * Shows a simulated incoming call over the lock screen, with caller name, number and background
 * read from Preferences, and moves it through two visual states. onCreate builds the ringing
 * state: it picks a background (caller image, gallery or photo file, looping muted video, or a
 * default drawable), chooses slide, downloaded Lottie or WebP, or default answer buttons, and
 * wires the controls. Accepting by button, slider or a "fake_call_accept" bus event calls
 * setActiveCallView, which hides the ringing controls and starts a timer. Declining, picking a
 * remind item or a "fake_call_decline" event calls finishScreen. The proximity wake lock and both
 * dialogs are kept in fields so onDestroy can release them.
 */
package com.dorrario.hd.themes.fake_call

import android.app.KeyguardManager
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.telecom.Call
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.databinding.ActivityFakeCallScreenBinding
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.views.slider.SlideToActView
import com.dorrario.hd.themes.main.SharedDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jeremyliao.liveeventbus.LiveEventBus
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import java.io.File
import android.media.MediaPlayer

/**
 * The ringing and active states exist only as view visibilities; no field records which one is
 * showing, so code that needs the state has to infer it from which groups are visible.
 */
class FakeCallScreenActivity : AppCompatActivity() {
    /**
     * Stays null if the try block in onCreate throws before creation; the acquire and release
     * checks below both test for null first.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Kept so onDestroy can cancel it if it is still showing when the activity goes away.
     */
    private var remindDialog: AlertDialog? = null
    /**
     * Replaced on each quick-response emission; the old instance is dismissed first so only one
     * list dialog is on screen.
     */
    private var quickResponseDialog: AlertDialog? = null
    /**
     * Remembers the LiveData from the last message tap, so a later tap can detach the earlier
     * observers before attaching a new one instead of stacking several observers that each rebuild
     * the dialog.
     */
    private var quickResponseLiveData: LiveData<*>? = null
    /**
     * Assigned in onCreate before any listener or helper touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFakeCallScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFakeCallScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge enabled the content draws behind the system bars, so the root is
        // padded by their insets; returning insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val fakeCallerName = Preferences.getFakeCallerName(applicationContext)
        val fakeCallerNumber = Preferences.getFakeCallerNumber(applicationContext)
        val isFakeCallerImageSelected = Preferences.isFakeCallImageSelected(applicationContext)

        binding.textSingleCallerName.setText(fakeCallerName)
        binding.textSingleCallerNumber.setText(fakeCallerNumber)
        // The state label uses the platform's Call.STATE_RINGING constant, so it shows whatever
        // text FunctionHelper maps to ringing.
        binding.textSingleCallState.setText(
            FunctionHelper.getStateName(
                applicationContext,
                Call.STATE_RINGING
            )
        )


        // A selected caller image takes priority over every background type; only when none is
        // selected is BackgroundsType consulted.
        if (isFakeCallerImageSelected) {
            Glide.with(applicationContext)
                .load(FunctionHelper.getFakeCallerImage(applicationContext))
                .into(binding.imageBackground)
        } else {
            val backgroundsType = Preferences.getBackgroundsType(applicationContext)
            // GALLERY always reads the fixed file name "tempbg", while PHOTO and VIDEO read the
            // name stored as the current set file.
            if (backgroundsType == BackgroundsType.GALLERY) {
                if (Preferences.isBlurEnable(applicationContext)) {
                    // Skipping both memory and disk caches makes Glide decode the file anew each
                    // time, so a file replaced under the same name is not served from a stale
                    // cache entry.
                    Glide.with(applicationContext)
                        .load(File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), "tempbg"))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(BlurTransformation())
                        .into(binding.imageBackground)
                } else {
                    Glide.with(applicationContext)
                        .load(File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), "tempbg"))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.imageBackground)
                }
            } else if (backgroundsType == BackgroundsType.PHOTO) {
                val currentSetFileName = Preferences.getCurrentSetFileName(applicationContext)
                // With no stored file name nothing is loaded, and imageBackground keeps whatever
                // the layout gives it.
                if (currentSetFileName != null) {
                    if (Preferences.isBlurEnable(applicationContext)) {
                        Glide.with(applicationContext)
                            .load(File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), currentSetFileName))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(BlurTransformation())
                            .into(binding.imageBackground)
                    } else {
                        Glide.with(applicationContext)
                            .load(File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), currentSetFileName))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.imageBackground)
                    }
                }
            } else if (backgroundsType == BackgroundsType.VIDEO) {
                val currentSetFileName = Preferences.getCurrentSetFileName(applicationContext)
                if (currentSetFileName != null) {
                    val videoFile = File(FunctionHelper.getBackgroundVideoFolder(applicationContext), currentSetFileName)
                    binding.videoBackground.setVideoPath(videoFile.absolutePath)
                    binding.videoBackground.start()
                    // The listener runs once the MediaPlayer has prepared, which is the first
                    // point where both the video size and the laid-out view size are available for
                    // the scale calculation.
                    binding.videoBackground.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
                        // Get the video dimensions
                        val videoWidth = mp.videoWidth.toFloat()
                        val videoHeight = mp.videoHeight.toFloat()

                        // Calculate the aspect ratio of the video and the view
                        val viewWidth = binding.videoBackground.width.toFloat()
                        val viewHeight = binding.videoBackground.height.toFloat()
                        val videoAspectRatio = videoWidth / videoHeight
                        val viewAspectRatio = viewWidth / viewHeight

                        // Example: a 1080x1920 video has ratio 0.5625; in a 1080x2400 view (ratio
                        // 0.45) scale is 1.25, so scaleX becomes 1.25. A 1080x2400 video in a
                        // 1080x1920 view gives scale 0.8, so scaleY becomes 1.25.
                        val scale = videoAspectRatio / viewAspectRatio

                        // Scale the video up so it fills the view while keeping its aspect ratio
                        if (scale >= 1f) {
                            binding.videoBackground.scaleX = scale
                        } else {
                            binding.videoBackground.scaleY = 1f / scale
                        }

                        // Loop the video
                        mp.isLooping = true
                        mp.setVolume(0f, 0f) // Mute the video sound
                    })
                }
                binding.videoBackground.visibility = View.VISIBLE
            } else {
                Glide.with(applicationContext)
                    .load(R.drawable.default_background)
                    .into(binding.imageBackground)
            }
        }
        // The posted Boolean is ignored by both handlers; any post on the key acts. Observing with
        // this activity as owner ties each observer to its lifecycle, so they stop when it is
        // destroyed.
        LiveEventBus.get("fake_call_accept", Boolean::class.java).observe(
            this
        ) { accepted: Boolean? -> setActiveCallView() }
        LiveEventBus.get("fake_call_decline", Boolean::class.java).observe(
            this
        ) { accepted: Boolean? -> finishScreen() }
        try {
            // From API 27 the activity methods replace the window flags; FLAG_KEEP_SCREEN_ON is
            // only added on the older path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
                val mKeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                mKeyguardManager.requestDismissKeyguard(this, null)
            } else {
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                )
            }
            // Lets the window extend past the screen decor so the background can cover the whole
            // display.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            // While held, this wake lock turns the screen off when something is close to the
            // proximity sensor, as during a real call.
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.localClassName)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // All three decline controls route to the same finishScreen, so closing behaves the same
        // from either state.
        binding.btnDecline.setOnClickListener { finishScreen() }
        binding.txtDecline.setOnClickListener { finishScreen() }
        binding.btnIncomingDecline.setOnClickListener { finishScreen() }
        // These in-call function buttons only play a click animation and change no state.
        binding.imgFunctionBgSwipeCallFacetime.setOnClickListener {
            FunctionHelper.applyClickAnimation(it)
        }
        binding.imgFunctionBgHoldMute.setOnClickListener {
            FunctionHelper.applyClickAnimation(it)
        }
        binding.imgFunctionBgAddCallMergeCall.setOnClickListener {
            FunctionHelper.applyClickAnimation(it)
        }
        binding.imgFunctionBgKeypad.setOnClickListener {
            FunctionHelper.applyClickAnimation(it)
        }
        binding.imgFunctionBgSpeaker.setOnClickListener {
            FunctionHelper.applyClickAnimation(it)
        }

        binding.btnIncomingAccept.setOnClickListener { setActiveCallView() }
        binding.lotteIncomingAccept.setOnClickListener { setActiveCallView() }
        binding.lotteIncomingDecline.setOnClickListener { finishScreen() }
        // Each tap queries the quick-response table inside lifecycleScope; if the client, database
        // or DAO is null the chain stops and nothing is shown.
        binding.imgMessage.setOnClickListener {
            lifecycleScope.launch {
                AppDBClient.getInstance(applicationContext)?.appDatabase?.quickResponseDao()
                    ?.getAllQuickResponses()?.apply {
                        quickResponseLiveData?.removeObservers(this@FakeCallScreenActivity)
                        quickResponseLiveData = this
                        observe(this@FakeCallScreenActivity, Observer {
                            // Runs for every emission, so a table change while the activity is
                            // alive rebuilds the list and reopens the dialog with the new entries.
                            it?.apply {
                                val finalList = ArrayList<String>()
                                this.forEach { quickResponse ->
                                    finalList.add(quickResponse.messageText!!)
                                }

                                val builder = MaterialAlertDialogBuilder(this@FakeCallScreenActivity)
                                // The listener receives the same finalList the items array was
                                // built from, so a clicked index lines up with the text shown at
                                // that position.
                                builder.setItems(finalList.toTypedArray(), SharedDialogClickListener(8, finalList, this@FakeCallScreenActivity))
                                quickResponseDialog?.dismiss()
                                quickResponseDialog = builder.create()
                                // Showing a dialog on a finishing activity can fail because its
                                // window is going away, so the dialog is created but only shown
                                // while the activity is still live.
                                if (!isFinishing()) {
                                    quickResponseDialog?.show()
                                }
                            }
                        })
                    }
            }
        }
        binding.imgRemindMe.setOnClickListener {
            val remindExtractedString = resources.getStringArray(R.array.remind_text)
            val builder = MaterialAlertDialogBuilder(this@FakeCallScreenActivity)
            builder.setItems(
                remindExtractedString
            ) { dialog: DialogInterface?, which: Int ->
                finishScreen()
            }
            remindDialog = builder.create()
            if (!isFinishing()) {
                remindDialog?.show()
            }
        }
        if (wakeLock != null && !wakeLock!!.isHeld) {
            // Timeout is 10 * 60 * 1000 = 600000 ms, so the lock releases itself after ten minutes
            // even if onDestroy never runs; the isHeld check avoids a second acquire on the same
            // lock.
            wakeLock!!.acquire(10 * 60 * 1000L)
        }

        binding.groupSingleCallDetails.visibility = View.VISIBLE
        binding.groupRemindMessage.visibility = View.VISIBLE
        // SLIDE hides both image and Lottie buttons and their labels and shows only the slider; a
        // completed slide accepts the call.
        if (Preferences.getCallButtonType(applicationContext) == CallButtonsType.SLIDE) {
            binding.btnIncomingDecline.visibility = View.GONE
            binding.btnIncomingAccept.visibility = View.GONE

            binding.lotteIncomingAccept.visibility = View.GONE
            binding.lotteIncomingDecline.visibility = View.GONE

            binding.txtBtnAccept.visibility = View.GONE
            binding.txtBtnDecline.visibility = View.GONE

            binding.groupSlideToAnswerLayout.visibility = View.VISIBLE

            binding.slideToAnswerView.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    setActiveCallView()
                }
            }
        } else if (Preferences.getCallButtonType(applicationContext) == CallButtonsType.DOWNLOAD) {
            val callButtonId = Preferences.getCallButtonId(applicationContext)

            binding.txtBtnAccept.visibility = View.VISIBLE
            binding.txtBtnDecline.visibility = View.VISIBLE

            binding.groupSlideToAnswerLayout.visibility = View.GONE

            val callButtonIDFolder = FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId)

            if (callButtonIDFolder != null && callButtonIDFolder.exists()) {
                // An animation type of "lottie" needs incoming_answer.json and
                // incoming_decline.json; any other type looks for the two .webp files instead.
                if (Preferences.getCallButtonAnimationType(applicationContext).equals("lottie")) {
                    val answerLottie = File(FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId), "incoming_answer.json")
                    val declineLottie = File(FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId), "incoming_decline.json")

                    if (answerLottie.exists() && declineLottie.exists()) {
                        binding.btnIncomingDecline.visibility = View.GONE
                        binding.btnIncomingAccept.visibility = View.GONE

                        binding.lotteIncomingAccept.visibility = View.VISIBLE
                        binding.lotteIncomingDecline.visibility = View.VISIBLE

                        try {

                            // The try covers synchronous failures such as reading the file; the
                            // composition arrives later in the listener, whose own try falls back
                            // to default buttons if applying it throws.
                            val json = FunctionHelper.readFromFile(answerLottie.absolutePath)
                            val lottieDrawable = LottieDrawable()
                            LottieCompositionFactory.fromJsonString(json, null)
                                .addListener { composition ->
                                    if (composition != null) {
                                        try {
                                            binding.lotteIncomingAccept.setComposition(composition)
                                            lottieDrawable.composition = composition
                                        } catch (ex: Exception) {
                                            setDefaultButton()
                                        }
                                    }
                                }

                        } catch (ex: Exception) {
                            setDefaultButton()
                        }

                        try {
                            // Handled separately from the answer animation, so a failure in either
                            // one triggers setDefaultButton, which hides both Lottie views
                            // together.
                            val json = FunctionHelper.readFromFile(declineLottie.absolutePath)
                            val lottieDrawable = LottieDrawable()
                            LottieCompositionFactory.fromJsonString(json, null)
                                .addListener { composition ->
                                    if (composition != null) {
                                        try {
                                            binding.lotteIncomingDecline.setComposition(composition)
                                            lottieDrawable.composition = composition
                                        } catch (ex: Exception) {
                                            setDefaultButton()
                                        }
                                    }
                                }
                        } catch (ex: Exception) {
                            setDefaultButton()
                        }

                    } else {
                        setDefaultButton()
                    }
                } else {
                    val answerWebp = File(FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId), "incoming_answer.webp")
                    val declineWebp = File(FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId), "incoming_decline.webp")

                    if (answerWebp.exists() && declineWebp.exists()) {
                        binding.btnIncomingDecline.visibility = View.VISIBLE
                        binding.btnIncomingAccept.visibility = View.VISIBLE

                        binding.lotteIncomingAccept.visibility = View.GONE
                        binding.lotteIncomingDecline.visibility = View.GONE

                        // Unlike the backgrounds, these images load with Glide's default caching.
                        Glide.with(applicationContext).load(answerWebp).into(binding.btnIncomingAccept)
                        Glide.with(applicationContext).load(declineWebp).into(binding.btnIncomingDecline)
                    } else {
                        setDefaultButton()
                    }
                }
            } else {
                setDefaultButton()
            }
        } else {
            setDefaultButton()
        }
        // Whichever button style was chosen, the in-call function group and the in-call decline
        // button start hidden; only setActiveCallView shows them.
        binding.groupCallFunctions.visibility = View.GONE
        binding.btnDecline.visibility = View.GONE
    }

    override fun onDestroy() {
        // The lock may already have timed out after ten minutes, so release is only called while
        // it is still held.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
        }
        // Cancelling showing dialogs before super.onDestroy keeps them from outliving the
        // activity's window.
        if (remindDialog != null && remindDialog!!.isShowing) {
            remindDialog?.cancel()
        }
        if (quickResponseDialog != null && quickResponseDialog!!.isShowing) {
            quickResponseDialog?.cancel()
        }
        super.onDestroy()
    }

    /**
     * Hides every ringing control whatever style was in use, so it works after the slide, Lottie,
     * WebP or default setup. It can be reached from buttons, the slider and the bus; each call
     * resets the timer base, restarting the count from zero.
     */
    fun setActiveCallView() {
        binding.groupSingleCallDetails.visibility = View.VISIBLE
        binding.groupCallFunctions.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE

        binding.groupRemindMessage.visibility = View.GONE
        binding.btnIncomingDecline.visibility = View.GONE
        binding.btnIncomingAccept.visibility = View.GONE

        binding.lotteIncomingAccept.visibility = View.GONE
        binding.lotteIncomingDecline.visibility = View.GONE

        binding.txtBtnAccept.visibility = View.GONE
        binding.txtBtnDecline.visibility = View.GONE

        binding.groupSlideToAnswerLayout.visibility = View.GONE

        binding.textSingleCallState.visibility = View.GONE
        binding.textSingleTimer.visibility = View.VISIBLE
        // Setting the base to the current elapsed time makes the chronometer start at 00:00.
        binding.textSingleTimer.base = SystemClock.elapsedRealtime()
        binding.textSingleTimer.start()
        // Fake call notification ID
        NotificationHelper.removeNotificationFromID(this, 1009)
    }

    /**
     * May run several times, from both Lottie listeners and the file checks; each call sets the
     * same visibilities and images, so repeats leave the same result.
     */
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
        // btnDecline gets its image here even though it stays hidden until setActiveCallView shows
        // it.
        binding.btnDecline.setImageResource(R.drawable.selector_decline_btn)
    }

    fun finishScreen() {
        // finish only schedules destruction, so the notification is still removed right after, and
        // onDestroy later releases the wake lock and dialogs.
        finish()
        NotificationHelper.removeNotificationFromID(this, 1009)
    }
}
