package com.dorrario.hd.themes.main

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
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
import com.dorrario.hd.themes.quick_message.QuickMessageActivity
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.dorrario.hd.themes.setting.SettingActivity
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import com.dorrario.hd.themes.splash.SplashActivity
import com.dorrario.hd.themes.success.SuccessDialog
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textview.MaterialTextView
import com.google.android.ump.FormError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.permissionx.guolindev.callback.RequestCallback

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One callback object serves many screens. classId picks the branch, and first and second are cast
 * to the types that branch expects. If a classId is paired with the wrong arguments, it fails with
 * ClassCastException at the first cast. Every method has an else branch that catches all ids it
 * does not list, so an unlisted id is treated as that method's default screen.
 */
class MainActivityCallbacks(val classId : Int, private val first: Any?, private val second: Any?) : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
    OnCompleteListener<Any>, NativeAd.OnNativeAdLoadedListener,
    AcknowledgePurchaseResponseListener, SynchronizationGuard.CriticalSection<Any?>,
    SQLiteEventStore.Function<Any?, Any?>, RequestCallback {
    /**
     * error is never read. Each branch decides only from canRequestAds, so a form error that still
     * leaves ads allowed proceeds exactly like a grant.
     */
    override fun consentGatheringComplete(error: FormError?) {
        when(classId){
            9 -> {
                val activity = first as OnBoardActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                // When ads are not allowed, onboarding does nothing further here. setUpSdks runs
                // only after the consent_granted event has been logged.
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    val bundle = Bundle()
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    activity.setUpSdks()
                }
            }
            11 -> {
                val activity = first as OnBoardPermissionActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                // Same rule as the onboarding branch, but this screen continues through
                // setUpSdks1.
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    val bundle = Bundle()
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    activity.setUpSdks1()
                }
            }
            else -> {
                // The splash screen is the default, and it is the only branch with a path for
                // denial.
                val activity = first as SplashActivity
                val firebaseAnalytics = second as FirebaseAnalytics
                if (activity.googleMobileAdsConsentManager.canRequestAds) {
                    // Cleared only on the grant path, before ads start loading.
                    activity.isConsentFormVisible = false
                    val bundle = Bundle()
                    bundle.putString("granted", "true")
                    firebaseAnalytics.logEvent("consent_granted", bundle)
                    // setConsent runs on both paths, so the stored value always reflects the
                    // latest result.
                    activity.setConsent(true)
                    activity.loadAds1()
                } else {
                    // Without consent, the splash leaves through redirectUser instead of loading
                    // ads.
                    activity.setConsent(false)
                    activity.redirectUser("consent denied")
                }
            }
        }
    }

    /**
     * Result of the remote config fetch. A failed fetch is silently ignored in every branch except
     * the splash default.
     */
    override fun onComplete(task: Task<Any>) {
        when(classId){
            0 -> {
                val mainActivity = first as MainActivity
                val remoteConfig = second as FirebaseRemoteConfig
                // The callback is empty, so parameters are only stored and nothing here waits on
                // them.
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        mainActivity.applicationContext,
                        remoteConfig
                    ) { }
                }
            }
            10 -> {
                val onBoardActivity = first as OnBoardActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        onBoardActivity.applicationContext,
                        remoteConfig
                    ) {
                        // This runs inside the setFirebaseParams callback, so the URL read here
                        // comes after that call's work.
                        val policyUrl =
                            Preferences.getPrivacyPolicyUrl(onBoardActivity.applicationContext)
                        // The link span is added only for a non-null URL that matches WEB_URL.
                        // Otherwise the text stays plain and cannot be clicked.
                        if (policyUrl != null && Patterns.WEB_URL.matcher(
                                policyUrl
                            ).matches()
                        ) {
                            // The current text is copied into a SpannableString so the spans can
                            // be applied and the result assigned back in one step.
                            val spannable = SpannableString(onBoardActivity.binding.textPrivacyPolicy1.text)
                            val clickableSpan1 = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    val intent =
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(policyUrl)
                                        )
                                    onBoardActivity.startActivity(intent)
                                }
                            }
                            // Start is inclusive and end is exclusive, so this covers characters
                            // 61 to 74, 14 in all. setSpan throws IndexOutOfBoundsException if the
                            // text is shorter than 75 characters, so these offsets must be kept in
                            // step with the string. Flags 0 means no special span behaviour.
                            spannable.setSpan(clickableSpan1, 61, 75, 0)
                            // The colour span uses exactly the same range, so the clickable part
                            // is the coloured part.
                            spannable.setSpan(onBoardActivity.foregroundColorSpan2, 61, 75, 0)
                            // Assigning the spannable back is what makes the spans visible.
                            onBoardActivity.binding.textPrivacyPolicy1.text = spannable
                        }
                    }
                }
            }
            12 -> {
                val onboardPermissionActivity = first as OnBoardPermissionActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        onboardPermissionActivity.applicationContext,
                        remoteConfig
                    ) {
                        val policyUrl = Preferences.getPrivacyPolicyUrl(onboardPermissionActivity.applicationContext)
                        // The early return keeps the plain text when the URL is missing or is not
                        // a web URL.
                        if (policyUrl == null || !Patterns.WEB_URL.matcher(
                                policyUrl
                            ).matches()
                        ) return@setFirebaseParams

                        // The text is copied before the spans are applied, as in the onboarding
                        // branch.
                        val spannable =
                            SpannableString(onboardPermissionActivity.binding.textPrivacyPolicy.text)
                        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl))
                                onboardPermissionActivity.startActivity(intent)
                            }
                        }
                        // Covers characters 76 to 89, 14 in all. The text must be at least 90
                        // characters long or setSpan throws.
                        spannable.setSpan(clickableSpan1, 76, 90, 0)
                        // The colour span shares the clickable range.
                        spannable.setSpan(onboardPermissionActivity.foregroundColorSpan1, 76, 90, 0)
                        onboardPermissionActivity.binding.textPrivacyPolicy.text = spannable
                    }
                }
            }
            19 -> {
                val activity = first as RingtoneActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    FunctionHelper.setFirebaseParams(
                        activity.applicationContext,
                        remoteConfig
                    ) { }
                    // Unlike the onboarding branches, the URL is read after setFirebaseParams
                    // returns, not inside its callback.
                    val apiUrl = Preferences.getAPIUrl(activity.applicationContext)
                    // url is assigned before the check, so it can be null or invalid.
                    activity.url = apiUrl
                    // Ringtones are requested only for a valid web URL. Otherwise no request is
                    // made from here.
                    if (apiUrl != null && Patterns.WEB_URL.matcher(apiUrl).matches()) {
                        // A Retrofit instance is built for whatever base URL is currently stored.
                        val retrofit = ApiClient.getRetrofit(apiUrl)
                        val api = retrofit.create(APIService::class.java)
                        // page selects which page of ringtones to fetch. The response arrives
                        // asynchronously in ringtoneCallback.
                        val call1 = api.getRingtones(activity.page)
                        call1.enqueue(activity.ringtoneCallback)
                    }
                }
            }
            else -> {
                // In the splash default, ads load whether the fetch succeeds or fails.
                val splashActivity = first as SplashActivity
                val remoteConfig = second as FirebaseRemoteConfig
                if (task.isSuccessful) {
                    // On success, loadAds1 runs from the callback, after the parameters have been
                    // stored.
                    FunctionHelper.setFirebaseParams(
                        splashActivity.applicationContext,
                        remoteConfig
                    ) { splashActivity.loadAds1() }
                } else {
                    // On failure, loadAds1 is launched on the main thread through lifecycleScope,
                    // so it is cancelled if the splash is destroyed first.
                    splashActivity.lifecycleScope.launch(
                            Dispatchers.Main
                        ) { splashActivity.loadAds1() }
                }
            }
        }
    }

    /**
     * Binds a newly loaded native ad into the host's native ad layout. Most branches follow one
     * rule. If the host is already destroyed, the new ad is destroyed and nothing is shown.
     * Otherwise the ad held before is destroyed before the new one replaces it, so each host keeps
     * at most one live ad. Any exception stops the shimmer and hides the whole ad container.
     */
    override fun onNativeAdLoaded(admobNativeAdView: NativeAd) {
        when(classId){
            4 -> {
                // For this id, first is the fragment and second is its hosting activity.
                val settingFragment = first as SettingFragment
                val activity = second as FragmentActivity
                // A fragment that is no longer added returns before any view is touched.
                if (!settingFragment.isAdded) return
                try {
                    // The destroyed check is made on the hosting activity, not on the fragment.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (settingFragment.admobNativeAdView != null) {
                        // The old ad is released before it is overwritten.
                        settingFragment.admobNativeAdView!!.destroy()
                    }
                    settingFragment.admobNativeAdView = admobNativeAdView
                    // For this fragment, rendering is done by displayNativeAd2 rather than inline.
                    settingFragment.displayNativeAd2()
                } catch (e: java.lang.Exception) {
                    // On failure the placeholder stops animating and the ad area is taken out of
                    // the layout.
                    settingFragment.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    settingFragment.binding.adLayoutNative.rootView.visibility = View.GONE
                }
            }
            5 -> {
                val activity = first as NameAnnouncerDurationActivity
                val activity1 = second as NameAnnouncerDurationActivity
                try {
                    // The destroyed check reads first, while the ad is stored on and drawn into
                    // second. Both are cast to the same activity type.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    // The ad being replaced is destroyed so its resources are released.
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // The asset views are registered on the NativeAdView before setNativeAd, which
                    // comes last.
                    val adView = activity1.binding.adLayoutNativeSmall

                    (adView.cardDefaultDialer as NativeAdView).callToActionView = (adView.buttonSet)
                    (adView.cardDefaultDialer as NativeAdView).headlineView = (adView.appbarLayout as MaterialTextView)
                    (adView.cardDefaultDialer as NativeAdView).bodyView = (adView.toolbarTitle)
                    (adView.cardDefaultDialer as NativeAdView).iconView = (adView.imageClose as AppCompatImageView)

                    (adView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    // A missing body or call to action uses INVISIBLE, so the card keeps its size.
                    // A missing icon uses GONE, which frees its space.
                    if (activity1.admobNativeAdView!!.body == null) {
                        adView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        adView.toolbarTitle.visibility = View.VISIBLE
                        adView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        adView.buttonSet.visibility = View.VISIBLE
                        adView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (adView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        // Glide is bound to the image view, so the load follows that view's
                        // lifecycle.
                        Glide.with(adView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.imageClose as AppCompatImageView)
                        (adView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    // The ad is attached only after every asset view is filled. The shimmer is
                    // hidden and the card shown in the same step.
                    if (activity1.admobNativeAdView != null) {
                        (adView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (adView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    (activity1.binding.adLayoutNativeSmall.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    // On failure, hiding rootView removes the whole ad placeholder from the
                    // screen.
                    activity1.binding.adLayoutNativeSmall.rootView.visibility = View.GONE
                }
            }
            6 -> {
                val activity = first as NameAnnouncerLanguageActivity
                val activity1 = second as NameAnnouncerLanguageActivity
                try {
                    // Same order as the other activity branches: destroyed check on first, views
                    // on second.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout is reached through buttonPurchase, cast to
                    // ActivityCallButtonsBinding. The catch block reads the same field.
                    val admobAdView = activity1.binding.buttonPurchase as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    // INVISIBLE keeps the text row's space, so the card height does not change
                    // between ads.
                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    // Attached last, after all assets are set.
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // The failure path stops the shimmer and hides the ad layout, as in the other
                    // branches.
                    val btn = activity1.binding.buttonPurchase as ActivityCallButtonsBinding
                    (btn.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    btn.rootView.visibility = View.GONE
                }
            }
            7 -> {
                val activity = first as NameAnnouncerNumberActivity
                val activity1 = second as NameAnnouncerNumberActivity
                try {
                    // The new ad is discarded when this screen is already destroyed.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView
                    // This screen's binding exposes the ad layout directly as adLayoutNativeSmall,
                    // so no cast is needed.
                    val adsView = activity1.binding.adLayoutNativeSmall

                    (adsView.cardDefaultDialer as NativeAdView).callToActionView = (adsView.buttonSet)
                    (adsView.cardDefaultDialer as NativeAdView).headlineView = (adsView.appbarLayout as MaterialTextView)
                    (adsView.cardDefaultDialer as NativeAdView).bodyView = (adsView.toolbarTitle)
                    (adsView.cardDefaultDialer as NativeAdView).iconView = (adsView.imageClose as AppCompatImageView)

                    (adsView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        adsView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        adsView.toolbarTitle.visibility = View.VISIBLE
                        adsView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adsView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        adsView.buttonSet.visibility = View.VISIBLE
                        adsView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (adsView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(adsView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adsView.imageClose as AppCompatImageView)
                        (adsView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (adsView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (adsView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (adsView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (adsView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    // The ad layout is fetched again here, because the one in the try block is out
                    // of scope.
                    val adsView = activity1.binding.adLayoutNativeSmall
                    (adsView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    adsView.rootView.visibility = View.GONE
                }
            }
            8 -> {
                val activity = first as NameAnnouncerSettingActivity
                val activity1 = second as NameAnnouncerSettingActivity
                try {
                    // The same destroy-then-replace rule applies on this screen.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout lives in cardSixMonthly, cast to
                    // ActivityCallButtonsBinding, and the catch block repeats the cast.
                    val admobAdView = activity1.binding.cardSixMonthly as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val admobAdView = activity1.binding.cardSixMonthly as ActivityCallButtonsBinding
                    (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            13 -> {
                val activity = first as PrivacySettingActivity
                val activity1 = second as PrivacySettingActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout lives in imageAdd, cast to
                    // ActivityCallButtonsBinding.
                    val admobAdView = activity1.binding.imageAdd as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val binding = activity1.binding.imageAdd as ActivityCallButtonsBinding
                    (binding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    binding.rootView.visibility = View.GONE
                }
            }
            16 -> {
                val activity = first as QuickMessageActivity
                val activity1 = second as QuickMessageActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout lives in adLayoutBanner, cast to
                    // ActivityCallButtonsBinding.
                    val admobAdView = activity1.binding.adLayoutBanner as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: Exception) {
                    val admobAdView = activity1.binding.adLayoutBanner as ActivityCallButtonsBinding
                    (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            17 -> {
                val activity = first as RecentFullHistoryActivity
                val activity1 = second as RecentFullHistoryActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // adLayoutNativeSmall is cast to ActivityCallButtonsBinding on this screen.
                    val binding = activity1.binding.adLayoutNativeSmall as ActivityCallButtonsBinding

                    (binding.cardDefaultDialer as NativeAdView).callToActionView = (binding.buttonSet)
                    (binding.cardDefaultDialer as NativeAdView).headlineView = (binding.appbarLayout as MaterialTextView)
                    (binding.cardDefaultDialer as NativeAdView).bodyView = (binding.toolbarTitle)
                    (binding.cardDefaultDialer as NativeAdView).iconView = (binding.imageClose as AppCompatImageView)

                    (binding.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        binding.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        binding.toolbarTitle.visibility = View.VISIBLE
                        binding.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        binding.buttonSet.visibility = View.INVISIBLE
                    } else {
                        binding.buttonSet.visibility = View.VISIBLE
                        binding.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (binding.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(binding.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(binding.imageClose as AppCompatImageView)
                        (binding.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (binding.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (binding.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (binding.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (binding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val binding = activity1.binding.adLayoutNativeSmall as ActivityCallButtonsBinding
                    (binding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    binding.rootView.visibility = View.GONE
                }
            }
            18 -> {
                val activity = first as RingtoneActivity
                val activity1 = second as RingtoneActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout lives in binding.rootView, cast to
                    // ActivityCallButtonsBinding.
                    val admobAdView = activity1.binding.rootView as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val admobAdView = activity1.binding.rootView as ActivityCallButtonsBinding
                    (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            20 -> {
                val activity = first as SettingActivity
                val activity1 = second as SettingActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView

                    // On this screen the ad layout lives in diskCacheExecutor, cast to
                    // ActivityCallButtonsBinding.
                    val admobAdView = activity1.binding.diskCacheExecutor as ActivityCallButtonsBinding

                    (admobAdView.cardDefaultDialer as NativeAdView).callToActionView = (admobAdView.buttonSet)
                    (admobAdView.cardDefaultDialer as NativeAdView).headlineView = (admobAdView.appbarLayout as MaterialTextView)
                    (admobAdView.cardDefaultDialer as NativeAdView).bodyView = (admobAdView.toolbarTitle)
                    (admobAdView.cardDefaultDialer as NativeAdView).iconView = (admobAdView.imageClose as AppCompatImageView)

                    (admobAdView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        admobAdView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        admobAdView.toolbarTitle.visibility = View.VISIBLE
                        admobAdView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        admobAdView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        admobAdView.buttonSet.visibility = View.VISIBLE
                        admobAdView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(admobAdView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(admobAdView.imageClose as AppCompatImageView)
                        (admobAdView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (admobAdView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (admobAdView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val admobAdView = activity1.binding.diskCacheExecutor as ActivityCallButtonsBinding
                    (admobAdView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    admobAdView.rootView.visibility = View.GONE
                }
            }
            21 -> {
                val activity = first as SpeedDialActivity
                val activity1 = second as SpeedDialActivity
                try {
                    // The same destroyed check and replacement order apply.
                    if (activity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (activity1.admobNativeAdView != null) {
                        activity1.admobNativeAdView!!.destroy()
                    }
                    activity1.admobNativeAdView = admobNativeAdView
                    // adLayoutNativeSmall is used directly, without a cast.
                    val adView = activity1.binding.adLayoutNativeSmall
                    (adView.cardDefaultDialer as NativeAdView).callToActionView = (adView.buttonSet)
                    (adView.cardDefaultDialer as NativeAdView).headlineView = (adView.appbarLayout as MaterialTextView)
                    (adView.cardDefaultDialer as NativeAdView).bodyView = (adView.toolbarTitle)
                    (adView.cardDefaultDialer as NativeAdView).iconView = (adView.imageClose as AppCompatImageView)

                    (adView.appbarLayout as MaterialTextView).text =
                        activity1.admobNativeAdView!!.headline

                    if (activity1.admobNativeAdView!!.body == null) {
                        adView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        adView.toolbarTitle.visibility = View.VISIBLE
                        adView.toolbarTitle.text = activity1.admobNativeAdView!!.body
                    }

                    if (activity1.admobNativeAdView!!.callToAction == null) {
                        adView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        adView.buttonSet.visibility = View.VISIBLE
                        adView.buttonSet.text = activity1.admobNativeAdView!!.callToAction
                    }

                    if (activity1.admobNativeAdView!!.icon == null) {
                        (adView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(adView.imageClose as AppCompatImageView).load(
                            activity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.imageClose as AppCompatImageView)
                        (adView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (activity1.admobNativeAdView != null) {
                        (adView.cardDefaultDialer as NativeAdView).setNativeAd(activity1.admobNativeAdView!!)
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (adView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val adView = activity1.binding.adLayoutNativeSmall
                    (adView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    adView.rootView.visibility = View.GONE
                }
            }
            25 -> {
                // For this id, first is the success dialog and second is the activity that hosts
                // it.
                val successDialog = first as SuccessDialog
                val activity = second as FragmentActivity
                // When the dialog is not added, the whole branch is skipped and showSuccessView is
                // not called from here.
                if (successDialog.isAdded) {
                    try {
                        // The destroyed check is made on the hosting activity.
                        if (activity.isDestroyed) {
                            admobNativeAdView.destroy()
                            return
                        }

                        if (successDialog.admobNativeAdView != null) {
                            successDialog.admobNativeAdView!!.destroy()
                        }
                        successDialog.admobNativeAdView = admobNativeAdView

                        // The dialog's ad layout lives in app, cast to ActivityCallButtonsBinding.
                        val binding = successDialog.binding.app as ActivityCallButtonsBinding

                        (binding.cardDefaultDialer as NativeAdView).callToActionView = (binding.buttonSet)
                        (binding.cardDefaultDialer as NativeAdView).headlineView = (binding.appbarLayout as MaterialTextView)
                        (binding.cardDefaultDialer as NativeAdView).bodyView = (binding.toolbarTitle)
                        (binding.cardDefaultDialer as NativeAdView).iconView = (binding.imageClose as AppCompatImageView)

                        (binding.appbarLayout as MaterialTextView).text =
                            successDialog.admobNativeAdView!!.headline

                        if (successDialog.admobNativeAdView!!.body == null) {
                            binding.toolbarTitle.visibility = View.INVISIBLE
                        } else {
                            binding.toolbarTitle.visibility = View.VISIBLE
                            binding.toolbarTitle.text = successDialog.admobNativeAdView!!.body
                        }

                        if (successDialog.admobNativeAdView!!.callToAction == null) {
                            binding.buttonSet.visibility = View.INVISIBLE
                        } else {
                            binding.buttonSet.visibility = View.VISIBLE
                            binding.buttonSet.text = successDialog.admobNativeAdView!!.callToAction
                        }
                        if (successDialog.admobNativeAdView!!.icon == null) {
                            (binding.imageClose as AppCompatImageView).visibility = View.GONE
                        } else {
                            // isAdded is checked again just before Glide.with, because the load is
                            // tied to a view inside the dialog.
                            if (successDialog.isAdded) {
                                Glide.with(binding.imageClose as AppCompatImageView).load(
                                    successDialog.admobNativeAdView!!.icon?.drawable
                                ).into(binding.imageClose as AppCompatImageView)
                            }
                            (binding.imageClose as AppCompatImageView).visibility = View.VISIBLE
                        }
                        if (successDialog.admobNativeAdView != null) {
                            (binding.cardDefaultDialer as NativeAdView).setNativeAd(successDialog.admobNativeAdView!!)
                            (binding.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                            (binding.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                            (binding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                        }
                        // showSuccessView(true) runs on both the success and the failure path, so
                        // the success content appears whether or not the ad rendered.
                        successDialog.showSuccessView(true)
                    } catch (e: java.lang.Exception) {
                        val binding = successDialog.binding.app as ActivityCallButtonsBinding
                        (binding.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                        binding.rootView.visibility = View.GONE
                        successDialog.showSuccessView(true)
                    }
                }
            }
            else -> {
                // ViewBackgroundActivity is the default, so any id not listed above is bound as
                // this screen.
                val viewBackgroundActivity = first as ViewBackgroundActivity
                val viewBackgroundActivity1 = second as ViewBackgroundActivity
                try {
                    if (viewBackgroundActivity.isDestroyed) {
                        admobNativeAdView.destroy()
                        return
                    }
                    if (viewBackgroundActivity1.admobNativeAdView != null) {
                        viewBackgroundActivity1.admobNativeAdView!!.destroy()
                    }
                    viewBackgroundActivity1.admobNativeAdView = admobNativeAdView
                    // The ad layout is used directly as adLayoutNativeSmall.
                    val adView = viewBackgroundActivity1.binding.adLayoutNativeSmall
                    (adView.cardDefaultDialer as NativeAdView).callToActionView = (adView.buttonSet)
                    (adView.cardDefaultDialer as NativeAdView).headlineView = (adView.appbarLayout as MaterialTextView)
                    (adView.cardDefaultDialer as NativeAdView).bodyView = (adView.toolbarTitle)
                    (adView.cardDefaultDialer as NativeAdView).iconView = (adView.imageClose as AppCompatImageView)

                    (adView.appbarLayout as MaterialTextView).text =
                        viewBackgroundActivity1.admobNativeAdView!!.headline

                    if (viewBackgroundActivity1.admobNativeAdView!!.body == null) {
                        adView.toolbarTitle.visibility = View.INVISIBLE
                    } else {
                        adView.toolbarTitle.visibility = View.VISIBLE
                        adView.toolbarTitle.text = viewBackgroundActivity1.admobNativeAdView!!.body
                    }

                    if (viewBackgroundActivity1.admobNativeAdView!!.callToAction == null) {
                        adView.buttonSet.visibility = View.INVISIBLE
                    } else {
                        adView.buttonSet.visibility = View.VISIBLE
                        adView.buttonSet.text = viewBackgroundActivity1.admobNativeAdView!!.callToAction
                    }

                    if (viewBackgroundActivity1.admobNativeAdView!!.icon == null) {
                        (adView.imageClose as AppCompatImageView).visibility = View.GONE
                    } else {
                        Glide.with(adView.imageClose as AppCompatImageView).load(
                            viewBackgroundActivity1.admobNativeAdView!!.icon?.drawable
                        ).into(adView.imageClose as AppCompatImageView)
                        (adView.imageClose as AppCompatImageView).visibility = View.VISIBLE
                    }
                    if (viewBackgroundActivity1.admobNativeAdView != null) {
                        (adView.cardDefaultDialer as NativeAdView).setNativeAd(viewBackgroundActivity1.admobNativeAdView!!)
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).visibility = View.GONE
                        (adView.cardDefaultDialer as NativeAdView).visibility = View.VISIBLE
                        (adView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    }
                } catch (e: java.lang.Exception) {
                    val adView = viewBackgroundActivity1.binding.adLayoutNativeSmall
                    (adView.shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                    adView.rootView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Result of acknowledging a purchase. OK stores or forwards the purchase. Any other code
     * clears the stored payload and re-enables the call back screen.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when(classId){
            1 -> {
                val mainActivity = first as MainActivity
                val purchase = second as Purchase
                // zza is compared only with BillingResponseCode.OK. Every other code, transient
                // ones included, goes to the else branch.
                if (billingResult.zza == BillingClient.BillingResponseCode.OK) {
                    // The purchase token is saved as the payload. isProUser is set in this branch
                    // only.
                    Preferences.setPayload(
                        mainActivity.applicationContext,
                        purchase.purchaseToken
                    )
                    mainActivity.isProUser = true
                } else {
                    // A cleared payload together with a re-enabled call back screen is the non-pro
                    // state.
                    Preferences.setPayload(
                        mainActivity.applicationContext,
                        null
                    )
                    Preferences.setCallBackScreenEnable(
                        mainActivity.applicationContext,
                        true
                    )
                    mainActivity.isProUser = false
                }
            }
            14 -> {
                val proActivity = first as ProActivity
                val purchase = second as Purchase
                if (billingResult.zza == BillingClient.BillingResponseCode.OK) {
                    // On success, the whole Purchase is handed to subscribeSuccess instead of
                    // being stored here.
                    proActivity.subscribeSuccess(purchase)
                } else {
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
                val proV1Activity = first as ProV1Activity
                val purchase = second as Purchase
                if (billingResult.zza == BillingClient.BillingResponseCode.OK) {
                    // Handled the same way as ProActivity.
                    proV1Activity.subscribeSuccess(purchase)
                } else {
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
                // The splash default stores the token but sets no pro flag of its own.
                val splashActivity = first as SplashActivity
                val purchase = second as Purchase
                if (billingResult.zza == BillingClient.BillingResponseCode.OK) {
                    Preferences.setPayload(
                        splashActivity.applicationContext,
                        purchase.purchaseToken
                    )
                } else {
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
     * Body of a synchronized critical section. It always returns null. Id 27 deletes events by id,
     * and every other id records counts of dropped events.
     */
    override fun execute(): Any? {
        when(classId){
            27 -> {
                val proV1Binding = first as ActivityProV1Binding
                // The generic type is erased, so the element type is not checked at runtime.
                val trace = second as Iterable<Long>
                // groupContent is cast to SQLiteEventStore to reach its db.
                val groupContent = proV1Binding.groupContent as SQLiteEventStore
                // An empty id list is skipped, so no DELETE statement is compiled for it.
                if (trace.iterator().hasNext()) {
                    // toIdList produces the parenthesised list that follows "in". The ids are
                    // Longs, so only numbers go into the SQL text.
                    val query = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(trace)
                    groupContent.db.compileStatement(query).execute()
                }
            }
            else -> {
                val binding = first as ActivityProV1Binding
                val it = second as HashMap<*, *>
                // Each entry passes its value as the count and its key as the third argument. If a
                // value is not an Int or a key is not a String, the cast throws partway, after
                // earlier entries have already been recorded.
                for (entry in it.entries) {
                    (binding.textHelp as SQLiteEventStore).recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
            }
        }
        return null
    }

    /**
     * Runs against the given SQLiteDatabase, and classId is not read here. The order is fixed: the
     * caller's SQL first, then the retry count, then the retry delete.
     */
    override fun apply(input: Any?): Any? {
        val sqliteEventStore = first as SQLiteEventStore
        val sql = second as String
        val db = input as SQLiteDatabase
        // The caller's statement runs before the cleanup of retried events.
        val deleteEvents = db.compileStatement(sql)
        deleteEvents.execute()

        // Update the metrics store with the number of dropped events due to already having retried
        // them too many times.
        val countCursor = db.rawQuery(
            "SELECT COUNT(*), transport_name FROM events "
                    + "WHERE num_attempts >= 16 GROUP BY transport_name",
            null
        )
        try {
            while (countCursor.moveToNext()) {
                // Column 0 is COUNT(*) and column 1 is transport_name, in the order of the SELECT.
                val count = countCursor.getInt(0)
                val backendName = countCursor.getString(1)
                sqliteEventStore.recordLogEventDropped(
                    count.toLong(),
                    LogEventDropped.Reason.MAX_RETRIES_REACHED,
                    backendName
                )
            }
        } finally {
            // The cursor is closed in finally, so it is released even if recording throws.
            countCursor.close()
        }
        // This must run after the counting query. Deleting first would leave nothing to count, and
        // those drops would never be recorded. The 16 here must match the threshold in the count
        // query.
        db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
    }

    /**
     * Permission result. Both branches act only when the fragment is still added and every
     * requested permission was granted. A partial grant does nothing.
     */
    override fun onResult(
        allGranted: Boolean,
        listGranted: ArrayList<*>,
        listDenied : ArrayList<*>
    ) {
        when(classId){
            2 -> {
                val fragment = first as FavouriteFragment
                // The intent may be null, and then lookup is null too.
                val intent = second as Intent?
                if (fragment.isAdded && allGranted) {
                    val lookup = intent?.getStringExtra("lookupkey")
                    // Capacity 1, because only the STARRED column is written.
                    val values = ContentValues(1)
                    values.put(
                        ContactsContract.Data.STARRED,
                        1
                    ) // set value to 1 to mark as favorite
                    // A fragment without an activity gives a null resolver, and the update is
                    // skipped.
                    val contentResolver = fragment.activity?.contentResolver
                    // Every contact row matching the lookup key has STARRED set to 1.
                    contentResolver?.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        values,
                        ContactsContract.Data.LOOKUP_KEY + "= ?",
                        arrayOf(lookup)
                    )
                }
            }
            else -> {
                val fragment = first as KeypadFragment
                // The typed number is read as text when the permission result arrives, not when
                // the request was made.
                val editable = second as Editable
                if (fragment.isAdded && allGranted) {
                    try {
                        FunctionHelper.startPhoneAccountChooseActivity(
                            fragment.activity,
                            editable.toString()
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
