package com.dorrario.hd.themes.speed_dial

import com.dorrario.hd.themes.ringtone.RingtoneActivityShowRewardAd1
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
        interstitialAd.fullScreenContentCallback =
            RingtoneActivityShowRewardAd1(activity, 7)
    }

}
