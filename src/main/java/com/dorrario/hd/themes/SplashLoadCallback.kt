/*
 * Loads the app open ad during the splash screen and shows it at once over the given activity. On
 * success it stores the ad and load time in the shared manager, logs an analytics event and shows
 * the ad. On failure it clears the loading flag, logs an event and ends the splash flow.
 */
package com.dorrario.hd.themes

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Date

class SplashLoadCallback(    private val activity: Activity, private val manager: PhoneApplication.AppOpenAdManager ) : AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(ad: AppOpenAd) {
            manager.appOpenAd = ad
            manager.isLoadingAd = false
            manager.loadTime = Date().time
            FirebaseAnalytics.getInstance(activity).logEvent(
                "splash_app_open_loaded",
                null
            )

            Log.e("AAAAAAAAAAAAAA=App=open", "App open for splash is loaded")

            // If no ad is stored, the splash flow ends here instead of waiting for a show.
            val ad = manager.appOpenAd ?: run {
                manager.finishSplash()
                return
            }
            // The completion listener calls finishSplash, so the splash ends when ShowAdCallback
            // reports a dismissal or a show failure. That callback also starts the next load.
            ad.fullScreenContentCallback = ShowAdCallback(manager, OnShowAdCompleteListener { manager.finishSplash() }, activity)
            manager.isShowingAd = true
            ad.show(activity)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            manager.isLoadingAd = false
            FirebaseAnalytics.getInstance(activity).logEvent(
                "splash_app_open_failed",
                null
            )
            Log.e("AAAAAAAAAAAAAA=App=open", "App open for splash is failed to load with error: " + error.message)
            manager.finishSplash()
        }
    }
