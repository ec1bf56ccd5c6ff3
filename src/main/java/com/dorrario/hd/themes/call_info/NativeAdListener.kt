/*
 * Logs a native ad's lifecycle to analytics, mirroring BannerAdListener. When the ad fails to
 * load, it hides the native layout and falls back once to a banner ad.
 */
package com.dorrario.hd.themes.call_info

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(private val activity: CallInfoActivity) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.firebaseAnalytics?.logEvent("cs_native_ad_loaded", Bundle().apply {
            putString("isPrecache", "false")
        })
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
        activity.binding.adLayoutNative.rootView.visibility = View.GONE

        // The shared fallbackTried flag is set before the banner load starts. If that banner also
        // fails, BannerAdListener sees the flag and stops instead of loading another native ad.
        if (!activity.fallbackTried) {
            activity.fallbackTried = true
            activity.loadAndShowFreshBannerAd()
        }

        // The error code and message are logged after the fallback starts, with the same
        // isPrecache tag as the other events.
        activity.firebaseAnalytics?.logEvent("cs_native_ad_failed", Bundle().apply {
            putString("isPrecache", "false")
            putString("cs_native_ad_failed_code", loadAdError.code.toString())
            putString("cs_native_ad_failed_message", loadAdError.message)
        })
    }

    override fun onAdImpression() {
        super.onAdImpression()
        activity.firebaseAnalytics?.logEvent("cs_native_ad_impression", Bundle().apply {
            putString("isPrecache", "false")
        })
    }

    override fun onAdClicked() {
        super.onAdClicked()
        activity.firebaseAnalytics?.logEvent("cs_native_ad_clicked", Bundle().apply {
            putString("isPrecache", "false")
        })
    }
}
