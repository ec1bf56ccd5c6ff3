package com.dorrario.hd.themes.on_board

import com.dorrario.hd.themes.ringtone.RingtoneActivityShowRewardAd1
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Stores a loaded interstitial on the activity so showInterstitialAd can display it; a failed load
 * clears it.
 */
class OnBoardPermissionActivityLoadAdmobInterstitialAdCallback(private val activity: OnBoardPermissionActivity)
    : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAdmob = interstitialAd
        // Full-screen events for this ad go to RingtoneActivityShowRewardAd1, which is given this
        // activity.
        activity.interstitialAdmob?.fullScreenContentCallback = RingtoneActivityShowRewardAd1(
            activity
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAdmob = null
    }
}
