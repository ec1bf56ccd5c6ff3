package com.dorrario.hd.themes

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class ShowAdCallback(
    private val manager: PhoneApplication.AppOpenAdManager,
    private val onShowAdCompleteListener: OnShowAdCompleteListener,
    private val activity: Activity,
) : FullScreenContentCallback() {



        /**
         * Dismissal clears the ad so it cannot be shown twice. It also clears isShowingAd so
         * activity tracking resumes, then preloads the next ad.
         */
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            // Don't forget to set the ad reference to null so you
            // don't show the ad a second time.
            manager.appOpenAd = null
            manager.isShowingAd = false
            Log.e("AAAAAAAAAAAAAA=App=open", "onAdDismissedFullScreenContent.")
            onShowAdCompleteListener.onShowAdComplete()

            // With appOpenAd now null, only an in-flight load can stop this request.
            manager.loadAd(activity)
        }

        /**
         * Same reset as on dismissal. If isShowingAd stayed true, no later ad would show and
         * currentActivity would stay frozen.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            // Don't forget to set the ad reference to null so you
            // don't show the ad a second time.
            manager.appOpenAd = null
            manager.isShowingAd = false
            Log.e("AAAAAAAAAAAAAA=App=open",
                "onAdFailedToShowFullScreenContent: " + adError.message
            )



            onShowAdCompleteListener.onShowAdComplete()

            manager.loadAd(activity)
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Log.e("AAAAAAAAAAAAAA=App=open", "onAdShowedFullScreenContent.")
        }
}
