/*
 * Runs the onboarding screen: a pager of intro slides, a tappable privacy-policy link, a banner
 * ad, a preloaded interstitial, and buttons that ask the user to make this app the default dialer
 * and grant phone, contact and call-log permissions. The role request comes back through
 * onActivityResult and the permission request through IntroPermissionCallback, and these flows
 * lead to redirectUser. redirectUser marks onboarding as done, opens MainActivity or
 * IntroOverlayPermissionActivity, and finishes this activity. InterstitialLoadListener fills
 * interstitialAdmob, and some paths show it right after redirectUser. When the role request cannot
 * be launched, redirectToDefaultAppSettings2 tries a chain of settings screens until one resolves.
 */
package com.dorrario.hd.themes.new_intro

import android.Manifest
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIntroBinding
import com.dorrario.hd.themes.helper.BannerAdUtils
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.new_intro.adapter.IntroPagerAdapter
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntroActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener runs, and read by AdmobBannerListener, so no listener
     * may fire before onCreate.
     */
    lateinit var binding: ActivityIntroBinding
    /**
     * Request code that onActivityResult checks. A result with this code takes the permission path
     * whether it was accepted or cancelled.
     */
    val defaultCallerIDPermissionCode = 123
    /**
     * Request code passed with the dialer role intent in openDefaultDialerDialog and matched in
     * onActivityResult.
     */
    val defaultDialerPermissionCode = 321

    /**
     * Holds the banner shown in adContainer. It is either the shared banner from BannerAdUtils or
     * one built here, and the lifecycle callbacks below pause, resume and destroy it.
     */
    var admobBannerAdView: AdView? = null

    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Filled by InterstitialLoadListener. It stays null until a load succeeds, so each show call
     * uses ?. and shows nothing when no ad is ready.
     */
    var interstitialAdmob: InterstitialAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the larger of the system-bar and keyboard insets. When the keyboard is
        // open, the bottom padding grows to its height, so the content stays clear of it under
        // edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // Link label and click action for the privacy text. The listener opens
        // PrivacyPolicyActivity, and IntroClickableSpan calls it when the span is tapped.
        val pairPrivacyPolicy: Pair<String?, View.OnClickListener?> = Pair(getString(R.string.privacy_policy),
            View.OnClickListener { v: View? ->
                startActivity(
                    Intent(applicationContext, PrivacyPolicyActivity::class.java))
            })

        // Ads are loaded only when no payload is stored. Otherwise the else branch hides the
        // banner placeholder at once.
        if (Preferences.getPayload(applicationContext) == null) {
            MobileSDKInitializer.runAfterInit(applicationContext) {
                val baseAdView = BannerAdUtils.getBannerAdAllSmall()
                // The shared banner counts as loaded only when its tag is the Boolean true. A null
                // view or any other tag falls through and a new banner is built.
                val isLoadSuccess = baseAdView?.tag == true
                if (isLoadSuccess) {
                    try {
                        admobBannerAdView = null
                        admobBannerAdView = BannerAdUtils.getBannerAdAllSmall() as AdView?
                        if (!isFinishing) {
                            // Clears adContainer first, so the banner is never added twice and no
                            // earlier view remains in the container.
                            binding.adLayoutBanner.adContainer.removeAllViews()
                            binding.adLayoutBanner.adContainer.visibility = View.VISIBLE
                            binding.adLayoutBanner.adContainer.addView(admobBannerAdView)
                            binding.adLayoutBanner.shimmerFrame.stopShimmer()
                            binding.adLayoutBanner.shimmerFrame.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // If the cast or addView fails, the shimmer and placeholder are hidden, so
                        // no loading box stays on screen.
                        if (!isFinishing) {
                            binding.adLayoutBanner.shimmerFrame.stopShimmer()
                            binding.adLayoutBanner.adPlaceholder.visibility = View.GONE
                        }
                    }
                } else {
                    // Fallback: builds a medium-rectangle banner from the intro unit id in the
                    // stored ad JSON. With no JSON or no id, nothing loads and the shimmer keeps
                    // running.
                    val adJson = Preferences.getAdmobAdJsonV5(applicationContext)
                    val admobAdID = adJson?.bIntro
                    MobileSDKInitializer.runAfterInit(applicationContext) {
                        if (admobAdID != null) {
                            admobBannerAdView = AdView(applicationContext)
                            admobBannerAdView?.adUnitId = admobAdID
                            admobBannerAdView?.setAdSize(AdSize.MEDIUM_RECTANGLE)

                            // Check if context is still valid before loading
                            if (!(this@IntroActivity).isFinishing && !(this@IntroActivity).isDestroyed) {
                                admobBannerAdView?.loadAd(AdRequest.Builder().build())
                            } else {
                                Log.e("Ads", "AdView not added to window. Activity might be finishing.")
                            }
                            // AdmobBannerListener moves the new view into adContainer when the
                            // load succeeds, and hides the placeholder when it fails.
                            admobBannerAdView?.adListener = AdmobBannerListener(this)

                        }

                    }
                }

                val adJson = Preferences.getAdmobAdJsonV5(applicationContext)
                val admobAdIDIntro = adJson?.iOnBoard

                // Starts an interstitial load only with a non-empty unit id, no load under way and
                // no ad already held, so repeat runs of this block do not request twice.
                if (!admobAdIDIntro.isNullOrEmpty() && !isInterstitialLoading && interstitialAdmob == null) {

                    // Set before launching, so any later check in this block sees a load as under
                    // way while the flag stays true.
                    isInterstitialLoading = true
                    lifecycleScope.launch(Dispatchers.Main) {
                        InterstitialAd.load(
                            applicationContext, admobAdIDIntro, AdRequest.Builder().build(),
                            InterstitialLoadListener(this@IntroActivity)
                        )
                    }
                }
            }
        } else {
            binding.adLayoutBanner.shimmerFrame.stopShimmer()
            binding.adLayoutBanner.adPlaceholder.visibility = View.GONE
        }

        // Records that the first dialer-open flag is set. The value is written on every creation
        // of this screen.
        Preferences.setDialerOpenFirstTime(applicationContext, true)

        // Both values built above are non-null, so this unchecked cast only drops nullability and
        // lets pair.first be used as a String.
        val pair: Pair<String, View.OnClickListener> = pairPrivacyPolicy as Pair<String, View.OnClickListener>
        try {
            val tv: TextView = binding.textPrivacyPolicy
            val spanString = SpannableString(tv.text)
            // Case 0 makes the span draw as an underlined link and forward taps to pair.second.
            val span: ClickableSpan = IntroClickableSpan(pair, 0)

            // Find the start index of the link text
            val i = tv.text.toString().indexOf(pair.first)

            // Set span to selected text substring
            spanString.setSpan(span, i, i + pair.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Set text view movement method
            tv.movementMethod = LinkMovementMethod.getInstance()

            // Set spannable text view content
            tv.setText(spanString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Called by the adapter with the same check as the grant button: request the dialer role
        // if this app does not hold it, otherwise go on to the next screen.
        binding.introViewPager.adapter = IntroPagerAdapter({
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                openDefaultDialerDialog()
            } else {
                redirectUser()
            }
        }, 0)
        TabLayoutMediator(binding.intoTabLayout, binding.introViewPager) { tab, position ->
            // This method is needed to attach TabLayout and ViewPager2
            // Configure Tab here if needed
        }.attach()

        binding.buttonSkip.setOnClickListener {
            // Redirect to the next screen when Skip is clicked
            firebaseAnalytics?.logEvent("skip_intro", Bundle().apply { putString("skip_intro", "true") })
            // Skip still requests missing permissions, and passes true so the interstitial is
            // shown after the permission result.
            if (!FunctionHelper.haveRequiredPermissions(this@IntroActivity)) {  // Request permission if not granted
                askPermission(true)
            } else {
                redirectUser()
                interstitialAdmob?.show(this@IntroActivity)
            }
        }

        // Same check as the pager callback. No ad is shown on this path.
        binding.buttonGrantPermission.setOnClickListener {
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                openDefaultDialerDialog()
            } else {
                redirectUser()
            }
        }
    }

    /**
     * Requests the phone, contact and call-log permissions through PermissionX.
     * IntroPermissionCallback then calls redirectUser whether or not they are granted, and shows
     * the interstitial only when isShowAd is true.
     */
    fun askPermission(isShowAd: Boolean) {
        // Define the list of permissions
        var listOfPermissions = mutableListOf<String>(
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
        )
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it joins the list only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOfPermissions =
                mutableListOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.POST_NOTIFICATIONS
                )
        }
        PermissionX.init(this)
            .permissions(listOfPermissions)
            .request(IntroPermissionCallback(this, isShowAd))
    }

    /**
     * Asks to become the default dialer. On API 29 and up this uses the RoleManager dialer role;
     * below that it uses the TelecomManager change-default intent with this package name. Either
     * result arrives in onActivityResult under defaultDialerPermissionCode. A missing role service
     * or a missing handler activity leads to the settings chain, and any other failure shows a
     * dialog whose button opens that chain.
     */
    fun openDefaultDialerDialog() {
        var intent: Intent? = null
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager?
            if (roleManager != null) {
                intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
            }
        } else {
            intent =
                Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    packageName
                )
        }
        try {
            if (intent != null) {
                startActivityForResult(intent, defaultDialerPermissionCode)
            } else {
                redirectToDefaultAppSettings2()
            }
        } catch (_: ActivityNotFoundException) {
            redirectToDefaultAppSettings2()
        } catch (e: Exception) {
            val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.alert))
            builder.setMessage(getString(R.string.no_default_dialer_activity_message))

            builder.setPositiveButton(getString(R.string.go_to_setting)) { dialog, which ->
                redirectToDefaultAppSettings2()
            }
            builder.setNegativeButton(android.R.string.cancel, null)
            // The dialog is built but only shown while the activity is not finishing, since
            // showing it on a closing window would fail.
            if (!isFinishing) {
                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    /**
     * Returns at once if this app is already the default dialer. Otherwise it tries screens in
     * order: a maker-specific component, the manage-default-apps action, the change-default-dialer
     * intent, the API 29+ default-apps setting, this app's details page, and finally general
     * settings. Each candidate is checked with resolveActivity first, so startActivity is only
     * called on an intent that has a handler.
     */
    fun redirectToDefaultAppSettings2() {
        try {
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val currentDefaultDialer = telecomManager.defaultDialerPackage
            if (currentDefaultDialer == packageName) return

            val packageManager = packageManager
            // Lower-cased so the contains checks ignore case. The first matching branch wins, and
            // unknown makers go straight to the fallbacks below.
            val manufacturer = Build.MANUFACTURER.lowercase()

            val intent = when {
                // Samsung
                manufacturer.contains("samsung") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }
                // Xiaomi
                manufacturer.contains("xiaomi") -> {
                    Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS").apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                }
                // Oppo/Realme
                manufacturer.contains("oppo") || manufacturer.contains("realme") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    )
                }
                // Vivo
                manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"
                        )
                    )
                }
                // Huawei
                manufacturer.contains("huawei") || manufacturer.contains("honor") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }
                else -> null
            }

            // A null intent, from an unmatched maker, skips straight to the generic fallbacks
            // because the safe call gives null.
            if (intent?.resolveActivity(packageManager) != null) {
                startActivity(intent)
                return
            }

            val defaultDialerIntent = Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS")
            if (defaultDialerIntent.resolveActivity(packageManager) != null) {
                startActivity(defaultDialerIntent)
                return
            }

            val fallbackIntent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).apply {
                putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
            }
            if (fallbackIntent.resolveActivity(packageManager) != null) {
                startActivity(fallbackIntent)
                return
            }

            // General default app settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val info = Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                if (info.resolveActivity(packageManager) != null) {
                    startActivity(info)
                    return
                }
            }

            // General app settings fallback
            val appSettingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package: scheme with this app's package name opens its own details page,
                // where the default apps can be changed.
                data = Uri.parse("package:$packageName")
            }
            if (appSettingsIntent.resolveActivity(packageManager) != null) {
                startActivity(appSettingsIntent)
            } else {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        } catch (e: Exception) {
            // An exception from any earlier step, such as a component that resolves but refuses to
            // start, ends in general settings. A failure here is not caught.
            e.printStackTrace()
            // If everything fails, fallback to general settings
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == defaultCallerIDPermissionCode) {
            // Only OK and CANCELED are handled. Any other result code for this request does
            // nothing.
            when (resultCode) {
                RESULT_OK -> {
                    firebaseAnalytics?.logEvent("accept_default_caller_id", Bundle().apply { putString("accept_default_caller_id", "true") })
                    if (!FunctionHelper.haveRequiredPermissions(this)) {  // Check if permissions are granted
                        askPermission(false)
                    } else {
                        redirectUser()
                    }
                }

                RESULT_CANCELED -> {
                    if (!FunctionHelper.haveRequiredPermissions(this)) {  // Check if permissions are granted
                        askPermission(false)
                    } else {
                        redirectUser()
                    }
                }
            }
        } else if (requestCode == defaultDialerPermissionCode) {
            when (resultCode) {
                RESULT_OK -> {
                    firebaseAnalytics?.logEvent("accept_default_dialer", Bundle().apply { putString("accept_default_dialer", "true") })
                    // The background job is scheduled only after the dialer role is granted, or
                    // after all permissions are granted in IntroPermissionCallback.
                    JobSchedulerHelper.scheduleBackgroundJob(applicationContext)
                    redirectUser()
                    interstitialAdmob?.show(this@IntroActivity)
                }

                else -> {
                    firebaseAnalytics?.logEvent("canceled_default_dialer", Bundle().apply { putString("canceled_default_dialer", "true") })
                    if (!FunctionHelper.haveRequiredPermissions(this)) {  // Check if permissions are granted
                        askPermission(true)
                    } else {
                        redirectUser()
                    }
                }
            }
        }
    }

    /**
     * Back does not call super. It opens the home screen, finishes this activity and ends the
     * whole process with exitProcess(0), so no code after it runs.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            exitProcess(0) // Exit the app completely
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Guards the single interstitial request in onCreate. Its only shown writes set it to true.
     */
    var isInterstitialLoading = false

    /**
     * Saves on_board = true in the preference file, then opens MainActivity if overlay drawing is
     * allowed or this app is the default dialer, and IntroOverlayPermissionActivity otherwise.
     * apply writes to disk in the background, but the value is readable at once in memory. It
     * always finishes this activity.
     */
    fun redirectUser() {
        val editor = getSharedPreferences("preference", Context.MODE_PRIVATE).edit()
        editor.putBoolean("on_board", true)
        editor.apply()

        if (Settings.canDrawOverlays(applicationContext) || FunctionHelper.isDefaultDialer(applicationContext)) {
            startActivity(Intent(applicationContext, MainActivity::class.java).apply {
                putExtra("isFromIntro", true)
            })
        } else {
            startActivity(
                Intent(
                    applicationContext,
                    IntroOverlayPermissionActivity::class.java
                )
            )
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is destroyed and the reference dropped, so the AdView does not outlive the
        // activity.
        admobBannerAdView?.destroy()
        admobBannerAdView = null
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume follow the activity, so the banner does not refresh while the screen is
        // hidden.
        admobBannerAdView?.pause()
    }

    override fun onResume() {
        super.onResume()
        admobBannerAdView?.resume()
    }

    /**
     * Reacts to the banner built in onCreate. Both callbacks skip all view work once the activity
     * is finishing.
     */
    internal class AdmobBannerListener(
        private val activity: IntroActivity
    ) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            if (!activity.isFinishing) {
                activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
                activity.binding.adLayoutBanner.adPlaceholder.visibility = View.GONE
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            if (!activity.isFinishing) {
                activity.binding.adLayoutBanner.adPlaceholder.visibility = View.VISIBLE
                // Clears the container first, because it may still hold an earlier banner from the
                // shared path.
                activity.binding.adLayoutBanner.adContainer.removeAllViews()
                activity.binding.adLayoutBanner.adContainer.visibility = View.VISIBLE
                activity.binding.adLayoutBanner.adContainer.addView(activity.admobBannerAdView)
                activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
                activity.binding.adLayoutBanner.shimmerFrame.visibility = View.GONE
                // Marks this banner as loaded with a Boolean true tag, which is the same marker
                // onCreate checks on the shared banner.
                if (activity.admobBannerAdView != null) {
                    activity.admobBannerAdView!!.tag = true
                }
            }
        }
    }

    /**
     * Saves a loaded ad for the show calls, or clears it on failure. isInterstitialLoading is not
     * reset here.
     */
    class InterstitialLoadListener(private val activity: IntroActivity) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            activity.interstitialAdmob = interstitialAd
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            activity.interstitialAdmob = null
        }
    }
}
