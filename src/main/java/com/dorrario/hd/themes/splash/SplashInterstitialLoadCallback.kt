/*
 * Receives the splash interstitial load result and writes state straight into SplashActivity's
 * public fields. On success it stores the ad and attaches a callback that clears it and redirects
 * when the ad is dismissed or fails to show. It then shows the ad at once. A failed load logs an
 * event and redirects immediately, and both paths clear isInterstitialLoading.
 */
package com.dorrario.hd.themes.splash

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class SplashInterstitialLoadCallback(private val activity: SplashActivity) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.logSplashEvent("splash interstitial loaded")
        activity.isInterstitialLoading = false
        activity.splashInterstitial = interstitialAd
        // The callback is attached before show, so a dismissal or a show failure always reaches
        // redirectUser.
        activity.splashInterstitial?.setFullScreenContentCallback(
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // The ad reference is cleared before redirecting, so the activity no longer
                    // holds an ad that has already been shown.
                    activity.splashInterstitial = null
                    activity.redirectUser("splash interstitial dismissed")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    activity.splashInterstitial = null
                    activity.redirectUser("splash interstitial failed to show")
                }
            }
        )
        activity.splashInterstitial?.show(activity)
        Log.e("AAAAAAAAAAAAAA=", "splash interstitial loaded ")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.logSplashEvent("splash interstitial failed")
        activity.isInterstitialLoading = false
        activity.redirectUser("interstitial failed")
        Log.e("AAAAAAAAAAAAAA=", "splash interstitial failed  " + loadAdError.message)
    }
}
