/*
 * Keeps OnBoardActivity.interstitialAdmob in step with an AdMob interstitial load. A failed load
 * sets it to null and a successful one stores the ad. It goes back to null once that ad's
 * full-screen content is dismissed, so showInterstitialAd cannot show the same ad twice.
 */
package com.dorrario.hd.themes.on_board

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitialLoadCallback(
    private val activity: OnBoardActivity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.interstitialAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        interstitialAd.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    activity.interstitialAdmob = null
                }
            }
    }
}
