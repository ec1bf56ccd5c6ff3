package com.dorrario.hd.themes.speed_dial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class SpeedDialInterstitialAdLoadCallback(
    private val activity: SpeedDialActivity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing on failure keeps an earlier ad from being shown after the next contact is
        // saved.
        activity.interstitialAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        // This receives callbacks when the full-screen ad is shown or dismissed.
        // The ad is dropped once shown or failed, so it is never shown twice.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                activity.interstitialAdmob = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                activity.interstitialAdmob = null
            }
        }
    }

}
