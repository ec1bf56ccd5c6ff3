/*
 * Receives the outcome of an interstitial load and keeps
 * OnBoardPermissionActivity.interstitialAdmob in step with it: the field is set when an ad loads
 * and cleared when loading fails, so showInterstitialAd finds either a ready ad or null.
 */
package com.dorrario.hd.themes.on_board

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class OnBoardPermissionActivityLoadAdmobInterstitialAdCallback(private val activity: OnBoardPermissionActivity)
    : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        // Once shown (or failed to show) the ad is used up and cleared from the activity.
        activity.interstitialAdmob?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                activity.interstitialAdmob = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                activity.interstitialAdmob = null
            }
        }
    }

    /**
     * A failed load also clears any ad still held from an earlier load.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAdmob = null
    }
}
