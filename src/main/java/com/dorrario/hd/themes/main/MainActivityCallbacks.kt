/*
 * Routes callbacks from several SDKs (ads consent, Firebase tasks, native ad loading, billing
 * acknowledgement and PermissionX permission requests) to many screens through one class whose
 * behaviour is selected by an integer classId. Each instance is built with classId plus two
 * untyped objects, first and second, which every branch casts to the concrete screen, fragment,
 * config, purchase or value it expects. The pairing of id and argument types is therefore a
 * contract with whoever creates the instance, and a mismatch only surfaces as a ClassCastException
 * when the callback fires. Each override dispatches on classId with its own else branch, which
 * catches every id it does not list. The native-ad branches share one flow: drop the ad if its
 * host is gone, destroy the host's previous ad, store the new one, bind its assets into the small
 * ad layout, then swap the shimmer placeholder for the ad view.
 */
package com.dorrario.hd.themes.main

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.util.Patterns
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.dorrario.hd.themes.main.fragments.keypad.KeypadFragment
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment
import com.dorrario.hd.themes.name_announcer.NameAnnouncerDurationActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerLanguageActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerNumberActivity
import com.dorrario.hd.themes.name_announcer.NameAnnouncerSettingActivity
import com.dorrario.hd.themes.network.APIService
import com.dorrario.hd.themes.network.ApiClient
import com.dorrario.hd.themes.on_board.OnBoardActivity
import com.dorrario.hd.themes.on_board.OnBoardPermissionActivity
import com.dorrario.hd.themes.privacy_setting.PrivacySettingActivity
import com.dorrario.hd.themes.pro.ProActivity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.pro.showPurchaseSuccessDialog
import com.dorrario.hd.themes.quick_message.QuickMessageActivity
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.dorrario.hd.themes.setting.SettingActivity
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import com.dorrario.hd.themes.splash.SplashActivity
import com.dorrario.hd.themes.success.SuccessDialog
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.permissionx.guolindev.callback.RequestCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds a dispatch id and two payload objects that stay fixed for the life of the instance, so one
 * instance serves exactly one screen and one purpose. Because first and second are Any?, every
 * branch casts them with as, which also throws on null unless the target type is nullable, as with
 * the Intent? cast used for id 2.
 */
class MainActivityCallbacks(val classId : Int, private val first: Any?, private val second: Any?) : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
    OnCompleteListener<Boolean>, NativeAd.OnNativeAdLoadedListener,
    AcknowledgePurchaseResponseListener, RequestCallback {
    /**
     * Called when consent gathering ends. The error argument is never read, so the outcome depends
     * only on canRequestAds from the host's consent manager. Ids 9 and 11 act only when ads may be
     * requested, while every other id treats first as the splash screen and handles both outcomes.
     */
    override fun consentGatheringComplete(error: FormError?) {
        when(classId){
            // Onboarding screen: first must be an OnBoardActivity and second the FirebaseAnalytics
            // instance used for logging.
            9 -> {
                val activity = first as OnBoardActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                // When ads cannot be requested this branch does nothing at all: no event is logged
                // and setUpSdks is not called.
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    val bundle = Bundle()
                    // The event carries a single string parameter, granted, holding the text true
                    // rather than a boolean value.
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    // SDK setup runs only after the consent event has been logged.
                    activity.setUpSdks()
                }
            }
            // Onboarding permission screen: first must be an OnBoardPermissionActivity and second
            // the FirebaseAnalytics instance.
            11 -> {
                val activity = first as OnBoardPermissionActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                // Same rule as the onboarding branch.
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    val bundle = Bundle()
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    activity.setUpSdks()
                }
            }
            else -> {
                // Every id other than 9 and 11 lands here. For example, an instance built with
                // classId 0 for this listener must still pass a SplashActivity as first, or the
                // cast throws ClassCastException.
                val activity = first as SplashActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    // The consent-form flag is cleared only on the granted path. The denied path
                    // below leaves it as it was.
                    activity.isConsentFormVisible = false
                    val bundle = Bundle()
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    // setConsent(true) runs before loadAds, so whatever it records is already in
                    // place when ad loading starts.
                    activity.setConsent(true)
                    activity.loadAds()
                } else {
                    // On denial the consent is recorded as false, and the user is redirected with
                    // the reason text consent denied. No analytics event is logged for this
                    // outcome.
                    activity.setConsent(false)
                    activity.redirectUser("consent denied")
                }
            }
        }
    }

    /**
     * Handles completion of a Boolean Firebase task, and every branch expects the
     * FirebaseRemoteConfig as second. Only isSuccessful is checked and the task's Boolean result
     * is never read, so a successful task whose result is false is still handled as success.
     */
    override fun onComplete(task: Task<Boolean>) {
        when(classId){
            0 -> {
                // Main screen: first must be a MainActivity.
                val mainActivity = first as MainActivity
                val remoteConfig = second as FirebaseRemoteConfig
                // A failed task is ignored for the main screen. The trailing lambda passed to
                // setFirebaseParams is empty, so nothing is chained after the parameters are
                // applied.
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        mainActivity.applicationContext,
                        remoteConfig
                    ) { }
                }
            }
            // Ringtone screen: a successful task also starts the first network request for
            // ringtones.
            19 -> {
                val activity = first as RingtoneActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        activity.applicationContext,
                        remoteConfig
                    ) { }
                    // The URL is read after setFirebaseParams returns, not inside its callback.
                    val apiUrl = Preferences.getAPIUrl(activity.applicationContext)
                    // The stored value is copied to the activity before it is validated.
                    // activity.url can therefore hold null or a malformed string even when no
                    // request is made.
                    activity.url = apiUrl
                    // Only a non-null string that fully matches the platform WEB_URL pattern
                    // starts a request. A null or non-matching value leaves the list unrequested,
                    // and nothing here retries.
                    if (apiUrl != null && Patterns.WEB_URL.matcher(apiUrl).matches()) {
                        // A Retrofit instance is built from the stored URL each time this runs,
                        // and an APIService implementation is created from it.
                        val retrofit = ApiClient.getRetrofit(apiUrl)
                        val api = retrofit.create(APIService::class.java)
                        // The request uses the page number the activity holds at this moment, so
                        // the caller must set page before the task completes.
                        val call1 = api.getRingtones(activity.page)
                        // enqueue runs the call asynchronously. The response is delivered to the
                        // activity's ringtoneCallback rather than back into this class.
                        call1.enqueue(activity.ringtoneCallback)
                    }
                }
            }
            else -> {
                // Any id other than 0 and 19 reaches this branch, so first must be a
                // SplashActivity.
                val splashActivity = first as SplashActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    // On success, loadAds runs from the callback, after the parameters have been
                    // stored.
                    FunctionHelper.setFirebaseParams(
                        splashActivity.applicationContext,
                        remoteConfig
                    ) { splashActivity.loadAds() }
                } else {
                    // On failure, loadAds is launched on the main thread through lifecycleScope,
                    // so it is cancelled if the splash is destroyed first.
                    splashActivity.lifecycleScope.launch(
                            Dispatchers.Main
                        ) { splashActivity.loadAds() }
                }
            }
        }
    }

    /**
     * Receives a freshly loaded native ad and hands it to the host chosen by classId. The incoming
     * ad belongs to this method until it is stored: each early exit destroys it, and before
     * storing it the host's previous ad is destroyed, so each host keeps at most one live ad from
     * this path.
     */
    override fun onNativeAdLoaded(admobNativeAdView: NativeAd) {
        when(classId){
            4 -> {
                // Settings fragment: first is the fragment that stores the ad, and second is the
                // activity checked for destruction.
                val settingFragment = first as SettingFragment
                val activity = second as FragmentActivity
                // A fragment that is no longer attached cannot show the ad, so the ad is destroyed
                // at once. This check sits outside the try block, before the activity check.
                if (!settingFragment.isAdded) {
                    admobNativeAdView.destroy()
                    return
                }
                try {
                    // A destroyed activity also discards the new ad, and the fragment's stored ad
                    // is left untouched.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The old ad is destroyed before the reference is overwritten. Overwriting
                    // first would leave the old ad with no reference through which to release it.
                    if (settingFragment.admobNativeAdView != null) {
                        settingFragment.admobNativeAdView!!.destroy()
                    }
                    // Once stored, the fragment owns the ad, and the next delivery destroys it
                    // through the check above.
                    settingFragment.admobNativeAdView = admobNativeAdView
                    // For this fragment, rendering is done by displayNativeAd rather than inline.
                    settingFragment.displayNativeAd()
                } catch (e: java.lang.Exception) {
                    // Any exception while storing or showing the ad stops the shimmer and hides
                    // the whole native layout. The ad may already be stored in the fragment and is
                    // not destroyed here.
                    settingFragment.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    settingFragment.binding.adLayoutNative.rootView.visibility = View.GONE
                }
            }
            // Name-announcer duration screen: first is only checked for destruction, while second
            // supplies the stored ad and the binding. Both are cast to the same activity type.
            5 -> {
                val activity = first as NameAnnouncerDurationActivity
                val activity1 = second as NameAnnouncerDurationActivity
                try {
                    // If the screen is already destroyed, the new ad is released and the stored ad
                    // stays as it was.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // Destroying the previous ad first keeps a single live ad on the screen when
                    // another ad arrives.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // adLayoutNativeSmall holds the asset views, the NativeAdView container and
                    // the shimmer placeholder.
                    val adView = activity1.binding.adLayoutNativeSmall

                    // Registering each asset view with the NativeAdView lets the ads SDK tie
                    // clicks and impressions to those views. This is done before setNativeAd
                    // further down.
                    adView.nativeAdView.callToActionView = adView.callToActionView
                    adView.nativeAdView.headlineView = adView.headlineView
                    adView.nativeAdView.bodyView = adView.bodyView
                    adView.nativeAdView.iconView = adView.iconView

                    // The headline is set as delivered, while body, call to action and icon each
                    // get a branch for when they are absent.
                    adView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    // A missing body uses INVISIBLE, so its space stays reserved and the layout
                    // does not shift. A missing icon below uses GONE and frees its space.
                    if (activity1.admobNativeAdView!!.body == null) {
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        adView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    // A missing call to action is also made INVISIBLE, so the button area keeps
                    // its size.
                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        adView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    // The icon is loaded through Glide from the ad's drawable. Glide.with(view)
                    // ties the request to the lifecycle of the view's host.
                    if (activity1.admobNativeAdView!!.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(adView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.iconView)
                        adView.iconView.visibility = View.VISIBLE
                    }
                    // The ad was stored just above, so this branch binds it. setNativeAd attaches
                    // the ad to the container, then the placeholder is hidden and stopped and the
                    // ad view is shown.
                    if (activity1.admobNativeAdView != null) {
                        adView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        adView.shimmerFrameLayout.visibility = View.GONE
                        adView.nativeAdView.visibility = View.VISIBLE
                        adView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // On any exception the shimmer stops and the whole layout is hidden, so the
                    // screen shows no ad rather than a placeholder that keeps animating.
                    activity1.binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                    activity1.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
            }
            // Name-announcer language screen: same flow as the duration screen, with first checked
            // for destruction and second holding the ad and binding.
            6 -> {
                val activity = first as NameAnnouncerLanguageActivity
                val activity1 = second as NameAnnouncerLanguageActivity
                try {
                    // A destroyed screen gets no ad. The new one is released at once.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The old ad is released before the reference is replaced.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    // The asset views are registered on the container before any text is set or
                    // the ad is bound.
                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    // When the ad has no body, its view is made INVISIBLE rather than GONE, so the
                    // layout keeps its height.
                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    // A missing icon is removed from the layout with GONE.
                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // setNativeAd binds the stored ad, after which the placeholder gives way to
                    // the real ad view.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // The fallback stops the shimmer and hides the whole ad layout.
                    val btn = activity1.binding.adLayoutNativeSmall
                    btn.shimmerFrameLayout.stopShimmer()
                    btn.rootView.visibility = View.GONE
                }
            }
            // Name-announcer number screen: first is checked for destruction, while second holds
            // the ad and the binding.
            7 -> {
                val activity = first as NameAnnouncerNumberActivity
                val activity1 = second as NameAnnouncerNumberActivity
                try {
                    // A destroyed screen releases the incoming ad immediately.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The screen's earlier ad is destroyed before the new one takes its place.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView
                    // The small native layout on this screen receives the ad's assets.
                    val adsView = activity1.binding.adLayoutNativeSmall

                    adsView.nativeAdView.callToActionView = adsView.callToActionView
                    adsView.nativeAdView.headlineView = adsView.headlineView
                    adsView.nativeAdView.bodyView = adsView.bodyView
                    adsView.nativeAdView.iconView = adsView.iconView

                    // The headline is always written. The optional assets follow, each with its
                    // own visibility rule.
                    adsView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        adsView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adsView.bodyView.visibility = View.VISIBLE
                        adsView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adsView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adsView.callToActionView.visibility = View.VISIBLE
                        adsView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    // The icon, when present, is loaded asynchronously by Glide, and the view is
                    // made visible straight away.
                    if (activity1.admobNativeAdView!!.icon == null) {
                        adsView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(adsView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adsView.iconView)
                        adsView.iconView.visibility = View.VISIBLE
                    }
                    // The ad is bound, the shimmer is hidden and stopped, and the real ad view is
                    // shown.
                    if (activity1.admobNativeAdView != null) {
                        adsView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        adsView.shimmerFrameLayout.visibility = View.GONE
                        adsView.nativeAdView.visibility = View.VISIBLE
                        adsView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // On any failure the placeholder stops animating and the ad area disappears.
                    val adsView = activity1.binding.adLayoutNativeSmall
                    adsView.shimmerFrameLayout.stopShimmer()
                    adsView.rootView.visibility = View.GONE
                }
            }
            // Name-announcer settings screen: first is checked for destruction, while second
            // stores the ad and provides the binding.
            8 -> {
                val activity = first as NameAnnouncerSettingActivity
                val activity1 = second as NameAnnouncerSettingActivity
                try {
                    // The incoming ad is destroyed when the screen is gone, so it is never stored
                    // on a dead activity.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // Releasing the earlier ad first keeps only one live ad per screen.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    // The asset views are registered on the container before it is bound to the
                    // ad.
                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    // A missing call to action leaves its view INVISIBLE, keeping the button's
                    // space.
                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // The stored ad is bound to the container, and the placeholder is replaced by
                    // the ad view.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // If anything throws, the shimmer is stopped and the ad layout is hidden.
                    val admobAdView = activity1.binding.adLayoutNativeSmall
                    admobAdView.shimmerFrameLayout.stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            // Privacy settings screen: first is checked for destruction, while second holds the ad
            // and the binding.
            13 -> {
                val activity = first as PrivacySettingActivity
                val activity1 = second as PrivacySettingActivity
                try {
                    // If the screen is destroyed, the new ad is released and nothing else changes.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The previously stored ad is released before the new one is assigned.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    // A body-less ad keeps the body view's space with INVISIBLE.
                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // The ad is attached to its container, and the placeholder gives way to the ad
                    // view.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // Failure handling matches the other screens: stop the shimmer and hide the ad
                    // layout.
                    val binding = activity1.binding.adLayoutNativeSmall
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.rootView.visibility = View.GONE
                }
            }
            // Quick message screen: first is checked for destruction, while second stores the ad
            // and supplies the binding.
            16 -> {
                val activity = first as QuickMessageActivity
                val activity1 = second as QuickMessageActivity
                try {
                    // A destroyed screen cannot show the ad, so it is released at once.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The previous ad on this screen is released before being replaced.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    // When there is no icon, its view is hidden with GONE. Otherwise Glide loads
                    // the drawable into it.
                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // The stored ad is bound and the shimmer placeholder is replaced by the ad
                    // view.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: Exception) {
                    // Exception here is Kotlin's alias of java.lang.Exception, so this catch
                    // covers the same cases as the other branches.
                    val admobAdView = activity1.binding.adLayoutNativeSmall
                    admobAdView.shimmerFrameLayout.stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            // Full recent-history screen: first is checked for destruction, while second holds the
            // ad and the binding.
            17 -> {
                val activity = first as RecentFullHistoryActivity
                val activity1 = second as RecentFullHistoryActivity
                try {
                    // When the screen is gone, the incoming ad is destroyed and not stored.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The earlier ad is released so that only the new one stays live.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val binding = activity1.binding.adLayoutNativeSmall

                    binding.nativeAdView.callToActionView = binding.callToActionView
                    binding.nativeAdView.headlineView = binding.headlineView
                    binding.nativeAdView.bodyView = binding.bodyView
                    binding.nativeAdView.iconView = binding.iconView

                    binding.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    // A missing body leaves an INVISIBLE view that keeps its space in the layout.
                    if (activity1.admobNativeAdView!!.body == null) {
                        binding.bodyView.visibility = View.INVISIBLE
                    } else {
                        binding.bodyView.visibility = View.VISIBLE
                        binding.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        binding.callToActionView.visibility = View.INVISIBLE
                    } else {
                        binding.callToActionView.visibility = View.VISIBLE
                        binding.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        binding.iconView.visibility = View.GONE
                    } else {
                        Glide.with(binding.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(binding.iconView)
                        binding.iconView.visibility = View.VISIBLE
                    }
                    // The ad is bound to its container, and then the placeholder is swapped for
                    // the ad view.
                    if (activity1.admobNativeAdView != null) {
                        binding.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        binding.shimmerFrameLayout.visibility = View.GONE
                        binding.nativeAdView.visibility = View.VISIBLE
                        binding.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception hides the ad area and stops the shimmer.
                    val binding = activity1.binding.adLayoutNativeSmall
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.rootView.visibility = View.GONE
                }
            }
            // Ringtone screen: first is checked for destruction, while second stores the ad and
            // supplies the binding.
            18 -> {
                val activity = first as RingtoneActivity
                val activity1 = second as RingtoneActivity
                try {
                    // A destroyed screen releases the ad immediately.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The previous ad is destroyed before the new one is assigned.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    // A missing call to action is made INVISIBLE, not GONE.
                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // The ad is bound, and the real ad view replaces the shimmer placeholder.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // If binding fails, the placeholder stops and the layout is hidden.
                    val admobAdView = activity1.binding.adLayoutNativeSmall
                    admobAdView.shimmerFrameLayout.stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            // Settings screen: first is checked for destruction, while second holds the ad and the
            // binding.
            20 -> {
                val activity = first as SettingActivity
                val activity1 = second as SettingActivity
                try {
                    // If the screen is already destroyed, the ad is released and not stored.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // Releasing the earlier ad first keeps one live ad on this screen.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The screen's small native-ad slot.
                    val admobAdView = activity1.binding.adLayoutNativeSmall

                    admobAdView.nativeAdView.callToActionView = admobAdView.callToActionView
                    admobAdView.nativeAdView.headlineView = admobAdView.headlineView
                    admobAdView.nativeAdView.bodyView = admobAdView.bodyView
                    admobAdView.nativeAdView.iconView = admobAdView.iconView

                    admobAdView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.bodyView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.bodyView.visibility = View.VISIBLE
                        admobAdView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        admobAdView.callToActionView.visibility = View.VISIBLE
                        admobAdView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    // An absent icon is removed with GONE. Otherwise Glide fills the icon view
                    // from the ad's drawable.
                    if (activity1.admobNativeAdView!!.icon == null) {
                        admobAdView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.iconView)
                        admobAdView.iconView.visibility = View.VISIBLE
                    }
                    // The stored ad is bound to the container, and the ad view is shown in place
                    // of the shimmer.
                    if (activity1.admobNativeAdView != null) {
                        admobAdView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        admobAdView.shimmerFrameLayout.visibility = View.GONE
                        admobAdView.nativeAdView.visibility = View.VISIBLE
                        admobAdView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // On failure the shimmer stops and the ad layout is hidden.
                    val admobAdView = activity1.binding.adLayoutNativeSmall
                    admobAdView.shimmerFrameLayout.stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            // Speed dial screen: first is checked for destruction, while second stores the ad and
            // provides the binding.
            21 -> {
                val activity = first as SpeedDialActivity
                val activity1 = second as SpeedDialActivity
                try {
                    // A destroyed screen gets no ad. The incoming one is destroyed.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The previous ad is destroyed before it is replaced.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView
                    // The small native layout of this screen receives the assets, and its views
                    // are registered before binding.
                    val adView = activity1.binding.adLayoutNativeSmall
                    adView.nativeAdView.callToActionView = adView.callToActionView
                    adView.nativeAdView.headlineView = adView.headlineView
                    adView.nativeAdView.bodyView = adView.bodyView
                    adView.nativeAdView.iconView = adView.iconView

                    adView.headlineView.text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        adView.bodyView.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        adView.callToActionView.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(adView.iconView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.iconView)
                        adView.iconView.visibility = View.VISIBLE
                    }
                    // The ad is attached, and the placeholder is swapped for the real ad view.
                    if (activity1.admobNativeAdView != null) {
                        adView.nativeAdView.setNativeAd(activity1.admobNativeAdView!!)
                        adView.shimmerFrameLayout.visibility = View.GONE
                        adView.nativeAdView.visibility = View.VISIBLE
                        adView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception stops the shimmer and hides the ad layout.
                    val adView = activity1.binding.adLayoutNativeSmall
                    adView.shimmerFrameLayout.stopShimmer()
                    adView.rootView.visibility = View.GONE
                }
            }
            // Success dialog: first is the dialog that stores the ad, and second is the activity
            // checked for destruction.
            25 -> {
                val successDialog = first as SuccessDialog
                val activity = second as FragmentActivity
                // Here the attach check wraps the whole body. A detached dialog falls to the else
                // branch, which only destroys the incoming ad.
                if (successDialog.isAdded) {
                    try {
                        // A destroyed activity also releases the new ad, and this early return
                        // skips showSuccessView.
                        if (activity.isDestroyed) {
                            admobNativeAdView.destroy()
                            return
                        }

                        // The dialog's earlier ad is released before the new one is stored.
                        if (successDialog.admobNativeAdView != null) {
                            successDialog.admobNativeAdView!!.destroy()
                        }
                        successDialog.admobNativeAdView = admobNativeAdView

                        // The dialog's small native-ad slot.
                        val binding = successDialog.binding.adLayoutNativeSmall

                        binding.nativeAdView.callToActionView = binding.callToActionView
                        binding.nativeAdView.headlineView = binding.headlineView
                        binding.nativeAdView.bodyView = binding.bodyView
                        binding.nativeAdView.iconView = binding.iconView

                        binding.headlineView.text =
                            successDialog.admobNativeAdView!!.headline

                        if (successDialog.admobNativeAdView!!.body == null) {
                            binding.bodyView.visibility = View.INVISIBLE
                        } else {
                            binding.bodyView.visibility = View.VISIBLE
                            binding.bodyView.text = successDialog.admobNativeAdView!!.body
                        }

                        if (successDialog.admobNativeAdView!!.callToAction == null) {
                            binding.callToActionView.visibility = View.INVISIBLE
                        } else {
                            binding.callToActionView.visibility = View.VISIBLE
                            binding.callToActionView.text = successDialog.admobNativeAdView!!.callToAction
                        }
                        if (successDialog.admobNativeAdView!!.icon == null) {
                            binding.iconView.visibility = View.GONE
                        } else {
                            // This check guards only the Glide load. The icon view is made visible
                            // either way.
                            if (successDialog.isAdded) {
                                Glide.with(binding.iconView).load(
                                    successDialog.admobNativeAdView!!.icon?.drawable
                                ).into(binding.iconView)
                            }
                            binding.iconView.visibility = View.VISIBLE
                        }
                        if (successDialog.admobNativeAdView != null) {
                            binding.nativeAdView.setNativeAd(successDialog.admobNativeAdView!!)
                            binding.shimmerFrameLayout.visibility = View.GONE
                            binding.nativeAdView.visibility = View.VISIBLE
                            binding.shimmerFrameLayout.stopShimmer()
                        }
                        // showSuccessView(true) runs after a successful bind and also in the
                        // catch, so the success content appears whether or not the ad could be
                        // shown.
                        successDialog.showSuccessView(true)
                    } catch (e: java.lang.Exception) {
                        // The failure path hides the ad layout but still reveals the success view.
                        val binding = successDialog.binding.adLayoutNativeSmall
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.rootView.visibility = View.GONE
                        successDialog.showSuccessView(true)
                    }
                } else {
                    // A detached dialog never stores the ad and never calls showSuccessView.
                    admobNativeAdView.destroy()
                }
            }
            else -> {
                // Every id not listed above reaches this branch, including ids used by other
                // callbacks such as 0 or 9, so first and second must both be
                // ViewBackgroundActivity instances.
                val viewBackgroundActivity = first as ViewBackgroundActivity
                val viewBackgroundActivity1 = second as ViewBackgroundActivity
                try {
                    // A destroyed screen releases the incoming ad instead of storing it.
                    if (viewBackgroundActivity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The old ad is released first, so only the newly delivered ad stays live.
                    if (viewBackgroundActivity1.admobNativeAdView != null) {
                        viewBackgroundActivity1.admobNativeAdView!!.destroy()
                    }
                    viewBackgroundActivity1.admobNativeAdView = admobNativeAdView
                    // The small native layout of the background viewer receives the ad's assets.
                    val adView = viewBackgroundActivity1.binding.adLayoutNativeSmall
                    adView.nativeAdView.callToActionView = adView.callToActionView
                    adView.nativeAdView.headlineView = adView.headlineView
                    adView.nativeAdView.bodyView = adView.bodyView
                    adView.nativeAdView.iconView = adView.iconView

                    adView.headlineView.text =
                        viewBackgroundActivity1.admobNativeAdView!!.headline

                    if (viewBackgroundActivity1.admobNativeAdView!!.body == null) {
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        adView.bodyView.text = viewBackgroundActivity1.admobNativeAdView!!.body
                    }

                    if (viewBackgroundActivity1.admobNativeAdView!!.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        adView.callToActionView.text = viewBackgroundActivity1.admobNativeAdView!!.callToAction
                    }

                    if (viewBackgroundActivity1.admobNativeAdView!!.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        Glide.with(adView.iconView).load(
                            viewBackgroundActivity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.iconView)
                        adView.iconView.visibility = View.VISIBLE
                    }
                    // The ad is bound to the container, and then the placeholder is hidden and
                    // stopped.
                    if (viewBackgroundActivity1.admobNativeAdView != null) {
                        adView.nativeAdView.setNativeAd(viewBackgroundActivity1.admobNativeAdView!!)
                        adView.shimmerFrameLayout.visibility = View.GONE
                        adView.nativeAdView.visibility = View.VISIBLE
                        adView.shimmerFrameLayout.stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // On any exception the ad area is hidden and the shimmer stops.
                    val adView = viewBackgroundActivity1.binding.adLayoutNativeSmall
                    adView.shimmerFrameLayout.stopShimmer()
                    adView.rootView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles the result of acknowledging a purchase, and second is always the Purchase that was
     * acknowledged. Only BillingResponseCode.OK counts as success. In every branch, any other code
     * stores a null payload and sets the callback-screen preference to true.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when(classId){
            1 -> {
                // Main screen: on success both the stored payload and the in-memory isProUser flag
                // are updated.
                val mainActivity = first as MainActivity
                val purchase = second as Purchase
                // The response code is compared only with BillingResponseCode.OK. Every other code, transient
                // ones included, goes to the else branch.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The purchase token is the value stored as the payload, not the order id or
                    // the whole Purchase.
                    Preferences.setPayload(
                        mainActivity.applicationContext,
                        purchase.purchaseToken
                    )
                    // The in-memory flag is set in the same step as the stored payload, so both
                    // agree after this call.
                    mainActivity.isProUser = true
                } else {
                    // A failed acknowledgement clears the payload by storing null.
                    Preferences.setPayload(
                        mainActivity.applicationContext,
                        null
                    )
                    Preferences.setCallBackScreenEnable(
                        mainActivity.applicationContext,
                        true
                    )
                    // Failure also resets the in-memory flag, so the running screen stops treating
                    // the user as pro.
                    mainActivity.isProUser = false
                }
            }
            14 -> {
                // Pro purchase screen: first is a ProActivity and second the acknowledged
                // Purchase.
                val proActivity = first as ProActivity
                val purchase = second as Purchase
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // On success, the whole Purchase is handed to the success dialog (which stores
                    // the payload) instead of being stored here; subscribeSuccess would acknowledge
                    // the same, still unacknowledged, Purchase again.
                    proActivity.showPurchaseSuccessDialog(purchase)
                } else {
                    // No in-memory pro flag is changed for this screen. Only the two preferences
                    // are written on failure.
                    Preferences.setPayload(
                        proActivity.applicationContext,
                        null
                    )
                    Preferences.setCallBackScreenEnable(
                        proActivity.applicationContext,
                        true
                    )
                }
            }
            15 -> {
                // Alternate pro screen: first is a ProV1Activity and second the acknowledged
                // Purchase.
                val proV1Activity = first as ProV1Activity
                val purchase = second as Purchase
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // This screen uses its own member showSuccessDialog, while ProActivity above
                    // uses the imported extension showPurchaseSuccessDialog.
                    proV1Activity.showSuccessDialog(purchase)
                } else {
                    // As on the other pro screen, failure clears the payload and enables the
                    // callback screen.
                    Preferences.setPayload(
                        proV1Activity.applicationContext,
                        null
                    )
                    Preferences.setCallBackScreenEnable(
                        proV1Activity.applicationContext,
                        true
                    )
                }
            }
            else -> {
                // Every other id lands here, so first must be a SplashActivity and second a
                // Purchase.
                val splashActivity = first as SplashActivity
                val purchase = second as Purchase
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The splash stores the token on success but, unlike the main screen, sets no
                    // in-memory flag.
                    Preferences.setPayload(
                        splashActivity.applicationContext,
                        purchase.purchaseToken
                    )
                } else {
                    // On failure the payload is cleared, and the callback screen preference is set
                    // to true.
                    Preferences.setPayload(
                        splashActivity.applicationContext,
                        null
                    )
                    Preferences.setCallBackScreenEnable(
                        splashActivity.applicationContext,
                        true
                    )
                }
            }
        }
    }

    /**
     * PermissionX result callback. Both branches act only when the fragment is still attached and
     * allGranted is true. The granted and denied lists are not read, so a partial grant does
     * nothing.
     */
    override fun onResult(
        allGranted: Boolean,
        listGranted: List<String>,
        listDenied : List<String>
    ) {
        when(classId){
            // Favourites screen: second is cast to a nullable Intent, so a null second is accepted
            // and the lookup key then becomes null as well.
            2 -> {
                val fragment = first as FavouriteFragment
                val intent = second as Intent?
                if (fragment.isAdded && allGranted) {
                    // The lookupkey extra selects which contact is starred.
                    val lookup = intent?.getStringExtra("lookupkey")
                    // Capacity 1 matches the single STARRED column written below.
                    val values = ContentValues(1)
                    values.put(
                        ContactsContract.Data.STARRED,
                        1
                    ) // set value to 1 to mark as favorite
                    // activity is nullable here. If the fragment has no activity, the safe call
                    // skips the update entirely.
                    val contentResolver = fragment.activity?.contentResolver
                    // The selection binds the lookup key as a parameter, so only contacts whose
                    // LOOKUP_KEY equals it are starred. The returned row count is discarded.
                    contentResolver?.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        values,
                        ContactsContract.Data.LOOKUP_KEY + "= ?",
                        arrayOf(lookup)
                    )
                }
            }
            else -> {
                // Every id other than 2 reaches here, so first must be a KeypadFragment and second
                // the keypad's Editable text.
                val fragment = first as KeypadFragment
                val editable = second as Editable
                if (fragment.isAdded && allGranted) {
                    try {
                        // The Editable is converted to a String at this moment, so the number
                        // passed is whatever the keypad holds when the permission result arrives.
                        FunctionHelper.startPhoneAccountChooseActivity(
                            fragment.activity,
                            editable.toString()
                        )
                    } catch (e: ActivityNotFoundException) {
                        // If no activity can handle the chooser, the error is only printed and
                        // nothing else happens. Other exception types are not caught here.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
