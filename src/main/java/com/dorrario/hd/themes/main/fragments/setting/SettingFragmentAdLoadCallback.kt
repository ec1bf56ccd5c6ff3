package com.dorrario.hd.themes.main.fragments.setting

import com.dorrario.hd.themes.ringtone.RingtoneActivityShowRewardAd1
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class SettingFragmentAdLoadCallback(val fragment: SettingFragment) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Keeping the ad here lets the settings screen show it later and stops duplicate loads.
        fragment.interstitialAdmob = interstitialAd
        interstitialAd.fullScreenContentCallback = RingtoneActivityShowRewardAd1(
            fragment, 2
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Cleared only while the fragment is attached; a detached fragment keeps its previous
        // value.
        if (fragment.isAdded) {
            fragment.interstitialAdmob = null
        }
    }
}
