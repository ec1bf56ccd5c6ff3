/*
 * Records the outcome of a rewarded ad load on the activity: success stores the ad and sets
 * isRewardLoaded, failure clears both, which decides whether onRingtoneClick offers ProOrAdDialog.
 */
package com.dorrario.hd.themes.ringtone

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardAdLoadCallback(private val activity: RingtoneActivity) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.admobRewardedAd = null
        activity.isRewardLoaded = false
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.admobRewardedAd = rewardedAd
        activity.isRewardLoaded = true
    }
}
