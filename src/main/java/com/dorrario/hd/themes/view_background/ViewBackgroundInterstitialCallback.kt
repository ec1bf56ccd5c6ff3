/*
 * Receives the result of the interstitial load started in ViewBackgroundActivity.onCreate and
 * keeps the activity's interstitialAdmob field current. The field is set to the ad on success,
 * cleared on load failure, and cleared again once the shown ad is dismissed or fails to show.
 */
package com.dorrario.hd.themes.view_background

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ViewBackgroundInterstitialCallback(
    private val activity: ViewBackgroundActivity
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAdmob = null
    }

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
}
