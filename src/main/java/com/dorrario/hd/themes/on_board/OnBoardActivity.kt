/*
 * Runs the first-launch onboarding wizard. It gathers ad consent, starts the ad SDKs at most once,
 * and sets up Firebase messaging and remote config. It then builds a slide list whose last slides
 * appear only for permissions or roles the app still lacks. When Done is pressed, onDonePressed
 * checks the current slide's requirement again: if it holds, it stores the "on_board" flag, closes
 * the wizard, opens OnBoardLocationActivity when location permission is missing and shows any
 * loaded interstitial; otherwise it shows a snackbar and stays. interstitialAdmob is shared with
 * AdmobInterstitialLoadCallback, which sets and clears it, and isMobileAdsInitializeCalled guards
 * setUpSdks so the consent callback and the direct check in onCreate start the SDKs only once.
 */
package com.dorrario.hd.themes.on_board

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.AudienceNetworkInitializeHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlide1
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideDefaultCallerID
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideDefaultDialer
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideOverlayPermission
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlidePermission
import com.facebook.ads.AdSettings
import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroCustomLayoutFragment
import com.github.appintro.AppIntroPageTransformerType
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnBoardActivity : AppIntro2() {

    /**
     * Currently loaded interstitial, written by AdmobInterstitialLoadCallback and read by
     * showInterstitialAd; null when none has loaded, the load failed or the last one was
     * dismissed.
     */
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Becomes true on the first setUpSdks call; both consent checks in onCreate read it, so
     * consent_granted is logged only while the SDKs are not yet started.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Assigned first thing in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // Whenever this callback runs, an error is only logged and canRequestAds is still checked,
        // because consent stored earlier can allow ads even when this round of gathering failed.
        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            if (consentError != null) {
                val errorConsentBundle = Bundle()
                errorConsentBundle.putString("granted", "false")
                firebaseAnalytics.logEvent("consent_error", errorConsentBundle)
            }
            if (googleMobileAdsConsentManager.canRequestAds && !isMobileAdsInitializeCalled.get()) {
                val consentBundle = Bundle()
                consentBundle.putString("granted", "true")
                firebaseAnalytics.logEvent("consent_granted",consentBundle)
                setUpSdks()
            }
        }

        // Consent may already be available from a previous session
        if (googleMobileAdsConsentManager.canRequestAds && !isMobileAdsInitializeCalled.get()) {
            // Whichever of this check and the consent callback sees canRequestAds first starts the
            // SDKs; the flag then stops the other one from logging and calling setUpSdks again.
            val consentBundle = Bundle()
            consentBundle.putString("granted", "true")
            firebaseAnalytics.logEvent("consent_granted", consentBundle)
            setUpSdks()
        }

        // Initialize Firebase and subscribe to the app topic
        FirebaseApp.initializeApp(applicationContext)
        // The topic name comes from the app_name string resource, so every install subscribes to
        // the same topic.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name))
        // Fetch remote config
        val firebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Fetched values are activated on completion; the empty listener means nothing here waits
        // on or reacts to the result.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { }

        // Slides 1 to 4 always appear, and the slides below are appended only for requirements not
        // yet met. On a device that already has everything, the wizard ends at slide 4 and
        // onDonePressed takes its final else branch.
        addSlide(OnBoardSlide1())

        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.on_board_slide_2))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.on_board_slide_3))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.on_board_slide_4))


        // Check for permission
        // We do not have the required permissions. Show the permission onboarding slide. If the user
        // hits "Done" without granting permission, we'll show a snackbar (see onDonePressed).
        if (!FunctionHelper.haveRequiredPermissions(this)) {
            // When the permissions are already granted, this slide is left out entirely.
            addSlide(OnBoardSlidePermission())
        }

        // Check for overlay permission
        if (!Settings.canDrawOverlays(applicationContext)) {
            addSlide(OnBoardSlideOverlayPermission())

        }

        // Ask to make this app the default caller ID app, if available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // isDefaultCallerId gives a nullable Boolean; comparing with true treats null like
            // false, so the slide is also added when the answer is null.
            if (FunctionHelper.isDefaultCallerId(applicationContext) != true) {
                addSlide(OnBoardSlideDefaultCallerID())
            }
        }


        setIndicatorColor(getColor(R.color.colorAccent), getColor(R.color.darker_gray))
        setTransformer(AppIntroPageTransformerType.Fade)
        isWizardMode = true
        // With skipping disabled, the user can only leave through Done on the last slide or
        // through Back, which exits the app.
        isSkipButtonEnabled = false

        // The language picker opens on top of the wizard, which stays underneath in the back
        // stack; the extra tells the picker it was not opened from settings.
        if (!Preferences.isLanguageSelected(applicationContext)) {
            val languageSelectActivity =
                Intent(applicationContext, LanguageSelectActivity::class.java)
            languageSelectActivity.putExtra("isFromSetting", false)
            startActivity(languageSelectActivity)
        }
    }


    fun setUpSdks(){
        // getAndSet flips the flag atomically and returns the old value, so only the first caller
        // continues; if both the consent callback and onCreate get here, the second one receives
        // true and returns at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) return

        AudienceNetworkInitializeHelper.initialize(applicationContext)
        // Mobile Ads setup runs in an IO coroutine, off the main thread; the test device list is
        // applied right after initialize is called, without waiting for its empty completion
        // listener.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@OnBoardActivity.applicationContext) { }
            val testDevices = FunctionHelper.getAdmobTestDeviceIds()
             val requestConfiguration = RequestConfiguration.Builder()
                 .setTestDeviceIds(testDevices)
                 .build()
             MobileAds.setRequestConfiguration(requestConfiguration)
        }

        // Audience Network test devices are added at once on the calling thread, not inside the
        // coroutine.
        AdSettings.addTestDevices(FunctionHelper.getFacebookTestDeviceIds())
    }

    /**
     * Receives the slide shown when Done is tapped, which is the last slide, so the branch taken
     * depends on which conditional slides onCreate added.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)

        // Any exception in the branches below is printed and swallowed, and the wizard stays open.
        try {
            // Mark onboarding as complete (this is so that onboarding is
            // only shown the first time the app is launched).
            if (currentFragment is OnBoardSlidePermission) {

                //check for permission
                if (FunctionHelper.haveRequiredPermissions(this)) {
                    // The requirement is met here. Every branch then repeats the same completion
                    // steps: store the flag, close the wizard, route to OnBoardLocationActivity
                    // when location permission is missing, then show an interstitial if one is
                    // loaded.
                    val sharedPref = getSharedPreferences(
                        "preference",
                        MODE_PRIVATE
                    )
                    val editor = sharedPref.edit()
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.putBoolean("on_board", true)
                    editor.apply()
                    finish()
                    if (FunctionHelper.hasLocationPermission(applicationContext)) {
                        finish()
                    } else {
                        finish()
                        // finish only schedules this activity's destruction, so starting
                        // OnBoardLocationActivity afterwards still works.
                        val intent = Intent(applicationContext, OnBoardLocationActivity::class.java)
                        startActivity(intent)
                    }
                    showInterstitialAd()
                } else {
                    // Show a snackbar asking the user to finish the quick onboarding.
                    val view = (currentFragment as OnBoardSlidePermission).view
                    // The fragment's view is null once its view has been destroyed; then no
                    // snackbar is built, the safe calls below do nothing, and the tap has no
                    // visible effect.
                    var snackbar: Snackbar? = null
                    if (view != null) {
                        snackbar = Snackbar.make(
                            view, getString(R.string.grant_permission_to_continue),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    // The X action only dismisses the long-duration snackbar early.
                    snackbar?.setAction("X") { snackbar.dismiss() }
                    snackbar?.show()
                }
            } else if (currentFragment is OnBoardSlideDefaultDialer) {
                // Same completion steps as the permission branch, gated on this app being the
                // default dialer.
                if (FunctionHelper.isDefaultDialer(applicationContext)) {
                    val sharedPref = getSharedPreferences(
                        "preference",
                        MODE_PRIVATE
                    )
                    val editor = sharedPref.edit()
                    editor.putBoolean("on_board", true)
                    editor.apply()
                    finish()
                    if (FunctionHelper.hasLocationPermission(applicationContext)) {
                        finish()
                    } else {
                        finish()
                        val intent = Intent(applicationContext, OnBoardLocationActivity::class.java)
                        startActivity(intent)
                    }
                    showInterstitialAd()
                } else {
                    // Show a snackbar asking the user to finish the quick onboarding.
                    val view = (currentFragment as OnBoardSlideDefaultDialer).view
                    var snackbar: Snackbar? = null
                    if (view != null) {
                        snackbar = Snackbar.make(
                            view, getString(R.string.make_default_dialer_to_continue),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    snackbar?.setAction("X") { snackbar.dismiss() }
                    snackbar?.show()
                }
            } else if (currentFragment is OnBoardSlideDefaultCallerID) {
                // The SDK check is evaluated first, so below Android 10 (Q) isDefaultCallerId is
                // never called and this slide always ends in the snackbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    FunctionHelper.isDefaultCallerId(applicationContext) == true
                ) {
                    val sharedPref = getSharedPreferences(
                        "preference",
                        MODE_PRIVATE
                    )
                    val editor = sharedPref.edit()
                    editor.putBoolean("on_board", true)
                    editor.apply()
                    finish()
                    if (FunctionHelper.hasLocationPermission(applicationContext)) {
                        finish()
                    } else {
                        finish()
                        val intent = Intent(applicationContext, OnBoardLocationActivity::class.java)
                        startActivity(intent)
                    }
                    showInterstitialAd()
                } else {
                    // Show a snackbar asking the user to finish the quick onboarding.
                    val view = (currentFragment as OnBoardSlideDefaultCallerID).view
                    var snackbar: Snackbar? = null
                    if (view != null) {
                        snackbar = Snackbar.make(
                            view, getString(R.string.make_default_caller_id_to_continue),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    snackbar?.setAction("X") { snackbar.dismiss() }
                    snackbar?.show()
                }
            } else if (currentFragment is OnBoardSlideOverlayPermission) {
                // The overlay permission is read again at tap time, since the user grants it in
                // system settings while the wizard stays open.
                if (Settings.canDrawOverlays(applicationContext)) {
                    val sharedPref = getSharedPreferences(
                        "preference",
                        MODE_PRIVATE
                    )
                    val editor = sharedPref.edit()
                    editor.putBoolean("on_board", true)
                    editor.apply()
                    finish()
                    if (FunctionHelper.hasLocationPermission(applicationContext)) {
                        finish()
                    } else {
                        finish()
                        val intent = Intent(applicationContext, OnBoardLocationActivity::class.java)
                        startActivity(intent)
                    }
                    showInterstitialAd()
                } else {
                    // Show a snackbar asking the user to finish the quick onboarding.
                    val view = (currentFragment as OnBoardSlideOverlayPermission).view
                    var snackbar: Snackbar? = null
                    if (view != null) {
                        snackbar = Snackbar.make(
                            view, getString(R.string.permission_overlay_error),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    snackbar?.setAction("X") { snackbar.dismiss() }
                    snackbar?.show()
                }
            } else {
                // Slides with no requirement, including the fixed slides 1 to 4, complete
                // onboarding without any check.
                val sharedPref = getSharedPreferences(
                    "preference",
                    MODE_PRIVATE
                )
                val editor = sharedPref.edit()
                editor.putBoolean("on_board", true)
                editor.apply()
                finish()
                if (FunctionHelper.hasLocationPermission(applicationContext)) {
                    finish()
                } else {
                    finish()
                    val intent = Intent(applicationContext, OnBoardLocationActivity::class.java)
                    startActivity(intent)
                }
                showInterstitialAd()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Suspends until goToNextSlide has run on the main thread, where the pager's views must be
     * changed, so a coroutine on any dispatcher can call it.
     */
    suspend fun moveToNextSlide() {
        withContext(Dispatchers.Main) {
            goToNextSlide()
        }

    }

    // Pressing Back during onboarding sends the user to the home screen and ends the process.
    override fun onBackPressed() {
        try {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            finish()
            // exit does not return normally, so the catch covers only failures in starting the
            // home intent or in finish.
            System.exit(0)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    // Show the Interstitial
    fun showInterstitialAd() {
        // Nothing happens when no ad is loaded. After showing, the stored value is now plus the
        // cap in milliseconds: a 60-second cap at time 1,000,000 ms stores 1,060,000, a point cap
        // seconds in the future rather than the moment of showing.
        if (interstitialAdmob != null) {
            // The safe call reads the field again; the load callback clears it on dismissal, so
            // this ad cannot be shown twice from here.
            interstitialAdmob?.show(this)
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + Preferences.getADLoadCapSeconds(applicationContext) * 1000
            )
        }
    }
}
