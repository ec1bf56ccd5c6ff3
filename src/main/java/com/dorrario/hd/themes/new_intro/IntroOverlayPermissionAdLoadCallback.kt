/*
 * Receives the interstitial load result for IntroOverlayPermissionActivity and keeps its
 * interstitialAdmob field in step. A loaded ad is stored with a full-screen callback that clears
 * the field on dismissal or a failed show, so it cannot be shown twice. A failed load leaves the
 * field null.
 */
package com.dorrario.hd.themes.new_intro

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class IntroOverlayPermissionAdLoadCallback(private val activity: IntroOverlayPermissionActivity) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                activity.interstitialAdmob = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                activity.interstitialAdmob = null
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.interstitialAdmob=null

    }
}
