/*
 * Loads an interstitial for IntroV1Activity and stores the outcome in interstitialAdmob: the ad on
 * success, null on failure. The permission callback later shows it only if it has finished
 * loading. The request is issued from a coroutine in the activity's lifecycleScope, using the
 * application context.
 */
package com.dorrario.hd.themes.new_intro

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import kotlinx.coroutines.launch

fun IntroV1Activity.loadInterstitialAd(splashInterstitialId: String) {
        isInterstitialLoading = true
        lifecycleScope.launch {
            val applicationContext1 = applicationContext
            InterstitialAd.load(
                applicationContext1,
                splashInterstitialId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAdmob = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        interstitialAdmob = interstitialAd
                    }
                })
        }
    }
