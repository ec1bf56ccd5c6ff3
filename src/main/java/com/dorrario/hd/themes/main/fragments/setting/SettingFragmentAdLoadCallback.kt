/*
 * Receives the interstitial load result for SettingFragment. A loaded ad is stored in
 * fragment.interstitialAdmob with a full-screen callback that clears the field when the ad is
 * dismissed or fails to show, so the null check in SettingFragmentAdAction lets a new load start.
 */
package com.dorrario.hd.themes.main.fragments.setting

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class SettingFragmentAdLoadCallback(val fragment: SettingFragment) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        fragment.interstitialAdmob = interstitialAd
        // Once shown (or failed to show) the ad is used up; the next resume loads another.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                fragment.interstitialAdmob = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                fragment.interstitialAdmob = null
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // On a load failure the field is cleared only while the fragment is still attached.
        if (fragment.isAdded) {
            fragment.interstitialAdmob = null
        }
    }
}
