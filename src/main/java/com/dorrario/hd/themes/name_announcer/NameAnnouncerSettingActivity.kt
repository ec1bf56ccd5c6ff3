package com.dorrario.hd.themes.name_announcer

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.telecom.TelecomManager
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.ActivityProBinding
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NativeAdHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.views.switch_button.SwitchButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Settings screen for the caller name announcer. Choices made here and in the picker screens are
 * held in fields and written to Preferences when the done image is tapped.
 */
class NameAnnouncerSettingActivity : AppCompatActivity() {

    lateinit var binding: ActivityProBinding

    var selectedNumberOfTimes: Int? = null
    var selectedDuration: Int? = null
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Kept so onDestroy can destroy the loaded native ad.
     */
    var admobNativeAdView: NativeAd? = null

    var selectedLocale: Locale? = null

    var tts: TextToSpeech? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Inflate the settings layout and bind its views
        val rootView = layoutInflater.inflate(R.layout.activity_name_announcer_setting, null, false)
        // Throws with the resource name when the layout lacks a view. Calls whose result is
        // discarded below still run this check.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val adLayoutNativeSmall =
            ActivityCallButtonsBinding.bind(findRequiredView<View>(R.id.ad_layout_native_small))
        val appbarLayout = findRequiredView<AppBarLayout>(R.id.appbarLayout)
        val backLayout = findRequiredView<RelativeLayout>(R.id.back_layout)
        val buttonSet = findRequiredView<MaterialButton>(R.id.button_set)
        val buttonTest = findRequiredView<MaterialButton>(R.id.button_test)
        findRequiredView<MaterialCardView>(R.id.card_announcer_settings)
        findRequiredView<MaterialCardView>(R.id.card_announcer_test)
        val cardDefaultDialer = findRequiredView<MaterialCardView>(R.id.card_default_dialer)
        findRequiredView<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        findRequiredView<CoordinatorLayout>(R.id.coordinator_layout)
        val editTextSayAfter = findRequiredView<AppCompatEditText>(R.id.edit_text_say_after)
        val editTextSayBefore = findRequiredView<AppCompatEditText>(R.id.edit_text_say_before)
        val editTextTestName = findRequiredView<AppCompatEditText>(R.id.edit_text_test_name)
        findRequiredView<AppCompatImageView>(R.id.image_back)
        val imageClose = findRequiredView<AppCompatImageView>(R.id.image_close)
        val imageDone = findRequiredView<AppCompatImageView>(R.id.image_done)
        findRequiredView<AppCompatImageView>(R.id.imageview_go_to_select_duration)
        findRequiredView<AppCompatImageView>(R.id.imageview_go_to_select_language)
        findRequiredView<AppCompatImageView>(R.id.imageview_go_to_select_number)
        val layoutSpeakCallerName = findRequiredView<RelativeLayout>(R.id.layout_speak_caller_name)
        val layoutSpeakDuration = findRequiredView<RelativeLayout>(R.id.layout_speak_duration)
        val layoutSpeakEnableSilent = findRequiredView<RelativeLayout>(R.id.layout_speak_enable_silent)
        val layoutSpeakEnableVibrate = findRequiredView<RelativeLayout>(R.id.layout_speak_enable_vibrate)
        val layoutSpeakNumberOfTimes = findRequiredView<RelativeLayout>(R.id.layout_speak_number_of_times)
        findRequiredView<RelativeLayout>(R.id.layout_speak_pitch)
        findRequiredView<RelativeLayout>(R.id.layout_speak_say_after)
        findRequiredView<RelativeLayout>(R.id.layout_speak_say_before)
        val layoutSpeakSelectLanguage = findRequiredView<RelativeLayout>(R.id.layout_speak_select_language)
        findRequiredView<RelativeLayout>(R.id.layout_speak_speech_rate)
        findRequiredView<RelativeLayout>(R.id.layout_speak_test_name)
        val layoutSpeakUnknownNumber = findRequiredView<RelativeLayout>(R.id.layout_speak_unknown_number)
        val main = rootView as ConstraintLayout
        findRequiredView<MaterialTextView>(R.id.message_text_view)
        findRequiredView<ConstraintLayout>(R.id.my_snackbar_layout)
        findRequiredView<NestedScrollView>(R.id.nested_scroll)
        val seekbarPitch = findRequiredView<Slider>(R.id.seekbar_pitch)
        val seekbarSpeechRate = findRequiredView<Slider>(R.id.seekbar_speech_rate)
        val switchSpeakCallerName = findRequiredView<SwitchButton>(R.id.switch_speak_caller_name)
        val switchSpeakEnableSilent = findRequiredView<SwitchButton>(R.id.switch_speak_enable_silent)
        val switchSpeakEnableVibrate = findRequiredView<SwitchButton>(R.id.switch_speak_enable_vibrate)
        val switchSpeakUnknownNumber = findRequiredView<SwitchButton>(R.id.switch_speak_unknown_number)
        findRequiredView<MaterialTextView>(R.id.text_note)
        val textSpeakDurationValue = findRequiredView<MaterialTextView>(R.id.text_speak_duration_value)
        val textSpeakLanguage = findRequiredView<MaterialTextView>(R.id.text_speak_language)
        val textSpeakNumberOfTimesValue =
            findRequiredView<MaterialTextView>(R.id.text_speak_number_of_times_value)
        val toolbar = findRequiredView<MaterialToolbar>(R.id.toolbar)
        findRequiredView<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = findRequiredView<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = findRequiredView<View>(R.id.viewBottomLine)

        binding = ActivityProBinding(
            main, adLayoutNativeSmall, appbarLayout, backLayout, buttonSet,
            buttonTest, cardDefaultDialer, editTextSayAfter, editTextSayBefore, editTextTestName,
            imageClose, imageDone, layoutSpeakCallerName, layoutSpeakDuration, layoutSpeakEnableSilent,
            layoutSpeakEnableVibrate, layoutSpeakNumberOfTimes, layoutSpeakSelectLanguage, layoutSpeakUnknownNumber,
            main, seekbarPitch, seekbarSpeechRate, switchSpeakCallerName,
            switchSpeakEnableSilent, switchSpeakEnableVibrate, switchSpeakUnknownNumber,
            textSpeakDurationValue, textSpeakLanguage,
            textSpeakNumberOfTimesValue, toolbar, toolbarTitle, viewBottomLine
        )
        setContentView(main)

        // Applies the system bar insets as padding once, here. Returning CONSUMED stops child
        // views from padding for the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutMonthly) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        binding.backLayout.setOnClickListener {
            finish()
        }


        // The native ad is requested only when no payload is stored. Otherwise its card is hidden
        // at once.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val admobAdData =
                    Preferences.getAdmobAdJsonV5(this@NameAnnouncerSettingActivity)?.nAnnouncer
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    admobAdData?.let { adUnitId ->
                        val adLoader = AdLoader.Builder(this, adUnitId)
                            .forNativeAd { nativeAd ->
                                // Show the ad.
                                admobNativeAdView = nativeAd
                                // The ad card stays shimmering until an ad arrives or loading
                                // fails. Both paths stop the shimmer.
                                val adBinding = binding.cardSixMonthly as ActivityCallButtonsBinding
                                NativeAdHelper.setupAdmobNativeAdView_V2_Big(
                                    adBinding,
                                    nativeAd,
                                    R.layout.ad_unified_v3_small,
                                    this@NameAnnouncerSettingActivity
                                )
                                (adBinding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                            }
                            .withAdListener(object : AdListener() {
                                // On failure the ad card is removed so no empty placeholder stays
                                // on screen.
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    ((binding.cardSixMonthly as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                                    (binding.cardSixMonthly as ActivityCallButtonsBinding).rootView.visibility = View.GONE
                                }
                            })
                            .build()

                        // Runs only when an ad unit id is configured, and only after the SDK has
                        // initialised.
                        adLoader.loadAd(AdRequest.Builder().build())
                    }
                }

            } catch (e: Exception) {
                ((binding.cardSixMonthly as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.cardSixMonthly as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }
        } else {
            (binding.cardSixMonthly as ActivityCallButtonsBinding).rootView.visibility = View.GONE
        }

        // Toolbar opacity follows the app bar position. At y 0 it is fully opaque.
        binding.appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                binding.toolbar.alpha = (1 - (appBarLayout.y / appBarLayout.totalScrollRange))
            })

        // Load the saved announcer settings
        selectedNumberOfTimes = Preferences.getSpeakCountPosition(applicationContext) ?: 1
        // A missing count or duration falls back to 1. A missing locale stays null.
        selectedDuration = Preferences.getSpeakDuration(applicationContext) ?: 1
        selectedLocale = Preferences.getSpeakLanguage(applicationContext)


        // Shows the duration in seconds, e.g. a duration of 3 fills the seconds_number template
        // with "3".
        binding.textCancelSubscription.text = String.format(
            getString(R.string.seconds_number),
            selectedDuration.toString()
        )
        binding.textHeaderSixMonthly.text = selectedNumberOfTimes.toString()
        binding.textHeaderMonthly.text =
            "${selectedLocale?.displayLanguage} (${selectedLocale?.displayCountry})"


        (binding.textHelp as RelativeLayout).setOnClickListener {
            // Request codes 123, 321 and 456 must match the checks in onActivityResult, or the
            // picked value is ignored.
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerNumberActivity::class.java
                ), 123
            )

            // Does nothing unless an interstitial has already been loaded.
            showInterstitialAd()
        }

        (binding.textPriceMonthly as RelativeLayout).setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerLanguageActivity::class.java
                ), 321
            )

            showInterstitialAd()
        }


        (binding.nestedScroll as RelativeLayout).setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerDurationActivity::class.java
                ), 456
            )
            showInterstitialAd()
        }


        // Set initial state of the first switch
        (binding.textTimeSixMonthly as SwitchButton).isChecked = Preferences.getSpeakName(applicationContext) == true
        (binding.main as RelativeLayout).setOnClickListener {
            // Each toggle writes its preference immediately. The save button writes the same value
            // again.
            if ((binding.textTimeSixMonthly as SwitchButton).isChecked) {
                (binding.textTimeSixMonthly as SwitchButton).isChecked = false
                Preferences.setSpeakName(applicationContext, false)
            } else {
                (binding.textTimeSixMonthly as SwitchButton).isChecked = true
                Preferences.setSpeakName(applicationContext, true)
            }
        }


        // Toggle and initial state of the second switch
        (binding.textPriceSixMonthly as RelativeLayout).setOnClickListener {
            // This listener reads the switch state when tapped, so it can be set before the
            // initial state below.
            if ((binding.viewPager as SwitchButton).isChecked) {
                (binding.viewPager as SwitchButton).isChecked = false
                Preferences.setSpeakNumber(applicationContext, false)
            } else {
                (binding.viewPager as SwitchButton).isChecked = true
                Preferences.setSpeakNumber(applicationContext, true)
            }

        }
        (binding.viewPager as SwitchButton).isChecked = Preferences.getSpeakNumber(applicationContext) == true


        // Set initial state of the 3rd(SpeakVibrate) switch
        (binding.toolbarTitle as SwitchButton).isChecked = Preferences.getSpeakEnableVibrate(applicationContext) == true
        (binding.tabLayout as RelativeLayout).setOnClickListener {
            if ((binding.toolbarTitle as SwitchButton).isChecked) {
                (binding.toolbarTitle as SwitchButton).isChecked = false
                Preferences.setSpeakEnableVibrate(applicationContext, false)
            } else {
                (binding.toolbarTitle as SwitchButton).isChecked = true
                Preferences.setSpeakEnableVibrate(applicationContext, true)
            }
        }
        // Set initial state of the 4th(SpeakSilent) switch
        (binding.textTimeYearly as SwitchButton).isChecked = Preferences.getSpeakEnableSilent(applicationContext) == true
        (binding.shimmerLayout as RelativeLayout).setOnClickListener {
            if ((binding.textTimeYearly as SwitchButton).isChecked) {
                (binding.textTimeYearly as SwitchButton).isChecked = false
                Preferences.setSpeakEnableSilent(applicationContext, false)
            } else {
                (binding.textTimeYearly as SwitchButton).isChecked = true
                Preferences.setSpeakEnableSilent(applicationContext, true)
            }
        }


        (binding.textTimeMonthly as Slider).value =
            Preferences.getSpeakSpeechRate(applicationContext)?.times(50) ?: 50f
        (binding.textPriceYearly as Slider).value = Preferences.getSpeakPitch(applicationContext)?.times(50) ?: 50f

        (binding.layoutSixMonthly as AppCompatEditText).setText(Preferences.getSpeakBefore(applicationContext))
        (binding.imageSelectedYearly as AppCompatEditText).setText(Preferences.getSpeakAfter(applicationContext))


        (binding.cardYearly as MaterialButton).setOnClickListener {
            // Every tap builds a new engine and replaces the previous reference. Speech starts
            // only after a successful init callback.
            tts =
                TextToSpeech(applicationContext) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        // With no selected locale the engine keeps its default language.
                        selectedLocale?.let { tts?.language = it }
                        // Uses the current slider values, which may not be saved yet, so an
                        // unsaved setting can be tried first.
                        tts?.setSpeechRate(getRoundedTextSpeechRateOrPitch((binding.textTimeMonthly as Slider).value))
                        tts?.setPitch(getRoundedTextSpeechRateOrPitch((binding.textPriceYearly as Slider).value))
                        // Speaks the before text, the test name and the after text, joined by
                        // spaces. QUEUE_FLUSH stops any earlier test still speaking.
                        tts?.speak(
                            "${(binding.layoutSixMonthly as AppCompatEditText).text} ${editTextTestName.text} ${(binding.imageSelectedYearly as AppCompatEditText).text}",
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
        }

        // Writes every setting in one pass, including values only changed in the picker screens,
        // then opens the success screen.
        binding.imageSelectedSixMonthly.setOnClickListener {
            Preferences.setSpeakCountPosition(applicationContext, selectedNumberOfTimes)
            Preferences.setSpeakDuration(applicationContext, selectedDuration)
            Preferences.setSpeakBefore(applicationContext, (binding.layoutSixMonthly as AppCompatEditText).text.toString())
            Preferences.setSpeakName(applicationContext, (binding.textTimeSixMonthly as SwitchButton).isChecked)
            Preferences.setSpeakNumber(applicationContext, (binding.viewPager as SwitchButton).isChecked)
            Preferences.setSpeakEnableVibrate(applicationContext, (binding.toolbarTitle as SwitchButton).isChecked)
            Preferences.setSpeakEnableSilent(applicationContext, (binding.textTimeYearly as SwitchButton).isChecked)
            Preferences.setSpeakAfter(applicationContext, (binding.imageSelectedYearly as AppCompatEditText).text.toString())
            Preferences.setSpeakLanguage(applicationContext, selectedLocale)
            Preferences.setSpeakSpeechRate(
                applicationContext, getRoundedTextSpeechRateOrPitch((binding.textTimeMonthly as Slider).value)
            )
            Preferences.setSpeakPitch(applicationContext, getRoundedTextSpeechRateOrPitch((binding.textPriceYearly as Slider).value))
            val intent = Intent(applicationContext, SuccessActivity::class.java)
            // Type 5 tells SuccessActivity which confirmation to show.
            intent.putExtra("success_type", 5)
            startActivity(intent)
            showInterstitialAd()
            // Finishes so that Back from the success screen does not return here.
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker returns a position, not a count. The count is looked up in
                // Constants.callerAnnouncerNumber. A missing extra means position 1.
                val selectedItemNumber = data.getIntExtra("selectedNumber", 1)
                selectedNumberOfTimes = Constants.callerAnnouncerNumber[selectedItemNumber]
                binding.textHeaderSixMonthly.text = selectedNumberOfTimes.toString()
            }
        }


        if (requestCode == 321 && resultCode == RESULT_OK) {
            if (data != null) {
                // The extra key is "selectedLocate". The cast expects the picker to put a Locale.
                selectedLocale = data.getSerializableExtra("selectedLocate") as Locale
                binding.textHeaderMonthly.text =
                    "${selectedLocale?.displayLanguage} (${selectedLocale?.displayCountry})"
            }
        }


        if (requestCode == 456 && resultCode == RESULT_OK) {
            if (data != null) {
                // As with the count, the returned position indexes
                // Constants.callerAnnouncerDuration.
                val selectedItemPosition = data.getIntExtra("selectedDuration", 1)
                selectedDuration = Constants.callerAnnouncerDuration[selectedItemPosition]
                binding.textCancelSubscription.text = String.format(
                    getString(R.string.seconds_number),
                    selectedDuration.toString()
                )
            }
        }


        // Result of the default dialer request. The resultCode is not checked; the current dialer
        // role is read directly instead.
        if (requestCode == 1) {
            if (FunctionHelper.isDefaultDialer(applicationContext).not()) {
                binding.cardMonthly.visibility = View.VISIBLE
                binding.imageSelectedMonthly.setOnClickListener {
                    binding.cardMonthly.visibility = View.GONE
                }

                binding.buttonPurchase.setOnClickListener {
                    val alertDialogBuilder =
                        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    alertDialogBuilder.setTitle(getString(R.string.default_dialer_info_title))
                    alertDialogBuilder.setMessage(getString(R.string.default_dialer_info_description))
                    alertDialogBuilder.setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
                        if (!isFinishing) {
                            // From Android Q the dialer role is requested through RoleManager.
                            // Older versions use the TelecomManager change-default-dialer intent
                            // with this package.
                            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val roleManager = getSystemService(ROLE_SERVICE) as RoleManager
                                roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                            } else {
                                Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                    .putExtra(
                                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                        packageName
                                    )
                            }
                            try {
                                @Suppress("DEPRECATION")
                                startActivityForResult(intent, 1)
                            } catch (e: ActivityNotFoundException) {
                                val alertDialogBuilderError =
                                    MaterialAlertDialogBuilder(
                                        this,
                                        R.style.AlertDialogTheme
                                    )
                                alertDialogBuilderError.setTitle(getString(R.string.alert))
                                alertDialogBuilderError.setMessage(getString(R.string.no_default_dialer_activity_message))
                                alertDialogBuilderError.setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                                    startActivity(Intent(Settings.ACTION_SETTINGS))
                                }
                                // Dialogs are shown only while the activity is not finishing,
                                // because a dialog attached to a finishing window can fail.
                                if (!isFinishing) {
                                    alertDialogBuilderError.show()
                                }
                            }
                        }
                    }
                    alertDialogBuilder.setNegativeButton(getString(R.string.default_dialer_negative)) { _, _ ->
                    }

                    if (!isFinishing) {
                        alertDialogBuilder.show()
                    }
                }

            } else {
                // Logged only when the app has become the default dialer.
                val firebaseAnalytics =
                    FirebaseAnalytics.getInstance(applicationContext)
                firebaseAnalytics.logEvent(
                    "accept_default_dialer",
                    Bundle().apply { putString("accept_default_dialer", "true") }
                )
                binding.cardMonthly.visibility = View.GONE
            }
        }
    }

    /**
     * The engine is stopped before shutdown so any speech in progress ends, and the reference is
     * cleared so it is not used again.
     */
    override fun onDestroy() {
        tts?.stop()
        tts?.shutdown()
        tts = null

        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides the default dialer card when the role was granted outside this screen, for example
        // from system settings.
        lifecycleScope.launch(Dispatchers.Main) {
            if (FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardMonthly.visibility = View.GONE
            }
        }
    }


    /**
     * Method to show pending interstitial ads.
     */
    private fun showInterstitialAd() {
        // Shows the held interstitial if one exists. Afterwards the last-ad time is set to a point
        // in the future: now plus the cap in milliseconds. For example, a cap of 30 gives now +
        // 30000.
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this@NameAnnouncerSettingActivity)
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + Preferences.getADLoadCapSeconds(applicationContext) * 1000
            )
        }


    }

    companion object {
        /**
         * Turns a slider value into a speech rate or pitch multiplier. The value is divided by 50,
         * with a floor of 0.1. For example, 50 gives 1.0, 25 gives 0.5, and 3 gives 0.06, which is
         * raised to 0.1.
         */
        @JvmStatic
        fun getRoundedTextSpeechRateOrPitch(number: Float): Float {
            val result = number / 50
            return if (result < 0.1) {
                0.1f
            } else {
                result
            }
        }
    }
}
