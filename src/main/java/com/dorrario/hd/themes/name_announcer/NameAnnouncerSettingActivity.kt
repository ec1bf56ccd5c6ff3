/*
 * Runs the caller-name announcer settings screen. onCreate loads saved values from Preferences
 * into the views and fields. Three picker activities return the count, language and duration
 * through onActivityResult, and the done button writes every setting back before opening
 * SuccessActivity. Picker results wait in selectedNumberOfTimes, selectedDuration and
 * selectedLocale until done is pressed, while the four switch rows save on each tap. Interstitials
 * are shown after each picker launch and on done, a native ad loads only when no payload is
 * stored, and a default-dialer card can appear after a request-code-1 result.
 */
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

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityNameAnnouncerSettingBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.success.SuccessActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NameAnnouncerSettingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or onActivityResult can read it.
     */
    lateinit var binding: ActivityNameAnnouncerSettingBinding

    /**
     * Holds the value looked up in Constants.callerAnnouncerNumber, not the picker index, and
     * falls back to 1 when nothing is saved.
     */
    var selectedNumberOfTimes: Int? = null
    /**
     * Holds the value looked up in Constants.callerAnnouncerDuration; it falls back to 1 and is
     * shown through the seconds_number format string.
     */
    var selectedDuration: Int? = null
    /**
     * Written only by NameAnnouncerInterstitialLoadCallback, which sets it on load and clears it
     * on failure or dismissal; showInterstitialAd reads it.
     */
    var interstitialAdmob: InterstitialAd? = null
    var admobNativeAdView: NativeAd? = null

    /**
     * Null means no language was chosen, and null is also what done saves in that case.
     */
    var selectedLocale: Locale? = null

    /**
     * Rebuilt on each test tap and released in onDestroy.
     */
    var tts: TextToSpeech? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityNameAnnouncerSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge on, the root pads itself by the system bar insets so content stays
        // clear of them, and returning CONSUMED stops child views from padding a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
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


        // The native ad is requested only when no payload is saved; otherwise its container is
        // hidden.
        if (Preferences.getPayload(applicationContext) == null) {
            // If reading the ad config or scheduling the request throws, the shimmer is stopped
            // and the ad slot is hidden instead of shimmering forever.
            try {
                val admobAdData =
                    Preferences.getAdmobAdJsonV5(this@NameAnnouncerSettingActivity)?.nAnnouncer
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, admobAdData, this, binding.adLayoutNativeSmall,
                        listener = MainActivityCallbacks(8, this, this)
                    )
                }

            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }

        // Fades the toolbar as the app bar moves: alpha is 1 minus the bar's y divided by its
        // total scroll range, so y 0 gives full opacity.
        binding.appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                binding.toolbar.alpha = (1 - (appBarLayout.y / appBarLayout.totalScrollRange))
            })

        // Load the saved announcer settings
        selectedNumberOfTimes = Preferences.getSpeakCountPosition(applicationContext) ?: 1
        // Like the count above, a missing saved value defaults to 1.
        selectedDuration = Preferences.getSpeakDuration(applicationContext) ?: 1
        selectedLocale = Preferences.getSpeakLanguage(applicationContext)


        binding.textSpeakDurationValue.text = String.format(
            getString(R.string.seconds_number),
            selectedDuration.toString()
        )
        binding.textSpeakNumberOfTimesValue.text = selectedNumberOfTimes.toString()
        // The device locale is used only for display; selectedLocale itself stays null.
        val shownLocale = selectedLocale ?: Locale.getDefault()
        binding.textSpeakLanguage.text =
            "${shownLocale.displayLanguage} (${shownLocale.displayCountry})"


        // The request codes 123, 321 and 456 below are the ones onActivityResult matches for
        // count, language and duration.
        binding.layoutSpeakNumberOfTimes.setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerNumberActivity::class.java
                ), 123
            )

            // The interstitial is shown right after the picker starts, so it appears over the
            // picker screen.
            showInterstitialAd()
        }

        binding.layoutSpeakSelectLanguage.setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerLanguageActivity::class.java
                ), 321
            )

            showInterstitialAd()
        }


        binding.layoutSpeakDuration.setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    NameAnnouncerDurationActivity::class.java
                ), 456
            )
            showInterstitialAd()
        }


        // Set initial state of the first switch
        binding.switchSpeakCallerName.isChecked = Preferences.getSpeakName(applicationContext) == true
        // Each tap flips the switch and saves the new value at once, so the choice holds even if
        // done is never pressed.
        binding.layoutSpeakCallerName.setOnClickListener {
            if (binding.switchSpeakCallerName.isChecked) {
                binding.switchSpeakCallerName.isChecked = false
                Preferences.setSpeakName(applicationContext, false)
            } else {
                binding.switchSpeakCallerName.isChecked = true
                Preferences.setSpeakName(applicationContext, true)
            }
        }


        // Toggle and initial state of the second switch
        binding.layoutSpeakUnknownNumber.setOnClickListener {
            if (binding.switchSpeakUnknownNumber.isChecked) {
                binding.switchSpeakUnknownNumber.isChecked = false
                Preferences.setSpeakNumber(applicationContext, false)
            } else {
                binding.switchSpeakUnknownNumber.isChecked = true
                Preferences.setSpeakNumber(applicationContext, true)
            }

        }
        // The initial state is set after the listener because the listener sits on the row, not on
        // the switch, so the order does not matter.
        binding.switchSpeakUnknownNumber.isChecked = Preferences.getSpeakNumber(applicationContext) == true


        // Set initial state of the 3rd(SpeakVibrate) switch
        binding.switchSpeakEnableVibrate.isChecked = Preferences.getSpeakEnableVibrate(applicationContext) == true
        binding.layoutSpeakEnableVibrate.setOnClickListener {
            if (binding.switchSpeakEnableVibrate.isChecked) {
                binding.switchSpeakEnableVibrate.isChecked = false
                Preferences.setSpeakEnableVibrate(applicationContext, false)
            } else {
                binding.switchSpeakEnableVibrate.isChecked = true
                Preferences.setSpeakEnableVibrate(applicationContext, true)
            }
        }
        // Set initial state of the 4th(SpeakSilent) switch
        binding.switchSpeakEnableSilent.isChecked = Preferences.getSpeakEnableSilent(applicationContext) == true
        binding.layoutSpeakEnableSilent.setOnClickListener {
            if (binding.switchSpeakEnableSilent.isChecked) {
                binding.switchSpeakEnableSilent.isChecked = false
                Preferences.setSpeakEnableSilent(applicationContext, false)
            } else {
                binding.switchSpeakEnableSilent.isChecked = true
                Preferences.setSpeakEnableSilent(applicationContext, true)
            }
        }


        // The sliders run on a scale 50 times the stored value, and a missing value shows as 50,
        // which is a stored 1.0; for example a saved rate of 0.5 shows as 25.
        binding.seekbarSpeechRate.value =
            Preferences.getSpeakSpeechRate(applicationContext)?.times(50) ?: 50f
        binding.seekbarPitch.value = Preferences.getSpeakPitch(applicationContext)?.times(50) ?: 50f

        binding.editTextSayBefore.setText(Preferences.getSpeakBefore(applicationContext))
        binding.editTextSayAfter.setText(Preferences.getSpeakAfter(applicationContext))


        // NameAnnouncerInitListener receives this activity, so it can read the current unsaved
        // slider and text values for the test.
        binding.buttonTest.setOnClickListener {
            // Every tap shuts down the previous engine and builds a new one. Speech starts
            // only after a successful init callback.
            tts?.stop()
            tts?.shutdown()
            tts = TextToSpeech(applicationContext, NameAnnouncerInitListener(this, 1))
        }

        // Saves the in-memory picker choices, the text fields, the switches and both sliders
        // together, then opens SuccessActivity, shows an interstitial and closes this screen.
        binding.imageDone.setOnClickListener {
            Preferences.setSpeakCountPosition(applicationContext, selectedNumberOfTimes)
            Preferences.setSpeakDuration(applicationContext, selectedDuration)
            Preferences.setSpeakBefore(applicationContext, binding.editTextSayBefore.text.toString())
            Preferences.setSpeakName(applicationContext, binding.switchSpeakCallerName.isChecked)
            Preferences.setSpeakNumber(applicationContext, binding.switchSpeakUnknownNumber.isChecked)
            Preferences.setSpeakEnableVibrate(applicationContext, binding.switchSpeakEnableVibrate.isChecked)
            Preferences.setSpeakEnableSilent(applicationContext, binding.switchSpeakEnableSilent.isChecked)
            Preferences.setSpeakAfter(applicationContext, binding.editTextSayAfter.text.toString())
            Preferences.setSpeakLanguage(applicationContext, selectedLocale)
            // Slider values are divided by 50 with a floor of 0.1 before they are stored, the
            // inverse of the scaling applied in onCreate.
            Preferences.setSpeakSpeechRate(
                applicationContext, getRoundedTextSpeechRateOrPitch(binding.seekbarSpeechRate.value)
            )
            Preferences.setSpeakPitch(applicationContext, getRoundedTextSpeechRateOrPitch(binding.seekbarPitch.value))
            val intent = Intent(applicationContext, SuccessActivity::class.java)
            intent.putExtra("success_type", 5)
            startActivity(intent)
            showInterstitialAd()
            finish()
        }
    }

    /**
     * Each branch applies one picker's result only when it returns RESULT_OK with data, and
     * updates both the field and its label.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker returns an index; if the extra is missing, index 1 is used for the
                // lookup.
                val selectedItemNumber = data.getIntExtra("selectedNumber", 1)
                selectedNumberOfTimes = Constants.callerAnnouncerNumber[selectedItemNumber]
                binding.textSpeakNumberOfTimesValue.text = selectedNumberOfTimes.toString()
            }
        }


        if (requestCode == 321 && resultCode == RESULT_OK) {
            if (data != null) {
                // The extra key is "selectedLocate" and must carry a serializable Locale.
                selectedLocale = data.getSerializableExtra("selectedLocate") as Locale
                binding.textSpeakLanguage.text =
                    "${selectedLocale?.displayLanguage} (${selectedLocale?.displayCountry})"
            }
        }


        if (requestCode == 456 && resultCode == RESULT_OK) {
            if (data != null) {
                val selectedItemPosition = data.getIntExtra("selectedDuration", 1)
                selectedDuration = Constants.callerAnnouncerDuration[selectedItemPosition]
                binding.textSpeakDurationValue.text = String.format(
                    getString(R.string.seconds_number),
                    selectedDuration.toString()
                )
            }
        }


        // Request code 1 comes from the default-dialer request launched below. resultCode is
        // ignored and the real default-dialer state is checked again instead.
        if (requestCode == 1) {
            // In this file the card is only made visible here, and its close and set buttons get
            // their listeners only at this point.
            if (FunctionHelper.isDefaultDialer(applicationContext).not()) {
                binding.cardDefaultDialer.visibility = View.VISIBLE
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility = View.GONE
                }

                binding.buttonSet.setOnClickListener {
                    val alertDialogBuilder =
                        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    alertDialogBuilder.setTitle(getString(R.string.default_dialer_info_title))
                    alertDialogBuilder.setMessage(getString(R.string.default_dialer_info_description))
                    alertDialogBuilder.setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
                        if (!isFinishing) {
                            // From Android Q on, the dialer role is requested through RoleManager;
                            // older versions use the TelecomManager change-default-dialer intent
                            // with this package name.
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
                                // The isFinishing checks keep dialogs from being shown on an
                                // activity that is closing.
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
                // Reached when the app is already the default dialer: the acceptance is logged to
                // Firebase Analytics and the card is hidden.
                val firebaseAnalytics =
                    FirebaseAnalytics.getInstance(applicationContext)
                firebaseAnalytics.logEvent(
                    "accept_default_dialer",
                    Bundle().apply { putString("accept_default_dialer", "true") }
                )
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }

    /**
     * Stops and shuts down the speech engine and destroys any native ad before the activity goes
     * away.
     */
    override fun onDestroy() {
        tts?.stop()
        tts?.shutdown()
        tts = null

        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super.onDestroy()
    }

    /**
     * Hides the card on return if the app became the default dialer while this screen was in the
     * background, for example through system settings.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.Main) {
            if (FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }


    /**
     * Method to show pending interstitial ads.
     */
    private fun showInterstitialAd() {
        // Does nothing when no ad has loaded. The field is not cleared here, because the load
        // callback clears it when the ad is dismissed.
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this@NameAnnouncerSettingActivity)
            // Stores a future time rather than the moment the ad was shown: now plus the cap in
            // milliseconds, so a 30-second cap stores now + 30000.
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + Preferences.getADLoadCapSeconds(applicationContext) * 1000
            )
        }


    }

    companion object {
        /**
         * Turns a slider value into a stored rate or pitch by dividing by 50 and raising anything
         * under 0.1 to 0.1. For example 75 gives 1.5, 25 gives 0.5, and 2 gives 0.04, which
         * becomes 0.1.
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
