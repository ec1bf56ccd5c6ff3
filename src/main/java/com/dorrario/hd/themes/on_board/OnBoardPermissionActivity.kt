/*
 * Runs the permission onboarding wizard and, alongside it, starts ad consent, ad SDK setup and a
 * Remote Config fetch. onCreate adds a slide only for each permission that is still missing, so a
 * returning user sees only what is left to grant. When Done is pressed, onDonePressed checks the
 * condition that matches the current slide, saves the "on_board" flag, closes the activity and
 * opens OnBoardLocationActivity if location permission is still missing. The interstitialAdmob
 * field is shared with OnBoardPermissionActivityLoadAdmobInterstitialAdCallback, which sets and
 * clears it, and showInterstitialAd shows an ad only while the field is set.
 */
package com.dorrario.hd.themes.on_board

import android.content.Context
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
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideDefaultCallerID
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideDefaultDialer
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideOverlayPermission
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlidePermission
import com.facebook.ads.AdSettings
import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroPageTransformerType
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnBoardPermissionActivity : AppIntro2() {

    /**
     * Holds a loaded interstitial; null means none is ready, and showInterstitialAd then does
     * nothing.
     */
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Guards setUpSdks so it runs once per activity instance, even though onCreate and the consent
     * callback can both call it.
     */
    private val isMobileAdsInitializeCalled = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Assigned at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    /**
     * Opens the home screen, finishes this activity and then kills the process with
     * System.exit(0), so Back never returns to earlier screens; exceptions are only printed.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // Log and request Admob ads.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // The callback can run later, after the consent flow. The check below covers consent
        // already allowing requests from an earlier session; setUpSdks runs only for the first of
        // the two paths.
        googleMobileAdsConsentManager.gatherConsent(
            this
        ) { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                val params = Bundle()
                // The error code becomes the parameter key and its message the value, so each
                // distinct code is logged under its own key.
                params.putString(consentError.errorCode.toString(), consentError.message)
                mFirebaseAnalytics.logEvent("consent_not_granted", params)
            }

            if (googleMobileAdsConsentManager.canRequestAds) {
                val params = Bundle()
                params.putString("granted", "true")
                mFirebaseAnalytics.logEvent("consent_granted", params)
                setUpSdks()
            }
        }

        if (googleMobileAdsConsentManager.canRequestAds) {
            val params = Bundle()
            params.putString("granted", "true")
            mFirebaseAnalytics.logEvent("consent_granted", params)
            setUpSdks()
        }

        //Firebase setup
        FirebaseApp.initializeApp(applicationContext)
        // Every install subscribes to a messaging topic named by the app_name string.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name))
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Of the two calls to setMinimumFetchIntervalInSeconds the later one wins, so fetches are
        // throttled to at most one every 3600 seconds, which is one hour.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(12 * 60 * 60) // the library's default of 12 hours
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // On success, each of the eight remote values is copied into Preferences under the same
        // key: the privacy link as a string and the other seven as booleans. On failure, the
        // stored values stay as they were.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                with (mFirebaseRemoteConfig) {
                    getValue(Preferences.PRIVACY_POLICY_LINK).asString().let {
                        Preferences.setString(applicationContext, Preferences.PRIVACY_POLICY_LINK, it)
                    }

                    getValue(Preferences.SHOW_ADS).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.SHOW_ADS, it)
                    }

                    getValue(Preferences.ENABLE_TEST_AD).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.ENABLE_TEST_AD, it)
                    }

                    getValue(Preferences.AD_OPEN_APP_ENABLED).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.AD_OPEN_APP_ENABLED, it)
                    }

                    getValue(Preferences.AD_INTERSTITIAL_DETAIL_ENABLED).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.AD_INTERSTITIAL_DETAIL_ENABLED, it)
                    }

                    getValue(Preferences.AD_INTERSTITIAL_APP_ENABLED).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.AD_INTERSTITIAL_APP_ENABLED, it)
                    }

                    getValue(Preferences.AD_DOUBLE_INTER).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.AD_DOUBLE_INTER, it)
                    }

                    getValue(Preferences.AD_DOUBLE_NATIVE).asBoolean().let {
                        Preferences.setBoolean(applicationContext, Preferences.AD_DOUBLE_NATIVE, it)
                    }
                }
            }
        }

        // Slides are added in this order, required permissions first and then overlay; if both are
        // already granted, no slide is added here.
        if (! FunctionHelper.haveRequiredPermissions(this@OnBoardPermissionActivity)) {
            addSlide(OnBoardSlidePermission())
        }

        if (!Settings.canDrawOverlays(applicationContext)) {
            addSlide(OnBoardSlideOverlayPermission())
        }

        setIndicatorColor(getColor(R.color.colorAccent), getColor(R.color.darker_gray))
        setTransformer(AppIntroPageTransformerType.Flow)
        isWizardMode = true
        // With skipping turned off, the user has to reach Done on the last slide to leave the
        // wizard.
        isSkipButtonEnabled = false
    }

    /**
     * Every branch follows the same rule. If the current slide's condition holds, it stores
     * "on_board" = true in the private "preference" file, closes the activity, moves to
     * OnBoardLocationActivity when location permission is missing, and tries the interstitial. If
     * the condition does not hold, it shows a long snackbar naming what is missing. Any exception
     * is caught and printed.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)

        try {
            when (currentFragment) {
                is OnBoardSlidePermission -> {
                    if (FunctionHelper.haveRequiredPermissions(this@OnBoardPermissionActivity)) {
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so reads right after already see the flag.
                        val sharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
                        sharedPreferences.edit().apply {
                            putBoolean("on_board", true)
                            apply()
                        }

                        finish()

                        // If location permission is already granted, the activity just closes;
                        // without it, the location intro is started so that the user is asked for
                        // it next.
                        if (FunctionHelper.hasLocationPermission(applicationContext)) {
                            finish()
                        } else {
                            finish()
                            startActivity(Intent(applicationContext, OnBoardLocationActivity::class.java))
                        }

                        // Runs after finish(); an ad is shown only if the load callback has set
                        // interstitialAdmob by this point.
                        showInterstitialAd()
                    } else {
                        // The snackbar's X action dismisses it; if the slide has no view, no
                        // snackbar is made.
                        val snackBar = currentFragment.view?.let {
                            Snackbar.make(it, getString(R.string.grant_permission_to_continue), Snackbar.LENGTH_LONG)
                        }
                        snackBar?.setAction("X") { snackBar.dismiss() }
                        snackBar?.show()
                    }
                }

                is OnBoardSlideDefaultDialer -> {
                    // Passes only when this app is the default dialer.
                    if (FunctionHelper.isDefaultDialer(applicationContext)) {
                        val sharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
                        sharedPreferences.edit().apply {
                            putBoolean("on_board", true)
                            apply()
                        }

                        finish()

                        if (FunctionHelper.hasLocationPermission(applicationContext)) {
                            finish()
                        } else {
                            finish()
                            startActivity(Intent(applicationContext, OnBoardLocationActivity::class.java))
                        }

                        showInterstitialAd()
                    } else {
                        val snackBar = currentFragment.view?.let {
                            Snackbar.make(it, getString(R.string.make_default_dialer_to_continue), Snackbar.LENGTH_LONG)
                        }
                        snackBar?.setAction("X") { snackBar.dismiss() }
                        snackBar?.show()
                    }
                }

                is OnBoardSlideDefaultCallerID -> {
                    // Below Android 10 (API 29, Q) this check always fails, so the snackbar is
                    // shown; a null from isDefaultCallerId also counts as not granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        FunctionHelper.isDefaultCallerId(applicationContext) == true
                    ) {
                        val sharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
                        sharedPreferences.edit().apply {
                            putBoolean("on_board", true)
                            apply()
                        }

                        finish()

                        if (FunctionHelper.hasLocationPermission(applicationContext)) {
                            finish()
                        } else {
                            finish()
                            startActivity(Intent(applicationContext, OnBoardLocationActivity::class.java))
                        }

                        showInterstitialAd()
                    } else {
                        val snackBar = currentFragment.view?.let {
                            Snackbar.make(it, getString(R.string.make_default_caller_id_to_continue), Snackbar.LENGTH_LONG)
                        }
                        snackBar?.setAction("X") { snackBar.dismiss() }
                        snackBar?.show()
                    }
                }

                is OnBoardSlideOverlayPermission -> {
                    // Passes once the user has allowed drawing over other apps in system settings.
                    if (Settings.canDrawOverlays(applicationContext)) {
                        val sharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
                        sharedPreferences.edit().apply {
                            putBoolean("on_board", true)
                            apply()
                        }

                        finish()

                        if (FunctionHelper.hasLocationPermission(applicationContext)) {
                            finish()
                        } else {
                            finish()
                            startActivity(Intent(applicationContext, OnBoardLocationActivity::class.java))
                        }

                        showInterstitialAd()
                    } else {
                        val snackBar = currentFragment.view?.let {
                            Snackbar.make(it, getString(R.string.permission_overlay_error), Snackbar.LENGTH_LONG)
                        }
                        snackBar?.setAction("X") { snackBar.dismiss() }
                        snackBar?.show()
                    }
                }

                else -> {
                    // Reached for any other slide and for a null fragment; onboarding is marked
                    // done with no check.
                    val sharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
                    sharedPreferences.edit().apply {
                        putBoolean("on_board", true)
                        apply()
                    }

                    finish()

                    if (FunctionHelper.hasLocationPermission(applicationContext)) {
                        finish()
                    } else {
                        finish()
                        startActivity(Intent(applicationContext, OnBoardLocationActivity::class.java))
                    }

                    showInterstitialAd()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initialises Audience Network and Mobile Ads, and registers test devices with both.
     */
    fun setUpSdks() {
        // getAndSet returns the old value: the first call sees false and continues, and any later
        // call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) return
        AudienceNetworkInitializeHelper.initialize(applicationContext)
        // MobileAds.initialize runs in a fire-and-forget IO coroutine with an empty completion
        // listener, and the test device list is set right after that call returns.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(
                applicationContext
            ) {}
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder().setTestDeviceIds(FunctionHelper.getAdmobTestDeviceIds())
                    .build()
            )
        }
        // Runs on the calling thread and may finish before the coroutine above has started.
        AdSettings.addTestDevices(FunctionHelper.getFacebookTestDeviceIds())
    }

    // Advances the intro pager on the main thread.
    suspend fun moveToNextSlide() {
        // goToNextSlide touches the pager, so the call is switched to the main thread; callers may
        // suspend from any dispatcher.
        withContext(Dispatchers.Main) {
            goToNextSlide()
        }
    }

    /**
     * Shows the ad only when one is held, then stores a time that lies the cap's seconds ahead of
     * now: for example, a cap of 30 gives now + 30000 ms.
     */
    fun showInterstitialAd() {
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this)

            Preferences.setLastAdShownTime(
                applicationContext,
                Preferences.getADLoadCapSeconds(applicationContext) * 1000 + System.currentTimeMillis()
            )
        }
    }
}
