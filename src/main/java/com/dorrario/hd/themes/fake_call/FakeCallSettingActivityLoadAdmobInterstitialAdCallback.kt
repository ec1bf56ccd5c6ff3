/*
 * Receives the interstitial load result for FakeCallSettingActivity and stores it in
 * interstitialAdmob for showInterstitialAd, clearing it on failure.
 */
package com.dorrario.hd.themes.fake_call

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class FakeCallSettingActivityLoadAdmobInterstitialAdCallback(
    private val activity: FakeCallSettingActivity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        // Clearing on dismissal stops a used ad from being shown again until onResume loads
        // another.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                activity.interstitialAdmob = null
            }
        }
    }
}
