package com.dorrario.hd.themes.call_background

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * A rewarded ad is used once: when it closes, or fails to show, it is dropped and the next one is
 * requested.
 */
class RewardAdFullScreenCallback(private val activity: CallBackgroundActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.admobRewardedAd = null
        activity.isRewardLoaded = false
        activity.loadAdmobReward()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        activity.admobRewardedAd = null
        activity.isRewardLoaded = false
        activity.loadAdmobReward()
    }
}
