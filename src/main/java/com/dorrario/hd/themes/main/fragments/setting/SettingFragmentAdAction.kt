/*
 * Builds a no-argument action that, when invoked, starts one of two ad loads for the settings
 * screen, picked by which secondary constructor created it. Kind 0 requests an interstitial only
 * when no payload is stored, the fragment holds no interstitial, and the saved last-shown time is
 * earlier than now; SettingFragmentAdLoadCallback then stores the result on the fragment. Kind 1
 * shows the shimmer placeholder, hides the native view and requests a native ad, which
 * MainActivityCallbacks and AdLoaderListener handle. If the native ad ID is null or empty, the
 * shimmer is stopped and the whole native layout is hidden.
 */
package com.dorrario.hd.themes.main.fragments.setting

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dorrario.hd.themes.faqs.AdLoaderListener

/**
 * The two public constructors differ only in argument order: activity before fragment gives kind 0
 * and fragment before activity gives kind 1. Swapping the arguments at a call site silently
 * switches the ad type.
 */
class SettingFragmentAdAction private constructor(
    private val kind: Int,
    private val ids: String?,
    private val activity: FragmentActivity,
    private val fragment: SettingFragment
) : (() -> Unit) {

    // Loads the settings interstitial ad
    constructor(ids: String?, activity: FragmentActivity, fragment: SettingFragment) : this(0, ids, activity, fragment)

    // Loads the settings native ad
    constructor(ids: String?, fragment: SettingFragment, activity: FragmentActivity) : this(1, ids, activity, fragment)

    override fun invoke() {
        if (kind == 0) {
            if (!ids.isNullOrEmpty()) {
                // Checking interstitialAdmob for null stops a second load once an ad is already
                // stored on the fragment.
                if (Preferences.getPayload(activity) == null && fragment.interstitialAdmob == null && Preferences.getLastAdShownTime(activity) < System.currentTimeMillis()) {
                    val adRequest = AdRequest.Builder().build()

                    InterstitialAd.load(activity, ids, adRequest, SettingFragmentAdLoadCallback(fragment))
                }
            }
        } else {
            if (!ids.isNullOrEmpty()) {
                fragment.binding.adLayoutNative.shimmerLayoutNative.visibility = View.VISIBLE
                fragment.binding.adLayoutNative.shimmerLayoutNative.startShimmer()
                fragment.binding.adLayoutNative.admobNativeAdView.visibility = View.GONE

                val builder = AdLoader.Builder(activity, ids)
                builder.forNativeAd(MainActivityCallbacks(4, fragment, activity))
                builder.withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                        .build()
                )
                val adLoader = builder.withAdListener(AdLoaderListener(fragment, 17))?.build()
                adLoader?.loadAd(AdRequest.Builder().build())
            } else {
                fragment.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                fragment.binding.adLayoutNative.root.visibility = View.GONE
            }
        }
    }
}
