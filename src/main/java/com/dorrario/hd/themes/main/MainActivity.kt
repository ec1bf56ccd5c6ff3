/*
 * Runs the dialer's main screen: a bottom bar of five tabs whose fragments take turns in one
 * container, plus a gate fragment shown instead while the app is neither the default dialer nor
 * holds the required permissions. onCreate sets everything up once: pro status, the reusable
 * fragments, the missed-call badge, the starting tab through doTabSelection, quick-reply seeding,
 * update checks, first-run and language routing, remote config, the bottom banner and any "type"
 * extras. The field flag records which tab is showing; every select method checks it first and
 * sets it last, and the missed-call observer reads it. The default-dialer request started from
 * askRequiredPermission returns through onActivityResult, which either re-runs doTabSelection or
 * shows the permission dialog again.
 */
package com.dorrario.hd.themes.main

import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_button.CallButtonsActivity
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.dorrario.hd.themes.pro.ProV1Activity
import android.Manifest
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender.SendIntentException
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.dialogs.RateAppDialog
import com.dorrario.hd.themes.databinding.ActivityMainBinding
import com.dorrario.hd.themes.helper.BannerAdUtils
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.LiveSharedPreferences
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.main.fragments.contact.ContactsFragment
import com.dorrario.hd.themes.main.fragments.default_dialer.DefaultDialerFragment
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.dorrario.hd.themes.main.fragments.keypad.KeypadFragment
import com.dorrario.hd.themes.main.fragments.recent.RecentFragment
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment
import com.dorrario.hd.themes.splash.SplashActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import io.supercharge.shimmerlayout.ShimmerLayout
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements OnDialogCloseListener, so a dialog can end this activity through onDialogClose.
 */
class MainActivity : AppCompatActivity(), OnDialogCloseListener {

    lateinit var binding: ActivityMainBinding

    /**
     * Current tab code: 0 settings, 1 keypad, 2 contacts, 3 recent, 4 favourite, 100 the
     * default-dialer gate. The starting value 10 matches none of these, so whichever select method
     * runs first always does its work. These codes differ from the ones stored through
     * Preferences.setDialerSettingLastOpen.
     */
    var flag = 10

    /**
     * The tab fragments are built once in onCreate and the same instances are passed to every
     * replace, so switching tabs never creates a new fragment object.
     */
    var keypadFragment: KeypadFragment? = null
    var contactsFragment: ContactsFragment? = null
    var favouriteFragment: FavouriteFragment? = null
    var recentFragment: RecentFragment? = null
    var settingFragment: SettingFragment? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Lazy, so the Play update manager is created on first use, in the update check of onCreate.
     */
    val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Reacts only to the DOWNLOADED install status, offering the restart snackbar; every other
     * status passes through unhandled.
     */
    val appUpdatedListener by lazy { InstallStateUpdatedListener { state: InstallState -> run { if (state.installStatus() == InstallStatus.DOWNLOADED) { popupSnackBarForCompleteUpdate() } } } }
    private val APP_UPDATE_REQUEST_CODE_MAIN_ACTIVITY = 1991

    /**
     * Request code for the default-dialer role request; onActivityResult compares it with
     * requestCode to tell this result apart from the update flow's.
     */
    val defaultDialerPermissionCode = 321
    var defaultDialerFragment: DefaultDialerFragment? = null
    /**
     * Built only for pro users in onCreate and stays null for everyone else; onDestroy ends its
     * connection.
     */
    var billingClient: BillingClient? = null
    /**
     * True whenever a purchase payload is stored; read once in onCreate and then used to skip the
     * premium screen, the banner and the rate dialog.
     */
    var isProUser = false
    /**
     * Set from the "isFromIntro" extra; when true it keeps onCreate from sending the user to
     * language selection.
     */
    var isFromIntro = false
    /**
     * Holds either the shared preloaded banner or one built here; onPause, onResume and onDestroy
     * drive its lifecycle, and onDestroy clears it.
     */
    var admobBannerAdView: AdView? = null
    /**
     * Cached copy of the bottom-banner preference, read in onCreate; it decides whether a fresh
     * banner is requested when no preloaded one is ready.
     */
    var isBottomAdEnable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable edge-to-edge
        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge on, content draws behind the system bars; this listener pads only the
        // bottom of binding.main by the system-bar height, so the tab bar sits above the
        // navigation bar while the top stays under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Left, top and right are set to 0 rather than kept, so any padding from the layout on
            // those sides is replaced.
            v.updatePadding(0, 0, 0, systemBars.bottom)
            insets // Return the original insets
        }


        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // A non-null payload is the only test for pro status here; it is read once, so a purchase
        // made while this screen is open takes effect on the next creation.
        isProUser = Preferences.getPayload(applicationContext) != null
        isBottomAdEnable = Preferences.isDialerBottomAdDisplay(applicationContext)
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult: BillingResult?, purchases: List<Purchase>? -> }

        // All tab fragments exist before doTabSelection runs below, because the select methods
        // only replace the container when their fragment is non-null.
        settingFragment = SettingFragment()
        keypadFragment = KeypadFragment()
        favouriteFragment = FavouriteFragment()
        recentFragment = RecentFragment()
        contactsFragment = ContactsFragment()
        // The contacts tab is told it is not in pick mode, so it opens as the normal contacts
        // list.
        val contactsFargmentsBundle = Bundle()
        contactsFargmentsBundle.putBoolean("isForPick", false)
        contactsFragment?.setArguments(contactsFargmentsBundle)

        // The gate fragment gets two callbacks that run MainActivityAction with codes 0 and 1;
        // doTabSelection shows this fragment while the dialer role and the permissions are both
        // missing.
        defaultDialerFragment = DefaultDialerFragment(
            onDefault = { MainActivityAction(this, 0)() },
            onCancel = { MainActivityAction(this, 1)() }
        )

        // The billing connection is opened only when a payload already exists; on a successful
        // setup it queries the details of the single one-time product.
        if (isProUser) {
            billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any response code other than OK skips the product query, and a disconnection
                    // is not retried.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                          val products: MutableList<QueryProductDetailsParams.Product> =
                              ArrayList()
                            products.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(Constants.ONETIME_PRODUCT_ID_1)
                                    .setProductType(BillingClient.ProductType.INAPP).build()
                            )
                            val productDetailsQueryParams =
                                QueryProductDetailsParams.newBuilder().setProductList(products)
                                    .build()
                            billingClient?.queryProductDetailsAsync(
                                productDetailsQueryParams
                            ) { billingResult: BillingResult, productDetailsList: List<@JvmSuppressWildcards ProductDetails> ->
                            }
                    }
                }
            })
        }



        // Checked with hasExtra first, so a missing extra leaves isFromIntro at false.
        if (intent.hasExtra("isFromIntro")) {
            isFromIntro = intent.getBooleanExtra("isFromIntro", false)
        }

        // Missed-call count lives in the "preference" file under "MissedCount"; the same file and
        // key feed the live observer below.
        val sharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        var unreadMissedCallCount = sharedPreferences.getInt(
            "MissedCount", 0
        )
        // Example: 7 shows "7"; 150 shows the ninety_nine_plus string; 0 hides the badge and
        // clears its text. This first pass ignores the current tab.
        if (unreadMissedCallCount >= 1) {
            if (unreadMissedCallCount > 99) {
                binding.layoutUnreadMissedCallCount.visibility = View.VISIBLE
                binding.textUnreadMissedCallCount.visibility = View.VISIBLE
                binding.textUnreadMissedCallCount.text = getString(R.string.ninety_nine_plus)
            } else {
                binding.layoutUnreadMissedCallCount.visibility = View.VISIBLE
                binding.textUnreadMissedCallCount.visibility = View.VISIBLE
                binding.textUnreadMissedCallCount.text = unreadMissedCallCount.toString()
            }
        } else {
            binding.layoutUnreadMissedCallCount.visibility = View.GONE
            binding.textUnreadMissedCallCount.visibility = View.GONE
            binding.textUnreadMissedCallCount.text = ""
        }
        // Keeps the badge in step with later writes to "MissedCount". Unlike the first pass, it
        // also hides the badge while the recent tab is open (flag 3), and counts above 99 collapse
        // to the same ninety_nine_plus string.
        LiveSharedPreferences(sharedPreferences).getInt(
            "MissedCount", 0
        ).observe(this,
            Observer { unreadMissedCallCount: Int ->
                if (unreadMissedCallCount >= 1) {
                    if (flag != 3) {
                        binding.layoutUnreadMissedCallCount.visibility = View.VISIBLE
                        binding.textUnreadMissedCallCount.visibility = View.VISIBLE
                        binding.textUnreadMissedCallCount.text = if (unreadMissedCallCount > 99) getString(R.string.ninety_nine_plus) else unreadMissedCallCount.toString()
                    } else {
                        binding.layoutUnreadMissedCallCount.visibility = View.GONE
                        binding.textUnreadMissedCallCount.visibility = View.GONE
                        binding.textUnreadMissedCallCount.text = ""
                    }
                } else {
                    binding.layoutUnreadMissedCallCount.visibility = View.GONE
                    binding.textUnreadMissedCallCount.visibility = View.GONE
                    binding.textUnreadMissedCallCount.text = ""
                }
            })

        // Runs before the launch routing below, so a tab or the gate fragment is already in the
        // container even if this activity then finishes for the splash or language screen.
        doTabSelection()

        // File.mkdir creates one level only, so the "contacts" folder has to exist before its
        // "background" and "ringtones" subfolders are made.
        val callAppFolder = File(filesDir, "contacts")
        if (!callAppFolder.exists()) {
            callAppFolder.mkdir()
        }
        val callAppFolderBackground = File(callAppFolder, "background")
        if (!callAppFolderBackground.exists()) {
            callAppFolderBackground.mkdir()
        }
        val callAppFolderRingtone = File(callAppFolder, "ringtones")
        if (!callAppFolderRingtone.exists()) {
            callAppFolderRingtone.mkdir()
        }
        val name = resources
        var js_accept_reason: Array<String>? = null
        if (name != null) {
            js_accept_reason = resources.getStringArray(R.array.message_text)
        }
        // Database work runs on the IO dispatcher, off the main thread. Deletion and insertion run
        // in sequence inside one coroutine, so the reseeding never overlaps the delete.
        lifecycleScope.launch(Dispatchers.IO) {
            val db = AppDBClient.getInstance(this@MainActivity)?.appDatabase
            val contactDao = db?.quickResponseDao()
            contactDao?.deleteSuggestionMessages()
            // The fixed replies are seeded again from R.array.message_text.
            insertQuickMessages(js_accept_reason)
        }
        // Asks Play for the current update state; the two success listeners below both get the
        // same AppUpdateInfo.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // An available update starts the flexible flow, with the listener that offers the restart.
        appUpdateInfoTask?.addOnSuccessListener { MainActivityValueCallback(this, 2)(it) }
        // When a developer-triggered update is already in progress, it is resumed as a flexible
        // update; onResume does the same check but resumes it as an immediate one.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        APP_UPDATE_REQUEST_CODE_MAIN_ACTIVITY
                    )
                } catch (e: SendIntentException) {
                    e.printStackTrace()
                }
            }
        }

        // finish() does not stop this method: after the splash redirect, the "type" extras and the
        // tab click listeners further down are still set up.
        if (!Preferences.getIntro(this)) {
            val splashIntent = Intent(applicationContext, SplashActivity::class.java)
            splashIntent.putExtra("isFromDialer", true)
            startActivity(splashIntent)
            finish()
        } else {

            // Only the very first open logs the event and clears the flag; language selection is
            // checked from the second open on.
            if (Preferences.getDialerOpenFirstTime(applicationContext)) {
                if (firebaseAnalytics != null) {
                    val bundle = Bundle()
                    bundle.putString("dialer_first_time", "true")
                    firebaseAnalytics?.logEvent("dialer_first_time", bundle)
                }
                Preferences.setDialerOpenFirstTime(applicationContext, false)
            } else {
                // Unless the user came from the intro, a missing language choice sends them to
                // LanguageSelectActivity and this screen finishes, though the rest of onCreate
                // still runs.
                if (!Preferences.isLanguageSelected(applicationContext)) {
                    if (!isFromIntro) {
                        val languageSelectIntent = Intent(applicationContext, LanguageSelectActivity::class.java)
                        languageSelectIntent.putExtra("isFromSetting", false)
                        startActivity(languageSelectIntent)
                        finish()
                    }
                }
            }
            FirebaseApp.initializeApp(applicationContext)
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name))
            val remoteConfig = Firebase.remoteConfig
            // Fetches are throttled to one per 3600 seconds (one hour); within that window
            // fetchAndActivate works from the values already cached.
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The in-app defaults, as the splash gives them on the first run (the SDK keeps them from
            // run to run); the completed fetch stores the values in Preferences.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate().addOnCompleteListener(MainActivityCallbacks(0, this, remoteConfig))
            // The premium screen opens when the stored launch count is a multiple of the
            // open-count setting. Example: count 6 with setting 3 gives 6 mod 3 = 0, so it opens;
            // count 7 gives 1 and it does not. A count of 0 also passes.
            val appLaunchCount = Preferences.getAppLaunchCount(applicationContext)
            val premiumScreenOpenCount = Preferences.getPremiumScreenOpenCount(applicationContext)
            if (appLaunchCount.mod(premiumScreenOpenCount) == 0L) {
                if (!isProUser) {
                    val i = Intent(applicationContext, ProV1Activity::class.java)
                    i.putExtra("isFromSetting", false)
                    startActivity(i)
                }
            }
            // The count is raised only after the check, so the check sees the value stored by the
            // previous launch.
            Preferences.setAppLaunchCount(applicationContext, appLaunchCount + 1)
            // Banner choice: pro users and a disabled preference drop the placeholder; otherwise a
            // preloaded banner whose tag is true is reused, or else a new one is requested once
            // the ads SDK is ready.
            if (!isProUser && Preferences.isDialerBottomAdDisplay(applicationContext)) {
                // The shared banner's tag is read as a Boolean; a missing banner, a missing tag or
                // any non-Boolean tag counts as not ready and falls to the fresh load.
                if (BannerAdUtils.getBannerAdAllSmall()?.tag as? Boolean == true) {
                    try {
                        admobBannerAdView = null
                        admobBannerAdView = BannerAdUtils.getBannerAdAllSmall()
                        if (isFinishing) {

                        } else {
                            // The container is emptied before the shared banner is added. addView
                            // throws if the banner still has a parent, and the catch below then
                            // drops the placeholder instead.
                            binding.adLayoutBanner.adContainer.removeAllViews()
                            binding.adLayoutBanner.adContainer.visibility = LinearLayout.VISIBLE
                            binding.adLayoutBanner.adContainer.addView(admobBannerAdView)
                            binding.adLayoutBanner.shimmerFrame.stopShimmer()
                            binding.adLayoutBanner.shimmerFrame.visibility = ShimmerFrameLayout.GONE
                        }
                    } catch (e: Exception) {
                        // Any failure while attaching the shared banner stops the shimmer and
                        // hides the whole placeholder, so no empty ad area is left.
                        if (isFinishing) {

                        } else {
                            binding.adLayoutBanner.shimmerFrame.stopShimmer()
                            binding.adLayoutBanner.adPlaceholder.visibility = ConstraintLayout.GONE
                        }
                    }
                } else {
                    if (!isProUser) {
                        if (isBottomAdEnable) {
                            val bannerAdId = Preferences.getAdmobAdJsonV5(applicationContext)?.bDialer
                            // The AdView is built only after runAfterInit, so the ad request is
                            // made once the ads SDK has started; the unit id comes from the stored
                            // ad settings.
                            MobileSDKInitializer.runAfterInit(applicationContext) {
                                // AdBannerListener swaps the placeholder for the banner once it loads.
                                admobBannerAdView = AdView(this@MainActivity)
                                admobBannerAdView?.setAdSize(AdSize.BANNER)
                                admobBannerAdView?.adUnitId = bannerAdId ?: ""
                                admobBannerAdView?.adListener = AdBannerListener(this@MainActivity)
                                admobBannerAdView?.loadAd(AdRequest.Builder().build())
                            }
                        } else {
                            if (isFinishing) {
                            } else {
                                binding.adLayoutBanner.shimmerFrame.stopShimmer()
                                binding.adLayoutBanner.adPlaceholder.visibility = ConstraintLayout.GONE
                            }
                        }
                    }
                }
            } else {
                // Pro users and users with the bottom banner turned off never see the ad area.
                binding.adLayoutBanner.shimmerFrame.stopShimmer()
                binding.adLayoutBanner.adPlaceholder.visibility = ConstraintLayout.GONE
            }
        }
        // These extras choose a screen to open on launch. Each branch starts SplashActivity after
        // its target, so the splash goes on top, and then shows the settings tab underneath.
        if (intent.hasExtra("type")) {
            val fragmentName = intent.getStringExtra("type")
            if (fragmentName == null || fragmentName.isEmpty()) {
            } else {
                if (fragmentName == "background") {
                    startActivity(Intent(applicationContext, CallBackgroundActivity::class.java))
                    startActivity(Intent(applicationContext, SplashActivity::class.java))
                    selectSettingTab()
                } else if (fragmentName == "ringtone") {
                    startActivity(Intent(applicationContext, RingtoneActivity::class.java))
                    startActivity(Intent(applicationContext, SplashActivity::class.java))
                    selectSettingTab()
                } else if (fragmentName == "call_button") {
                    startActivity(Intent(applicationContext, CallButtonsActivity::class.java))
                    startActivity(Intent(applicationContext, SplashActivity::class.java))
                    selectSettingTab()
                } else if (intent.hasExtra("current_version")) {
                    startActivity(Intent(applicationContext, SplashActivity::class.java))
                    selectSettingTab()
                    val currentVersion = intent.getStringExtra("current_version")
                    val packageName = intent.getStringExtra("package_name")
                    val dialogTitle = intent.getStringExtra("title")
                    val dialogMessage = intent.getStringExtra("message")
                    // toIntOrNull turns a non-numeric value into 0. Example: "120" shows the
                    // dialog, while "abc" or "100" show nothing.
                    if (currentVersion != null && (currentVersion.toIntOrNull() ?: 0) > 115) {
                        val appUpdateDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                        appUpdateDialog.setTitle(dialogTitle)
                        appUpdateDialog.setMessage(dialogMessage)
                        appUpdateDialog.setCancelable(false)
                        appUpdateDialog.setPositiveButton(
                            getString(R.string.update_dialog_positive),
                            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                                val appPackageName = packageName
                                // The market URI needs a store app; when none can handle it,
                                // ActivityNotFoundException falls back to the same page over
                                // https.
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            "market://details?id=$appPackageName".toUri()
                                        )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                                        )
                                    )
                                }
                            })
                        appUpdateDialog.setNegativeButton(
                            getString(R.string.update_dialog_negative),
                            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
                        if (!isFinishing) {
                            appUpdateDialog.show()
                        }
                    }
                } else if (fragmentName == "general") {
                    // The splash and settings tab open only when the device is online and no
                    // purchase payload is stored; otherwise this extra does nothing.
                    if (FunctionHelper.isInternetConnected(applicationContext)) {
                        if (Preferences.getPayload(applicationContext) == null) {
                            startActivity(Intent(applicationContext, SplashActivity::class.java))
                            selectSettingTab()
                        }
                    }
                }
            }
        }

        // Tab switches wait until the app is the default dialer or holds the required permissions.
        binding.viewContacts.setOnClickListener(MainActivityTabClickListener(this, 1))
        binding.viewKeypad.setOnClickListener(MainActivityTabClickListener(this, 0))
        binding.viewRecent.setOnClickListener(MainActivityTabClickListener(this, 3))
        binding.viewFavourite.setOnClickListener(MainActivityTabClickListener(this, 4))
        binding.viewSettings.setOnClickListener(MainActivityTabClickListener(this, 5))
    }

    /**
     * Ends the billing connection and destroys the banner, then drops the reference so the
     * destroyed AdView is not used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        if (admobBannerAdView != null) {
            admobBannerAdView?.destroy()
            admobBannerAdView = null
        }
    }

    /**
     * Skips finish() when the activity is already finishing, so a closing dialog does not finish
     * it twice.
     */
    override fun onDialogClose() {
        if (isFinishing) {

        } else {
            finish()
        }
    }

    /**
     * Pauses the banner while the screen is hidden; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        admobBannerAdView?.let {
            admobBannerAdView?.pause()
        }
    }

    /**
     * Runs on every return to the screen: resumes the banner, routes launcher intents to a tab,
     * checks for an update and reapplies immersive mode.
     */
    override fun onResume() {
        super.onResume()
        admobBannerAdView?.let {
            admobBannerAdView?.resume()
        }
        val intent = getIntent()
        // Tab routing from the intent action only happens while this app holds the default dialer
        // role.
        if (FunctionHelper.isDefaultDialer(applicationContext)) {
            // A VIEW or RECENT_CALLS intent without data opens the recent tab. getIntent() stays
            // the launch intent, so the same routing repeats on each resume.
            if ((android.content.Intent.ACTION_VIEW == intent.action || "com.android.phone.action.RECENT_CALLS" == intent.action && Intent.ACTION_DIAL != intent.action) && intent.data == null) {
                selectRecentTab()
            }
            // Only the contacts action opens the contacts tab (a data-less VIEW is the call log).
            if ("com.android.phone.action.CONTACT" == intent.action && intent.data == null) {
                selectContactsTab()
            }
        }

        // Same update check as in onCreate, but here an in-progress developer-triggered update
        // resumes as an immediate, full-screen update.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        APP_UPDATE_REQUEST_CODE_MAIN_ACTIVITY
                    )
                } catch (ignored: SendIntentException) {
                }
            }
        }
        // Reapplied on each resume because leaving the activity can bring the system bars back.
        if (Preferences.isCSFullScreen(applicationContext) == true) {
            try {
                enableImmersiveMode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the best settings screen for choosing the default dialer, and returns at once if this
     * package already holds that role. It tries a vendor-specific screen picked by manufacturer
     * first, then general fallbacks in turn; each step starts only an intent that resolves to an
     * activity.
     */
    fun redirectToDefaultAppSettings() {
        try {
            val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
            val currentDefaultDialer = telecomManager.defaultDialerPackage
            if (currentDefaultDialer == packageName) {
                return
            }

            val packageManager = packageManager
            // The manufacturer is lower-cased with Locale.ROOT so the contains checks match
            // whatever the device's language is.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            var intent: Intent? = null

            // The first matching branch wins; manufacturers with no match get the standard
            // default-apps settings action.
            when {
                manufacturer.contains("samsung") -> {
                    intent = Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }

                manufacturer.contains("xiaomi") -> {
                    intent =
                        Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS").apply {
                            addCategory(
                                Intent.CATEGORY_DEFAULT
                            )
                        }
                }

                manufacturer.contains("oppo") || manufacturer.contains("realme") -> {
                    intent = Intent().setComponent(
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    )
                }

                manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> {
                    intent =
                        Intent().setComponent(
                            ComponentName(
                                "com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"
                            )
                        )
                }

                manufacturer.contains("huawei") || manufacturer.contains("honor") -> {
                    intent = Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }

                else -> {
                    intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                }
            }

            // resolveActivity returns null when no installed activity handles the intent, which
            // happens when a vendor screen is absent; the chain then moves on.
            if (intent != null && intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                return
            }

            // Standard default-apps screen, tried when the vendor screen could not be resolved.
            val generalIntent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
            if (generalIntent.resolveActivity(packageManager) != null) {
                startActivity(generalIntent)
                return
            }

            // Direct change-default-dialer request for this package, used when no default-apps
            // screen resolves.
            val dialerIntent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            dialerIntent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
            if (dialerIntent.resolveActivity(packageManager) != null) {
                startActivity(dialerIntent)
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val defaultAppsIntent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                if (defaultAppsIntent.resolveActivity(packageManager) != null) {
                    startActivity(defaultAppsIntent)
                    return
                }
            }

            // Last resolvable step: this app's own details page in system settings.
            val appInfoIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            appInfoIntent.data = "package:$packageName".toUri()
            if (appInfoIntent.resolveActivity(packageManager) != null) {
                startActivity(appInfoIntent)
                return
            }

            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            // Any exception along the chain, such as a SecurityException from startActivity, ends
            // on the main settings screen.
            e.printStackTrace()
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Shows the contacts tab: marks its icon and label, sets the footer to the unselected colour,
     * shows viewSetting and swaps in the contacts fragment.
     */
    fun selectContactsTab() {

        // Re-selecting the tab that is already showing does nothing, so the fragment is not
        // replaced again.
        if (flag != 2) {
            binding.imageviewContact.isSelected = true
            binding.imageviewRecent.isSelected = false
            binding.imageviewFavourite.isSelected = false
            binding.imageviewKeypad.isSelected = false
            binding.imageviewSetting.isSelected = false

            binding.textFavourite.isSelected = false
            binding.textRecent.isSelected = false
            binding.textContact.isSelected = true
            binding.textKeypad.isSelected = false
            binding.textSetting.isSelected = false
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_unselected_navigation_color))
            binding.viewSetting.visibility = View.VISIBLE

            if (contactsFragment != null) {
                // commitAllowingStateLoss lets the switch run even after the activity state has
                // been saved, for example when called from onActivityResult, where commit() would
                // throw.
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container_layout, contactsFragment!!)
                transaction.commitAllowingStateLoss()
            }




            // Only the "remember last tab" setting (5) records the choice; contacts is saved as 3,
            // the code doTabSelection reads back as contacts.
            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 5) {
                Preferences.setDialerSettingLastOpen(applicationContext, 3)
            }
            flag = 2

        }
    }

    /**
     * Shows the favourites tab; unlike the other select methods it leaves the footer colour and
     * viewSetting as they are.
     */
    fun selectFavouriteTab() {

        if (flag != 4) {
            binding.imageviewRecent.isSelected = false
            binding.imageviewFavourite.isSelected = true
            binding.imageviewContact.isSelected = false
            binding.imageviewKeypad.isSelected = false
            binding.imageviewSetting.isSelected = false

            binding.textFavourite.isSelected = true
            binding.textRecent.isSelected = false
            binding.textContact.isSelected = false
            binding.textKeypad.isSelected = false
            binding.textSetting.isSelected = false

            if (favouriteFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container_layout, favouriteFragment!!)
                transaction.commitAllowingStateLoss()
            }


            // Saved as 1 for doTabSelection when the "remember last tab" setting (5) is active.
            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 5) {
                Preferences.setDialerSettingLastOpen(applicationContext, 1)
            }
            flag = 4

        }
    }


    /**
     * Shows the keypad tab. It is the only tab that uses the selected footer colour and hides
     * viewSetting.
     */
    fun selectKeyPadTab() {

        if (flag != 1) {
            binding.imageviewKeypad.isSelected = true
            binding.imageviewContact.isSelected = false
            binding.imageviewRecent.isSelected = false
            binding.imageviewFavourite.isSelected = false
            binding.imageviewSetting.isSelected = false

            binding.textFavourite.isSelected = false
            binding.textRecent.isSelected = false
            binding.textContact.isSelected = false
            binding.textKeypad.isSelected = true
            binding.textSetting.isSelected = false
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_selected_navigation_color))
            binding.viewSetting.visibility = View.INVISIBLE

            if (keypadFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container_layout, keypadFragment!!)
                transaction.commitAllowingStateLoss()
            }


            // Saved as 4 so that doTabSelection can reopen the keypad.
            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 5) {
                Preferences.setDialerSettingLastOpen(applicationContext, 4)
            }
            flag = 1
        }
    }

    /**
     * Shows the recent tab and sets flag to 3, which also makes the missed-call observer hide the
     * badge.
     */
    fun selectRecentTab() {

        if (flag != 3) {
            binding.imageviewRecent.isSelected = true
            binding.imageviewFavourite.isSelected = false
            binding.imageviewContact.isSelected = false
            binding.imageviewKeypad.isSelected = false
            binding.imageviewSetting.isSelected = false

            binding.textRecent.isSelected = true
            binding.textFavourite.isSelected = false
            binding.textContact.isSelected = false
            binding.textKeypad.isSelected = false
            binding.textSetting.isSelected = false
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_unselected_navigation_color))
            binding.viewSetting.visibility = View.VISIBLE

            if (recentFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container_layout, recentFragment!!)
                transaction.commitAllowingStateLoss()
            }


            // Saved as 2 for doTabSelection's last-tab restore.
            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 5) {
                Preferences.setDialerSettingLastOpen(applicationContext, 2)
            }
            flag = 3

        }
    }

    /**
     * Waits for the first layout pass with a measured favourite tab before starting the tour. The
     * listener removes itself, so this fires once per call.
     */
    fun displayShowCaseView() {
        try {
            // The tour starts once the favourites tab has been measured.
            binding.viewFavourite.viewTreeObserver.addOnGlobalLayoutListener(DisplayShowCaseLayoutListener(this))

        } catch (e: Exception) {
            // If the layout listener cannot be added, the tour is marked as shown so it is not
            // tried again.
            Preferences.setDialerShowCaseShown(applicationContext, true)
            e.printStackTrace()
        }
    }


    /**
     * Adds the tutorial overlay above the tab bar unless it has been shown before. The guide
     * layout's children are used by position: 0 is the ShimmerLayout and 1 and 2 are the title and
     * description TextViews.
     */
    private fun showTutorial(targetView: View, rootView: View) {
        if (Preferences.isDialerShowCaseShown(applicationContext) == true) {
            return
        }

        try {
            // The inflated root must be a ConstraintLayout and rootView a FrameLayout; a failed
            // cast falls to the catch, which still marks the tutorial as shown.
            val shimmerLayout = LayoutInflater.from(this).inflate(R.layout.custom_calling_button_guide, null) as ConstraintLayout
            (shimmerLayout.getChildAt(1) as TextView).setText(this@MainActivity.getString(R.string.dialer_showcase_title))
            (shimmerLayout.getChildAt(2) as TextView).setText(this@MainActivity.getString(R.string.dialer_showcase_desc))

            // Add to root above the bottom navigation
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            // Lifts the overlay 300 dp above the bottom edge, converted to pixels. Example: at
            // density 2.0 the margin is 600 px.
            params.bottomMargin = (300 * resources.displayMetrics.density).toInt()

            shimmerLayout.layoutParams = params
            (rootView as FrameLayout).addView(shimmerLayout)

            // Make it visible
            shimmerLayout.visibility = View.VISIBLE

            // Start shimmer
            (shimmerLayout.getChildAt(0) as ShimmerLayout).startShimmerAnimation()

            // Close on tap
            shimmerLayout.setOnClickListener {
                // Any tap on the overlay dismisses it and records that it was shown.
                clearTutorial(shimmerLayout, targetView, shimmerLayout.getChildAt(0) as ShimmerLayout?)
            }

        } catch (e: Exception) {
            // Called with no view, so only the shown preference is set and nothing stays on
            // screen.
            clearTutorial(null, targetView,  null)
        }
    }

    /**
     * Stops the shimmer, fades the view out over 200 ms, removes it afterwards and records the
     * tutorial as shown. Every argument may be null; null parts are skipped.
     */
    private fun clearTutorial(tutorialView: View?, targetView: View?, shimmerLayout: ShimmerLayout?) {
        try {
            // Stop shimmer
            shimmerLayout?.stopShimmerAnimation()

            // clearAnimation cancels any running view animation so the fade starts from the
            // current state.
            tutorialView?.clearAnimation()
            tutorialView?.animate()
                ?.alpha(0f)
                ?.setDuration(200)
                ?.start()
            // Remove from parent after animation
            Handler(Looper.getMainLooper()).postDelayed({
                // Posted on the main looper with the same 200 ms as the fade, so the view leaves
                // its parent only once it is invisible; as? skips a view that has no ViewGroup
                // parent.
                tutorialView?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                }
            }, 200)

            // Register shown
            Preferences.setDialerShowCaseShown(applicationContext, true)

        } catch (e: Exception) {
            // Silent cleanup
        }
    }
    /**
     * Shows the settings tab, records 6 under "remember last tab" and sets flag to 0.
     */
    fun selectSettingTab() {

        if (flag != 0) {
            binding.imageviewRecent.isSelected = false
            binding.imageviewFavourite.isSelected = false
            binding.imageviewContact.isSelected = false
            binding.imageviewKeypad.isSelected = false
            binding.imageviewSetting.isSelected = true

            binding.textFavourite.isSelected = false
            binding.textRecent.isSelected = false
            binding.textContact.isSelected = false
            binding.textKeypad.isSelected = false
            binding.textSetting.isSelected = true
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_unselected_navigation_color))
            binding.viewSetting.visibility = View.VISIBLE

            if (settingFragment != null) {
                val transaction =
                    supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container_layout, settingFragment!!)
                transaction.commitAllowingStateLoss()
            }


            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 5) {
                Preferences.setDialerSettingLastOpen(applicationContext, 6)
            }
            flag = 0
        }
    }

    /**
     * Lets callers switch the tab bar look without changing tabs: true gives the unselected footer
     * colour with viewSetting visible, and false gives the keypad look with viewSetting hidden.
     */
    fun updateTabBarColor(isMainFragments: Boolean) {
        if (isMainFragments) {
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_unselected_navigation_color))
            binding.viewSetting.visibility = View.VISIBLE
        } else {
            binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_selected_navigation_color))
            binding.viewSetting.visibility = View.INVISIBLE
        }
    }

    /**
     * Indefinite snackbar shown when a flexible update has downloaded. Its action calls
     * completeUpdate, which installs the update and restarts the app.
     */
    fun popupSnackBarForCompleteUpdate() {
        val snackbar = Snackbar.make(
            binding.root,
            getString(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(getString(R.string.restart_app)) { view: View? -> appUpdateManager?.completeUpdate() }
        val snackbarActionTextColour = ContextCompat.getColor(this, R.color.colorAccent)
        // The snackbar's first child is its content layout; going through it reaches actionView so
        // the action text can take colorAccent.
        val snackbarLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        snackbarLayout.actionView.setTextColor(snackbarActionTextColour)
        snackbar.show()
    }

    /**
     * Pro users leave at once. Others count back presses: at 5 the rate dialog is shown, the count
     * drops to 1 and the screen stays; any other value is raised by one and the screen finishes.
     */
    override fun onBackPressed() {
        try {
            if (isProUser) {
                finish()
            } else {
                val rateDialogCount = Preferences.getRateDialogCount(applicationContext)

                // Example: a stored 4 becomes 5 and the app exits; on the next back press 5 shows
                // the dialog and stores 1, so the dialog comes back every fifth press.
                if (rateDialogCount != null && rateDialogCount == 5) {
                    if (isFinishing || isDestroyed) {
                    } else {
                        Preferences.setRateDialogCount(applicationContext, 1)
                        val rateAppDialog = RateAppDialog()
                        val fragmentManager = supportFragmentManager
                        val rateAppDialogTag = RateAppDialog::class.java.name
                        try {
                            val transaction = fragmentManager.beginTransaction()
                            transaction.add(rateAppDialog, rateAppDialogTag)
                            transaction.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // rateDialogCount?.plus(1) passes null through to the setter when no count is
                    // stored.
                    Preferences.setRateDialogCount(
                        applicationContext,
                        rateDialogCount?.plus(1)
                    )
                    finish()
                }
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Handles the two requests this screen starts: the in-app update flow and the default-dialer
     * role request.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_REQUEST_CODE_MAIN_ACTIVITY) {
            // Any result other than RESULT_OK, including the user cancelling, shows the
            // update-failed toast.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, getString(R.string.update_failed_description), Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == defaultDialerPermissionCode) {
            if (resultCode == RESULT_OK) {
                firebaseAnalytics?.let {
                    val bundle = Bundle()
                    bundle.putString("accept_default_dialer", "true")
                    it.logEvent("accept_default_dialer", bundle)
                }
              //schedule background job
                JobSchedulerHelper.scheduleBackgroundJob(applicationContext)
                // With the role granted, doTabSelection now takes the normal branch and replaces
                // the gate fragment with the preferred tab, and the tutorial is queued.
                doTabSelection()
                displayShowCaseView()
            } else {
                firebaseAnalytics?.let {
                    val bundle = Bundle()
                    bundle.putString("canceled_default_dialer", "true")
                    it.logEvent("canceled_default_dialer", bundle)
                }
                 // Declining reopens the non-cancelable permission dialog, so the user returns to
                 // the role request.
                 askRequiredPermission()
            }
        }
    }

    /**
     * Picks what the container shows. With neither the dialer role nor the required permissions,
     * it shows the gate fragment with the keypad look; otherwise it opens the tab saved as the
     * dialer preference and asks for overlay permission if it is missing.
     */
    fun doTabSelection() {
        val isDefaultDialer = FunctionHelper.isDefaultDialer(applicationContext)
        val haveRequiredPermissions = FunctionHelper.haveRequiredPermissions(applicationContext)
        val canDrawOverlays = Settings.canDrawOverlays(applicationContext)

        // Both conditions must fail; either the dialer role alone or the permissions alone is
        // enough to reach the tabs.
        if (!isDefaultDialer && !haveRequiredPermissions) {
            if (flag != 100) {
                binding.imageviewKeypad.isSelected = true
                binding.imageviewContact.isSelected = false
                binding.imageviewRecent.isSelected = false
                binding.imageviewFavourite.isSelected = false
                binding.imageviewSetting.isSelected = false

                binding.textFavourite.isSelected = false
                binding.textRecent.isSelected = false
                binding.textContact.isSelected = false
                binding.textKeypad.isSelected = true
                binding.textSetting.isSelected = false
                binding.mainFooter.setBackgroundColor(getColor(R.color.dialer_selected_navigation_color))
                binding.viewSetting.visibility = View.INVISIBLE

                if (defaultDialerFragment != null) {
                    val transaction =
                        supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container_layout, defaultDialerFragment!!)
                    transaction.commitAllowingStateLoss()
                }
                // flag 100 marks the gate, so repeated calls do not replace it again, and any real
                // tab selected afterwards still runs because its code differs.
                flag = 100

            }
        } else {
            // Preference codes: 1 favourite, 2 recent, 3 contacts, 4 keypad, 5 last opened. Any
            // other value, including null, leaves the current tab and flag as they are.
            val selectedItem = Preferences.getDialerSetting(applicationContext)
            if (selectedItem != null && selectedItem == 1) {
                selectFavouriteTab()
            } else if (selectedItem != null && selectedItem == 2) {
                selectRecentTab()
            } else if (selectedItem != null && selectedItem == 3) {
                selectContactsTab()
            } else if (selectedItem != null && selectedItem == 4) {
                selectKeyPadTab()
            } else if (selectedItem != null && selectedItem == 5) {
                // Restores the tab recorded by the select methods: 1, 2, 3, 4 or 6. A missing or
                // other value selects nothing.
                val selectedTabDefault =
                    Preferences.getDialerSettingLastOpen(applicationContext)
                if (selectedTabDefault != null && selectedTabDefault == 1) {
                    selectFavouriteTab()
                } else if (selectedTabDefault != null && selectedTabDefault == 2) {
                    selectRecentTab()
                } else if (selectedTabDefault != null && selectedTabDefault == 3) {
                    selectContactsTab()
                } else if (selectedTabDefault != null && selectedTabDefault == 4) {
                    selectKeyPadTab()
                } else if (selectedTabDefault != null && selectedTabDefault == 6) {
                    selectSettingTab()
                }
            }
            // The overlay request is shown on every call where the permission is still missing,
            // which includes each onCreate and each granted role result.
            if (!canDrawOverlays) {
                val overlayPermissionDialog =
                    MaterialAlertDialogBuilder(this, R.style.AlertDialogThemeDefaultDialer)
                val view = layoutInflater.inflate(
                    R.layout.intro_overlay_permission, null, false
                )
                overlayPermissionDialog.setView(view)
                overlayPermissionDialog.setCancelable(true)

                // On API 23 and above the settings page is opened for this package through its
                // package URI; the dialog is dismissed either way, and failures are only logged.
                overlayPermissionDialog.setPositiveButton(getString(R.string.allow)) { dialog: DialogInterface?, which: Int ->
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                            )
                            intent.data = ("package:$packageName").toUri()
                            if (!isFinishing) {
                                startActivity(intent)
                            }
                        } else {
                            if (!Settings.canDrawOverlays(applicationContext)) {
                                if (!isFinishing) {
                                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog?.dismiss()
                }

                overlayPermissionDialog.setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }

                if (!isFinishing) {
                    overlayPermissionDialog.show()
                }
            }
        }
    }


    /**
     * Explains which permissions are missing and offers to request the default dialer role. Each
     * group in the explanation layout is visible only while its permission is missing.
     */
    fun askRequiredPermission() {
        val requiredPermissionsDialog =
            MaterialAlertDialogBuilder(this, R.style.AlertDialogThemeNoTitle)
        val view = layoutInflater.inflate(
            R.layout.intro_permission_explaination, null, false
        )
        requiredPermissionsDialog.setView(view)

        val groupContacts = view.findViewById<Group>(R.id.group_contacts)
        val groupCallLog = view.findViewById<Group>(R.id.group_call_log)
        val groupNotifications = view.findViewById<Group>(R.id.group_notifications)
        val groupPhone = view.findViewById<Group>(R.id.group_phone)
        val groupOverlay = view.findViewById<Group>(R.id.group_overlay)

        // Contacts counts as granted only when both read and write are held; the call log and
        // phone groups work the same way with their own permissions.
        if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CONTACTS) && FunctionHelper.hasPermission(applicationContext, Manifest.permission.WRITE_CONTACTS)) {
            groupContacts.visibility = View.GONE
        } else {
            groupContacts.visibility = View.VISIBLE
        }
        if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(applicationContext, Manifest.permission.WRITE_CALL_LOG)) {
            groupCallLog.visibility = View.GONE
        } else {
            groupCallLog.visibility = View.VISIBLE
        }
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so the notifications
        // group is hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)) {
                groupNotifications.visibility = View.GONE
            } else {
                groupNotifications.visibility = View.VISIBLE
            }
        } else {
            groupNotifications.visibility = View.GONE
        }
        if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.CALL_PHONE) && FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_PHONE_STATE) && FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_PHONE_NUMBERS)) {
            groupPhone.visibility = View.GONE
        } else {
            groupPhone.visibility = View.VISIBLE
        }
        if (Settings.canDrawOverlays(applicationContext)) {
            groupOverlay.visibility = View.GONE
        } else {
            groupOverlay.visibility = View.VISIBLE
        }
        // Not cancelable, so the dialog can be closed only through its button.
        requiredPermissionsDialog.setCancelable(false)
        requiredPermissionsDialog.setPositiveButton(getString(R.string.allow_permission)) { dialog: DialogInterface?, which: Int ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If the role is already held the dialog just closes; no runtime permission
                    // request is made from here.
                    if (FunctionHelper.isDefaultDialer(this)) {
                        if (!isFinishing) {
                            dialog?.dismiss()
                        }
                    } else {
                        // Ask to become the default dialer; the answer arrives in onActivityResult
                        val requestIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_DIALER)
                        } else {
                            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
                        }
                        // From Android 10 the role is requested through RoleManager, and before
                        // that through the TelecomManager change-default-dialer action. Either
                        // result reaches onActivityResult under defaultDialerPermissionCode.
                        startActivityForResult(requestIntent, defaultDialerPermissionCode)
                    }
                } else {
                    if (!isFinishing) {
                        dialog?.dismiss()
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        if (!isFinishing) {
            requiredPermissionsDialog.show()
        }
    }



    /**
     * Hides the navigation bar in sticky immersive mode and sets status bar icons by theme: dark
     * icons on a light theme, light icons in dark mode.
     */
    private fun enableImmersiveMode() {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the comparison
        // ignores the other mode flags.
        val nightModeFlags = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        // API 30 and above set the light-status-bar appearance through WindowInsetsController, and
        // older versions through the deprecated systemUiVisibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = this.window.insetsController
            if (insetsController != null) {
                if (!isDarkMode) {
                    insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    insetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val decorView = this.window.decorView
            decorView.systemUiVisibility = if (isDarkMode) {
                0
            } else {
                @Suppress("DEPRECATION")
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // The and-mask leaves either LIGHT_STATUS_BAR or 0 from the current value. Example: in
        // light mode on an older version, the flag set above survives alongside IMMERSIVE_STICKY
        // and HIDE_NAVIGATION.
        @Suppress("DEPRECATION")
        val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
        // Replaces the whole visibility value, keeping only the light-status-bar flag set above.
        window.decorView.systemUiVisibility = uiOptions

        val decorView = window.decorView
        // uiOptions never contains SYSTEM_UI_FLAG_FULLSCREEN, so each visibility change reported
        // without it reapplies uiOptions, hiding the navigation bar again after the system shows
        // it.
        val listener = View.OnSystemUiVisibilityChangeListener { visibility: Int ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.systemUiVisibility = uiOptions
            }
        }

        decorView.setOnSystemUiVisibilityChangeListener(listener)
    }
}
