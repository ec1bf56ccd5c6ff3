/*
 * Starts one ad request for CallInfoActivity when invoked: kind 0 loads a native ad, and any other
 * kind loads an inline adaptive banner. It first shows the matching layout with its shimmer
 * running and hides the other one. A loaded native ad goes to CallInfoActivityCallbacks, and other
 * ad events go to NativeAdListener or BannerAdListener. With a null or empty adUnitId, no request
 * is made: the shimmer stops, that layout is hidden and an "_id_null" event is logged. An
 * exception during setup hides mainAdLayout.
 */
package com.dorrario.hd.themes.call_info

import android.os.Bundle
import android.view.View

import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class CallInfoAdLoader(
    private val adUnitId: String?,
    private val activity: CallInfoActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (!adUnitId.isNullOrEmpty()) {
                    try {
                        val logBundle = Bundle().apply {
                            putString("isPrecache", "false")
                        }
                        activity.firebaseAnalytics?.logEvent("cs_native_ad_loading", logBundle)

                        // The real ad view stays GONE behind the shimmer until onNativeAdLoaded
                        // swaps them.
                        activity.binding.adLayoutNative.rootView.visibility = View.VISIBLE
                        activity.binding.adLayoutBanner.root.visibility = View.GONE
                        activity.binding.adLayoutNative.shimmerLayoutNative.visibility = View.VISIBLE
                        activity.binding.adLayoutNative.shimmerLayoutNative.startShimmer()
                        activity.binding.adLayoutNative.admobNativeAdView.visibility = View.GONE

                        // The application context is used for the loader, video ads start muted,
                        // and kind 0 is passed to the callbacks.
                        val adLoaderBuilder = AdLoader.Builder(activity.applicationContext, adUnitId)
                            .forNativeAd(CallInfoActivityCallbacks(activity, 0))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
                            )
                            .withAdListener(NativeAdListener(activity))
                            .build()

                        // loadAd returns at once; the ad or the failure arrives later through the
                        // registered listeners.
                        adLoaderBuilder.loadAd(AdRequest.Builder().build())
                    } catch (e: Exception) {
                        activity.binding.mainAdLayout.visibility = View.GONE
                    }
                } else {
                    // Only the native layout is hidden here; the banner layout is left as it is.
                    activity.binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    activity.binding.adLayoutNative.rootView.visibility = View.GONE
                    activity.firebaseAnalytics?.logEvent("cs_native_ad_id_null", Bundle().apply {
                        putString("isPrecache", "false")
                    })
                }
            }

            else -> {
                if (!adUnitId.isNullOrEmpty()) {
                    try {
                        // This mirrors the native path: the banner layout and its shimmer are
                        // shown, and adContainer stays GONE until the listener acts.
                        activity.binding.adLayoutBanner.root.visibility = View.VISIBLE
                        activity.binding.adLayoutNative.rootView.visibility = View.GONE
                        activity.binding.adLayoutBanner.shimmerFrame.startShimmer()
                        activity.binding.adLayoutBanner.shimmerFrame.visibility = View.VISIBLE
                        activity.binding.adLayoutBanner.adContainer.visibility = View.GONE

                        activity.firebaseAnalytics?.logEvent("cs_banner_ad_loading", Bundle().apply {
                            putString("isPrecache", "false")
                        })

                        // Banner height is derived by the SDK from the width in
                        // FunctionHelper.getAdWidthDp(). The view is not placed in adViewContainer
                        // here; BannerAdListener is given it.
                        val adView = AdView(activity.applicationContext)
                        adView.setAdSize(
                            AdSize.getPortraitInlineAdaptiveBannerAdSize(adView.context, FunctionHelper.getAdWidthDp())
                        )
                        adView.adUnitId = adUnitId
                        adView.adListener = BannerAdListener(activity, adView)
                        adView.loadAd(AdRequest.Builder().build())
                    } catch (e: Exception) {
                        activity.binding.mainAdLayout.visibility = View.GONE
                    }
                } else {
                    // Only the banner layout is hidden; the native layout is left as it is.
                    activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
                    activity.binding.adLayoutBanner.root.visibility = View.GONE
                    activity.firebaseAnalytics?.logEvent("cs_banner_ad_id_null", Bundle().apply {
                        putString("isPrecache", "false")
                    })
                }
            }
        }
    }
}
