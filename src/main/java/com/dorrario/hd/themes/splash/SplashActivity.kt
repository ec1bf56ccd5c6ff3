/*
 * Runs the splash screen: it checks connectivity, opens a billing connection when a purchase
 * payload is stored, fetches and applies remote config, then starts the consent flow. Once ads may
 * be requested, it passes the consent choice to the InMobi, MBridge and Pangle SDKs. It then loads
 * an interstitial or an app open ad, chosen by the stored splash ad type. The ad outcomes, a
 * refusal and the early exits all lead to redirectUser, whose isRedirectDone latch lets only the
 * first accepted call navigate or finish.
 */
package com.dorrario.hd.themes.splash

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorrario.hd.themes.PhoneApplication
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.SplashLoadCallback
import com.dorrario.hd.themes.databinding.ActivitySplashBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.RemoteConfigManager
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.models.SplashAdType
import com.dorrario.hd.themes.new_intro.IntroV1Activity
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity() {

    var isAdLoading = false

    var billingClient: BillingClient? = null
    var isSplashInterstitialHandled = false
    /**
     * Holds the loaded interstitial from load until it is dismissed or fails to show;
     * SplashInterstitialLoadCallback sets and clears it.
     */
    var splashInterstitial: InterstitialAd? = null
    /**
     * True while InterstitialAd.load is pending; loadAdsData sets it and the load callback clears
     * it on success and on failure.
     */
    var isInterstitialLoading: Boolean = false
    /**
     * Set once by the first accepted redirectUser call, so later ad or consent callbacks return
     * early instead of finishing the activity again.
     */
    var isRedirectDone: Boolean = false
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * While true, redirectUser ignores every call, so nothing leaves the screen while the consent
     * form may be showing.
     */
    var isConsentFormVisible: Boolean = false
    /**
     * Decides in redirectUser whether the splash opens the intro or main screen, or only finishes.
     */
    var isFromDialer: Boolean = false

    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivitySplashBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Pads the root by the system bar insets, because enableEdgeToEdge lets content draw under
        // the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        if (intent.hasExtra("isFromDialer")) {
            isFromDialer = intent.getBooleanExtra("isFromDialer", false)
        }

        // Without a connection, billing, remote config, consent and ads are all skipped;
        // isConsentFormVisible is still false here, so this redirect goes through.
        if (!FunctionHelper.isInternetConnected(applicationContext)) {
            redirectUser("No Internet")
            return
        }

        // Purchase updates are not handled on this screen.
        val purchasesListener = PurchasesUpdatedListener { billingResult, purchases -> }

        // loadAds treats the same non-null payload as a premium user and skips ads.
        if (Preferences.getPayload(applicationContext) != null) {
            val billingClientParams =
                BillingClient.newBuilder(this).setListener(purchasesListener)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    ).build()

            billingClient = billingClientParams
            // Both setup callbacks are empty, so the connection result does not change the splash
            // flow; onDestroy ends the connection.
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }

        FirebaseApp.initializeApp(applicationContext)
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name));
        val mFirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Fetched values are reused for up to 3600 seconds, one hour, before another fetch.
            minimumFetchIntervalInSeconds = 3600
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The fetch loads the in-app defaults first; its values are stored in Preferences, and the
        // consent flow starts whether the fetch succeeds or fails.
        RemoteConfigManager.fetch(applicationContext) {
            // Runs on the main thread inside lifecycleScope, so the work is cancelled if the
            // activity is destroyed before the fetch returns.
            lifecycleScope.launch(Dispatchers.Main) {
                FunctionHelper.setFirebaseParams(applicationContext, mFirebaseRemoteConfig) { setUpConsentFlow() }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }

    /**
     * Starts gathering consent, then checks canRequestAds at once, so a user who consented in an
     * earlier session proceeds without waiting for the form. In the callback, a grant loads ads
     * and a refusal tells the SDKs no and redirects.
     */
    private fun setUpConsentFlow() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // Set before gatherConsent so any redirect attempted while the form may be on screen is
        // ignored.
        isConsentFormVisible = true

        googleMobileAdsConsentManager.gatherConsent(this) { consentError ->
            isConsentFormVisible = false
            if (googleMobileAdsConsentManager.canRequestAds) {
                firebaseAnalytics.logEvent("consent_granted", Bundle().apply { putString("granted", "true") })
                setConsent(true)
                loadAds()
            } else {
                setConsent(false)
                redirectUser("consent not granted")
            }
        }

        // Consent may already be available from an earlier session
        if (googleMobileAdsConsentManager.canRequestAds) {
            isConsentFormVisible = false
            firebaseAnalytics.logEvent("consent_granted", Bundle().apply { putString("granted", "true") })
            setConsent(true)
            loadAds()
        }
    }

    /**
     * Sends one consent flag to three SDKs, each in its own format. For example, false gives
     * InMobi a JSON object with the consent-available key false and gdpr "0", and gives MBridge
     * and Pangle the integer 0.
     */
    fun setConsent(canRequestAds: Boolean) {

        val consentObject = JSONObject()
        try {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, canRequestAds)
            consentObject.put("gdpr", if (canRequestAds) "1" else "0")
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        InMobiConsent.updateGDPRConsent(consentObject)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()

        sdk.setConsentStatus(applicationContext, if (canRequestAds) 1 else 0)
        PangleMediationAdapter.setGDPRConsent(if (canRequestAds) 1 else 0)

    }

    /**
     * The from argument is only logged. The method does nothing if a redirect already happened,
     * the consent form is visible, or the activity is finishing or destroyed. When opened from the
     * dialer, it shows the intro if the app is not the default dialer. Otherwise it marks on_board
     * true in the "preference" file and opens MainActivity with isFromIntro. When not opened from
     * the dialer, it only finishes without starting another screen.
     */
    fun redirectUser(from: String) {
        Log.e("AAAAAAAAAAAA-cause", from)

        if (isRedirectDone || isConsentFormVisible || isFinishing || isDestroyed) {
            return
        }
        isRedirectDone = true

        if (isFromDialer) {
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                startActivity(Intent(applicationContext, IntroV1Activity::class.java))
                finish()
            } else {

                val editor: SharedPreferences.Editor = getSharedPreferences(
                    "preference",
                    MODE_PRIVATE
                ).edit()
                editor.putBoolean("on_board", true)
                editor.apply()

                val intent = Intent(
                    applicationContext,
                    MainActivity::class.java
                )
                intent.putExtra("isFromIntro", true)
                startActivity(intent)
            }
            finish()

        } else {
            finish()
        }
    }

    /**
     * Premium users leave at once. Otherwise the stored ad ids are read now, and loading waits
     * until MobileSDKInitializer reports that the SDKs are initialized.
     */
    fun loadAds() {

        if (Preferences.getPayload(applicationContext) != null) {
            redirectUser("user is premium")
            return
        }


        val adMobPlacementModel =
            Preferences.getAdmobAdJsonV5(applicationContext)

        MobileSDKInitializer.runAfterInit(applicationContext) {
            loadAdsData(adMobPlacementModel)
        }

    }

    /**
     * A null id set redirects at once. A missing iSplash or appOpen id is passed as an empty
     * string rather than skipping the load.
     */
    private fun loadAdsData(adIDV5: AdIDV5?) {
        if (adIDV5 == null) {
            redirectUser("no splash ad ids")
            return
        }
        // The interstitial and the app open types load an ad. Any other type leaves immediately.
        when (Preferences.getSplashAdType(applicationContext)) {
            SplashAdType.INTERSTITIAL -> {
                isInterstitialLoading = true
                InterstitialAd.load(
                    this,
                    adIDV5.iSplash ?: "",
                    AdRequest.Builder().build(),
                    SplashInterstitialLoadCallback(this)
                )
            }

            SplashAdType.APP_OPEN -> {
                // The app open ad shows as soon as it loads; its dismissal, a show failure or a
                // failed load ends the splash flow with the redirect.
                val manager = (application as PhoneApplication).appOpenAdManager ?: return redirectUser("no app open manager")
                manager.isSplashFlow = true
                // Any caller of this lambda goes through redirectUser's guards, so repeated calls
                // navigate at most once.
                manager.splashCallback = { redirectUser("splash app open done") }
                manager.isLoadingAd = true
                AppOpenAd.load(this, adIDV5.appOpen ?: "", AdRequest.Builder().build(), SplashLoadCallback(this, manager))
            }

            else -> redirectUser("no splash ad")
        }
    }


    /**
     * Logs an event named by status with no parameters; the interstitial load callback reports its
     * results through it.
     */
    fun logSplashEvent(status: String) {
        val firebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(applicationContext)
        firebaseAnalytics.logEvent(status, null)
    }

    /**
     * Back on the splash opens the home screen, finishes the activity and ends the process with
     * exitProcess(0). An exception thrown before exitProcess is only logged, and the process keeps
     * running.
     */
    override fun onBackPressed() {
        try {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            finish()
            exitProcess(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }

}
