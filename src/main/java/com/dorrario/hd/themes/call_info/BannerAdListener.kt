/*
 * Handles a banner ad's lifecycle on the call info screen. When the ad loads, it stops the
 * shimmer, shows the placeholder with the AdView inside and hides the native ad layout. When it
 * fails, it hides the placeholder and may fall back to a native ad. Every callback logs an
 * analytics event tagged with isPrecache "false", and logging is skipped when firebaseAnalytics is
 * null.
 */
package com.dorrario.hd.themes.call_info

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val activity: CallInfoActivity,
    private val adView: AdView
) : AdListener() {

    override fun onAdLoaded() {
        activity.firebaseAnalytics?.logEvent("cs_banner_ad_loaded", Bundle().apply {
            putString("isPrecache", "false")
        })

        // Show banner layout and hide the native ad layout
        (activity.binding.adLayoutBanner.shimmerFrame as ShimmerFrameLayout).stopShimmer()
        (activity.binding.adLayoutBanner.shimmerFrame as ShimmerFrameLayout).visibility = View.GONE
        (activity.binding.adLayoutBanner.adPlaceholder as ConstraintLayout).visibility = View.VISIBLE
        // Hiding the native layout leaves the banner slot as the only ad shown on the screen.
        activity.binding.adLayoutNative.rootView.visibility = View.GONE

        (activity.binding.adLayoutBanner.adContainer as LinearLayout).removeAllViews()
        (activity.binding.adLayoutBanner.adContainer as LinearLayout).addView(adView)
        (activity.binding.adLayoutBanner.adContainer as LinearLayout).visibility = View.VISIBLE

        activity.firebaseAnalytics?.logEvent("cs_banner_ad_shown", Bundle().apply {
            putString("isPrecache", "false")
        })
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Hide banner, optionally try fallback to native ad
        (activity.binding.adLayoutBanner.shimmerFrame as ShimmerFrameLayout).stopShimmer()
        (activity.binding.adLayoutBanner.adPlaceholder as ConstraintLayout).visibility = View.GONE

        // fallbackTried lives on the activity, and NativeAdListener checks and sets the same flag.
        // After one fallback, neither listener starts another, so banner and native failures
        // cannot keep triggering each other.
        if (!activity.fallbackTried) {
            activity.fallbackTried = true
            activity.loadAndShowFreshNativeAd()
        }

        // Besides the isPrecache tag, the failure event records the numeric error code and the
        // message from LoadAdError.
        activity.firebaseAnalytics?.logEvent("cs_banner_ad_failed", Bundle().apply {
            putString("isPrecache", "false")
            putString("cs_banner_ad_failed_code", loadAdError.code.toString())
            putString("cs_banner_ad_failed_message", loadAdError.message)
        })
    }

    override fun onAdImpression() {
        activity.firebaseAnalytics?.logEvent("cs_banner_ad_impression", Bundle().apply {
            putString("isPrecache", "false")
        })
    }

    override fun onAdClicked() {
        activity.firebaseAnalytics?.logEvent("cs_banner_ad_clicked", Bundle().apply {
            putString("isPrecache", "false")
        })
    }
}
