/*
 * Builds the settings screen: it inflates the layout, attaches numbered click and switch listeners
 * to every row, reflects stored preferences in four switches and works out whether the device's
 * first camera has a usable flash. For users with no stored payload, it also shows a native ad and
 * a premium card, and it can show an interstitial. The binding is assigned in onCreateView and
 * every other method reads it, so onCreateView must run first. admobNativeAdView is filled here
 * only from the shared cache, is drawn by displayNativeAd and is released in onDestroy.
 * interstitialAdmob is read only by showInterstitialAd. Results of the default-dialer and
 * caller-ID requests come back through onActivityResult, which refreshes the dialer card.
 */
package com.dorrario.hd.themes.main.fragments.setting

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.FragmentSettingBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NativeAdUtils
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.pro.ProActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class SettingFragment : Fragment() {

    /**
     * Assigned in onCreateView; every method that touches views assumes this has already happened,
     * and onResume checks isInitialized before using it.
     */
    lateinit var binding: FragmentSettingBinding
    /**
     * Ad drawn by displayNativeAd; it may be the same object as the one held by NativeAdUtils,
     * which onDestroy checks before destroying it.
     */
    var admobNativeAdView: NativeAd? = null
    var interstitialAdmob: InterstitialAd? = null


    /**
     * Set in onViewCreated and true only when both the camera characteristics and the package
     * manager report a flash; stays false if any step fails.
     */
    var isFlashAvailable = false
    /**
     * Request code compared in onActivityResult; only results carrying 123 run the caller-ID
     * branch.
     */
    private val defaultCallerIDPermissionCode: Int = 123
    /**
     * Request code compared in onActivityResult; results carrying 321 run the default-dialer
     * branch.
     */
    val defaultDialerPermissionCode: Int = 321

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Caller-ID branch: only RESULT_OK hides the card and logs the event; any other result
        // leaves the card as it was.
        if (requestCode == defaultCallerIDPermissionCode) {
            if (resultCode == Activity.RESULT_OK) {
                binding.cardDefaultCallerId.visibility = View.GONE
                activity?.let {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    firebaseAnalytics.logEvent("accept_default_caller_id", Bundle().apply {
                        putString("accept_default_caller_id", "true")
                    })
                }
            }
        } else if (requestCode == defaultDialerPermissionCode) {
            // Dialer branch reads the current default dialer package again instead of relying on
            // resultCode alone.
            val telecomManager =
                activity?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val packageName = telecomManager.defaultDialerPackage
            // Returns without logging only when the app is not the default dialer and the result
            // is not OK. If either holds, the event is logged after the card is refreshed.
            // Example: RESULT_CANCELED while the app is already default still logs.
            if (packageName != activity?.packageName && resultCode != Activity.RESULT_OK) {
                checkDefaultDialer()
                return
            }
            checkDefaultDialer()
            activity?.let {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                firebaseAnalytics.logEvent("accept_default_dialer", Bundle().apply {
                    putString("accept_default_dialer", "true")
                })
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates then binds, so binding is ready before onViewCreated and onResume run.
        val layoutView = layoutInflater.inflate(R.layout.fragment_setting, container, false)
        binding = FragmentSettingBinding.bind(layoutView)
        return binding.root
    }

    /**
     * Returns when the fragment is detached, because the binding's views may no longer belong to a
     * live screen.
     */
    fun displayNativeAd() {
        if (!isAdded) return
        // Asset views are registered on the ad view first; setNativeAd at the end then ties the ad
        // to these registered views.
        binding.adLayoutNative.admobNativeAdView.setCallToActionView(binding.adLayoutNative.admobAdCallToAction)
        binding.adLayoutNative.admobNativeAdView.setHeadlineView(binding.adLayoutNative.admobAdHeadline)
        binding.adLayoutNative.admobNativeAdView.setBodyView(binding.adLayoutNative.admobAdBody)
        binding.adLayoutNative.admobNativeAdView.setIconView(binding.adLayoutNative.admobAdAppIcon)
        binding.adLayoutNative.admobNativeAdView.setMediaView(binding.adLayoutNative.admobAdMedia)
        binding.adLayoutNative.admobAdHeadline.text = admobNativeAdView?.headline

        admobNativeAdView?.mediaContent?.let {
            binding.adLayoutNative.admobAdMedia.setMediaContent(it)
        }

        // A missing body or call to action is made INVISIBLE, so it keeps its space in the layout,
        // while a missing icon below becomes GONE and frees its space.
        if (admobNativeAdView?.body == null) {
            binding.adLayoutNative.admobAdBody.visibility =
                View.INVISIBLE
        } else {
            binding.adLayoutNative.admobAdBody.visibility =
                View.VISIBLE
            binding.adLayoutNative.admobAdBody.text = admobNativeAdView?.body
        }

        if (admobNativeAdView?.callToAction == null) {
            binding.adLayoutNative.admobAdCallToAction.visibility = View.INVISIBLE
        } else {
            binding.adLayoutNative.admobAdCallToAction.visibility = View.VISIBLE
            binding.adLayoutNative.admobAdCallToAction.text = admobNativeAdView?.callToAction
        }

        binding.adLayoutNative.admobAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        if (admobNativeAdView?.icon == null) {
            binding.adLayoutNative.admobAdAppIcon.visibility = View.GONE
        } else {
            if (isAdded) {
                // Icon is loaded with both memory and disk caching turned off, so each call loads
                // the ad's drawable directly.
                Glide.with(binding.adLayoutNative.admobAdAppIcon)
                    .load(admobNativeAdView?.icon?.drawable)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.adLayoutNative.admobAdAppIcon)
            }
            binding.adLayoutNative.admobAdAppIcon.visibility =
                View.VISIBLE
        }
        // When there is no ad, the shimmer placeholder keeps running and the ad view stays in its
        // layout state.
        admobNativeAdView?.let {
            binding.adLayoutNative.admobNativeAdView.setNativeAd(it)

            binding.adLayoutNative.shimmerLayoutNative.visibility = View.GONE
            binding.adLayoutNative.admobNativeAdView.visibility = View.VISIBLE

            binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
        }
    }

    /**
     * The ad is destroyed, unless the shared cache still holds it for reuse, and its field cleared
     * here, so a later display call finds no ad to bind.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            if (admobNativeAdView !== NativeAdUtils.getNativeAd()) admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    fun checkDefaultDialer() {
       // The card is hidden when the app is already the default dialer; otherwise it is shown with
       // listener 17, which is attached again on each call.
       if (FunctionHelper.isDefaultDialer(activity)) {
            binding.cardDefaultDialer.visibility = View.GONE

        } else {
            binding.cardDefaultDialer.visibility = View.VISIBLE
            binding.cardDefaultDialer.setOnClickListener(SettingClickListener(this, 17))
        }
    }

    /**
     * Empty override: nothing is written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onResume() {
        super.onResume()

        if (this::binding.isInitialized) {
            // The premium card shows only when no payload is stored. Checking again on each resume
            // picks up a payload stored while the screen was away.
            if (Preferences.getPayload(activity) == null) {
                binding.cardBecomePremium.visibility = View.VISIBLE
            } else {
                binding.cardBecomePremium.visibility = View.GONE

            }
            // Refreshes the dialer card each time the screen returns, in case the default changed
            // elsewhere.
            checkDefaultDialer()
        }


        // iSetting is the interstitial's ad-unit id; it is loaded once the mobile SDK has finished
        // initializing, and the rows show it when they open their screens.
        activity?.let { fContext ->
            val iSetting = Preferences.getAdmobAdJsonV5(fContext)?.iSetting
            // The runnable is queued until the SDK is ready. By that time the fragment may be
            // detached, and unlike the native-ad path, no isAdded check guards it here.
            MobileSDKInitializer.runAfterInit(fContext, Runnable {
                SettingFragmentAdAction(iSetting, fContext, this)()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title becomes visible only when the app bar is fully collapsed. Example: with
        // totalScrollRange 300, an offset of -300 shows it and -120 hides it.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            binding.toolbarTitle.visibility =
                if (abs(verticalOffset) < appBarLayout.totalScrollRange) View.INVISIBLE else View.VISIBLE
        }



        // The native ad is only for users with no stored payload. A preloaded ad is reused if its
        // headline is not empty. Otherwise the nSetting ad unit is requested after SDK init.
        if (Preferences.getPayload(activity) == null) {
            val nativeAd = NativeAdUtils.getNativeAd()
            // A cached ad with a null or empty headline is treated as unusable, and a fresh
            // request is made instead.
            if (nativeAd != null && !nativeAd.headline.isNullOrEmpty()) {
                admobNativeAdView = nativeAd
                displayNativeAd()
            } else {
                activity?.let { fActivity ->
                    val nSetting = Preferences.getAdmobAdJsonV5(fActivity)?.nSetting
                    MobileSDKInitializer.runAfterInit(fActivity, Runnable {
                        // isAdded is checked inside the runnable because SDK init can finish after
                        // the fragment has left its activity.
                        if (isAdded) SettingFragmentAdAction(nSetting, this, fActivity)()
                    })
                }
            }
        } else {
            // Users with a payload never see the native ad block at all.
            binding.adLayoutNative.root.visibility =
                View.GONE
        }
        binding.layoutChangeBackground.setOnClickListener(OnlineSettingClickListener(this, binding.root, 1))
        binding.layoutHelp.setOnClickListener(SettingClickListener(this, 8))

        // The outer catch covers cameraIdList and the service lookup; any exception there leaves
        // flash off.
        try {
            if (isAdded) {
                val cameraManager =
                    context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
                if (cameraManager != null) {
                    val cameraIdList = cameraManager.cameraIdList
                    if (cameraIdList.isNotEmpty()) {
                        // Only the first camera id is examined; other cameras are not checked for
                        // a flash.
                        val cameraId = cameraIdList.firstOrNull()
                        if (cameraId != null) {
                            try {
                                val cameraCharacteristics =
                                    cameraManager.getCameraCharacteristics(cameraId)
                                // Comparing with == true treats a null characteristic the same as
                                // false.
                                isFlashAvailable = cameraCharacteristics.get(
                                    CameraCharacteristics.FLASH_INFO_AVAILABLE
                                ) == true
                            } catch (e: Exception) {
                                isFlashAvailable = false
                            }


                            // Flash counts only if the package manager also reports the flash
                            // feature; a null activity or package manager counts as no flash.
                            val hasFlash = activity?.packageManager?.hasSystemFeature(
                                PackageManager.FEATURE_CAMERA_FLASH
                            ) ?: false
                            isFlashAvailable = isFlashAvailable && hasFlash
                        } else {
                            isFlashAvailable = false
                        }
                    } else {
                        isFlashAvailable = false
                    }
                } else {
                    isFlashAvailable = false
                }
            }
        } catch (e: Exception) {
            isFlashAvailable = false
        }

        binding.layoutIncomingCallStyle.setOnClickListener(SettingClickListener(this, 11))
        binding.layoutFlashOnCall.setOnClickListener(SettingClickListener(this, 12))
        binding.cardBecomePremium.setOnClickListener(SettingClickListener(this, 13))
        binding.layoutPrivacyPolicy.setOnClickListener(SettingClickListener(this, 14))
        binding.layoutManageSpeedDial.setOnClickListener(SettingClickListener(this, 15))
        binding.layoutFakeCall.setOnClickListener(OnlineSettingClickListener(this, binding.root, 2))
        binding.layoutNameAnnouncer.setOnClickListener(SettingClickListener(this, 16))
        binding.layoutCallButton.setOnClickListener(OnlineSettingClickListener(this, binding.root, 0))
        binding.layoutCallBlocker.setOnClickListener(SettingClickListener(this, 0))
        binding.layoutChangeRingtone.setOnClickListener(OnlineSettingClickListener(this, binding.root, 3))
        binding.layoutRateNow.setOnClickListener(SettingClickListener(this, 18))
        binding.layoutChangeMode.setOnClickListener(SettingClickListener(this, 19))
        binding.layoutQuickResponse.setOnClickListener(SettingClickListener(this, 20))
        binding.layoutCallSetting.setOnClickListener(SettingClickListener(this, 21))
        binding.layoutSoundSetting.setOnClickListener(SettingClickListener(this, 22))
        binding.layoutVoiceMailSetting.setOnClickListener(SettingClickListener(this, 23))
        binding.layoutLanguageSelect.setOnClickListener(SettingClickListener(this, 1))

        val switchCallBackScreen = binding.switchCallBackScreen

        if (isAdded) {
            // A null preference and false both leave the switch unchecked.
            when (Preferences.isCallBackScreenEnable(activity)) {
                true ->
                    switchCallBackScreen.isChecked = true
                false ->
                    switchCallBackScreen.isChecked = false
                null ->
                    switchCallBackScreen.isChecked = false
            }
        }

        val switchCallerIdInfo = binding.switchCallerIdInfo
        if (isAdded) {
            when (Preferences.isCallerIdEnable(activity)) {
                true ->
                    switchCallerIdInfo.isChecked = true
                false ->
                    switchCallerIdInfo.isChecked = false
                null ->
                    switchCallerIdInfo.isChecked = false
            }
        }

        val switchEnableContactPhoto = binding.switchEnableContactPhoto
        if (isAdded) {
            when (Preferences.isContactPhotoEnable(activity)) {
                true -> switchEnableContactPhoto.isChecked = true
                false -> switchEnableContactPhoto.isChecked = false
                null -> switchEnableContactPhoto.isChecked = false
            }
        }

        val switchEnableDtmfTone = binding.switchEnableDtmfTone
        if (isAdded) {
            // Any value other than true, null included, leaves DTMF unchecked.
            when (Preferences.isDTMFEnable(activity)) {
                true -> {
                    switchEnableDtmfTone.isChecked = true
                }
                else -> {
                    switchEnableDtmfTone.isChecked = false
                }
            }
        }

        // Listeners are attached after the initial isChecked values are set, so restoring the
        // stored state does not fire them.
        switchCallBackScreen.setOnCheckedChangeListener(SettingSwitchChangeListener(this, 0))
        switchCallerIdInfo.setOnCheckedChangeListener(SettingSwitchChangeListener(this, 1))
        switchEnableContactPhoto.setOnCheckedChangeListener(SettingSwitchChangeListener(this, 2))
        switchEnableDtmfTone.setOnCheckedChangeListener(SettingSwitchChangeListener(this, 3))

        // The call-back-screen switch can be toggled only by users with a stored payload; its row
        // still gets click listener 2.
        binding.switchCallBackScreen.isEnabled =
            Preferences.getPayload(activity) != null

        binding.layoutCallBackScreen.setOnClickListener(SettingClickListener(this, 2))
        binding.layoutCallerIdInfo.setOnClickListener(SettingClickListener(this, 3))
        binding.layoutEnableContactPhoto.setOnClickListener(SettingClickListener(this, 4))
        binding.layoutEnableDtmfTone.setOnClickListener(SettingClickListener(this, 5))
        binding.layoutPrivacySetting.setOnClickListener(SettingClickListener(this, 6))
        binding.layoutSimPreference.setOnClickListener(SettingClickListener(this, 7))
        binding.layoutAccessibility.setOnClickListener(SettingClickListener(this, 9))
        binding.layoutDialerSetting.setOnClickListener(SettingClickListener(this, 10))


        val nestedScroll = binding.nestedScroll
        // The divider shows when the visible height is at most the content height. Example:
        // viewport 1000 with content 1200 shows it; content 800 hides it.
        val dividerLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (nestedScroll.measuredHeight <= nestedScroll.getChildAt(0).measuredHeight) {
                binding.dividerRateNow.visibility = View.VISIBLE
            } else {
                binding.dividerRateNow.visibility = View.GONE
            }
        }
        // Registers now if the scroll view is already attached, since the attach callback below
        // fires only on later attaches.
        if (nestedScroll.isAttachedToWindow) {
            nestedScroll.viewTreeObserver.addOnGlobalLayoutListener(dividerLayoutListener)
        }
        nestedScroll.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(dividerLayoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The listener is removed on detach and added again on each re-attach, so it is
                // registered only while the view is attached.
                v.viewTreeObserver.removeOnGlobalLayoutListener(dividerLayoutListener)
            }
        })

    }

    // Tries vendor-specific default app screens first, then falls back to generic settings.
    fun redirectToDefaultAppSettings() {
        try {
            // Returns straight away when the app is already the default dialer.
            val telecomManager =
                activity?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (telecomManager.defaultDialerPackage == activity?.packageName) {
                return
            }
            var intent: Intent
            val packageManager: PackageManager? = activity?.packageManager
            val manufacturer = Build.MANUFACTURER.lowercase()
            // The first candidate screen is chosen by matching the lowercased manufacturer string;
            // two branches use the same settings component.
            intent = if (manufacturer.contains("samsung")) {
                Intent().setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.applications.DefaultAppSettings"
                    )
                )
            } else if (manufacturer.contains("xiaomi")) {
                Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS")
                    .addCategory(Intent.CATEGORY_DEFAULT)
            } else if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
                Intent().setComponent(
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                )
            } else if (manufacturer.contains("vivo") || manufacturer.contains("iqoo")) {
                Intent().setComponent(
                    ComponentName(
                        "com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"
                    )
                )
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                Intent().setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.applications.DefaultAppSettings"
                    )
                )
            } else {
                Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
            }

            // Each candidate is started only if some activity resolves it. If packageManager is
            // null, every check is skipped and control falls through to the plain settings screen.
            if (packageManager != null) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    return
                }
            }

            intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
            if (packageManager != null) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    return
                }
            }

            // This fallback asks the system to change the default dialer and passes this app's
            // package name.
            intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            intent.putExtra(
                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                activity?.packageName
            )
            if (packageManager != null) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    return
                }
            }

            if (VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                if (packageManager != null) {
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                        return
                    }
                }
            }

            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // App details screen for this package, addressed with a "package:" URI.
            intent.data = Uri.parse("package:" + activity?.packageName)
            if (packageManager != null) {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    return
                }
            }

            // Last resort when nothing above resolved; the catch block opens the same screen after
            // any exception in the chain.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    fun showInterstitialAd() {
        // Returns early, without recording a time, when no interstitial is set or the fragment is
        // detached.
        if (interstitialAdmob == null) return
        if (!isAdded) return
        activity?.let { fContext ->
            if (interstitialAdmob != null) interstitialAdmob!!.show(fContext)
        }
        // Stores the current time plus the cap converted from seconds to milliseconds. Example: a
        // cap of 30 stores now + 30000. This runs even if activity became null and show was
        // skipped.
        Preferences.setLastAdShownTime(
            activity,
            System.currentTimeMillis() + (Preferences.getADLoadCapSeconds(
                activity
            ) * 1000)
        )
    }
}
