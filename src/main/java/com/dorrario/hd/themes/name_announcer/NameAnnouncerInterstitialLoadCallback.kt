/*
 * Keeps NameAnnouncerSettingActivity.interstitialAdmob in step with the interstitial ad's
 * lifecycle: it stores the ad once it loads and clears it when loading fails or the ad is
 * dismissed.
 */
package com.dorrario.hd.themes.name_announcer

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class NameAnnouncerInterstitialLoadCallback(private val activity: NameAnnouncerSettingActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd

        // Clearing the field on dismissal means the activity cannot show the same ad object a
        // second time.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                activity.interstitialAdmob = null
            }
        }
    }
}
