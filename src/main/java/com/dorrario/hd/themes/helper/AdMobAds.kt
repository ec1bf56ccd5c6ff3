package com.dorrario.hd.themes.helper

import android.app.Activity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads one native ad for a list's ad row while its shimmer runs: the listener gets the ad, or a
 * failure when there is no unit, the user has removed ads, or none is had.
 */
object AdMobAds {
    interface AdMobNativeAdListener {
        fun onAdLoad(admobNativeAd: NativeAd?)
        fun onAdFail()
        fun isAdsRemove(): Boolean
    }

    fun setNativeAd(adId: String?, shimmer: ShimmerFrameLayout, activity: Activity, listener: AdMobNativeAdListener) {
        if (adId.isNullOrEmpty() || listener.isAdsRemove()) {
            listener.onAdFail()
            return
        }
        shimmer.startShimmer()
        AdLoader.Builder(activity, adId)
            .forNativeAd { nativeAd -> listener.onAdLoad(nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = listener.onAdFail()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
