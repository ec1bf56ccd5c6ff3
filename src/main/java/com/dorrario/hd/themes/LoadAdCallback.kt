/*
 * Receives the result of a normal app open ad load and writes it into the shared AppOpenAdManager.
 * On success it stores the ad and its load time; in both outcomes it clears isLoadingAd so that a
 * later loadAd call can start again.
 */
package com.dorrario.hd.themes

import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class LoadAdCallback(   private val manager: PhoneApplication.AppOpenAdManager

) : AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(ad: AppOpenAd) {
                Log.e("AAAAAAAAAAAAAA=App=open", "App open ad loaded.")
                // Called when an app open ad has loaded.
                manager.appOpenAd = ad
                manager.isLoadingAd = false
                // The load time starts the 4-hour freshness window that loadAd and
                // showAdIfAvailable check.
                manager.loadTime = Date().time
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("AAAAAAAAAAAAAA=App=open", "App open ad failed to load with error: " + loadAdError.message)
                manager.isLoadingAd = false
        }
    }
