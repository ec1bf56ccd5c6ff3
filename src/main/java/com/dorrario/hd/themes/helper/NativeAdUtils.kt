/*
 * Keeps one native ad in a process-wide slot and fills it by preloading through the ad loader.
 * loadAdmobNativeAd builds a loader for the given unit id. Its native-ad callback destroys any
 * held ad before storing the new one, so at most one ad is kept here, and a failed load or a null
 * id empties the slot. Other code reads the slot with getNativeAd. Each load step and ad event is
 * logged to analytics as a precache event.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics

object NativeAdUtils {

    /**
     * Shared by every caller because the object is a singleton; setNativeAd replaces it without
     * destroying the previous ad.
     */
    private var admobNativeAd: NativeAd? = null

    fun getNativeAd(): NativeAd? = admobNativeAd

    fun setNativeAd(nativeAd: NativeAd?) {
        admobNativeAd = nativeAd
    }

    /** Destroy the cached native ad safely. */
    fun destroyNativeAd() {
        try {
            admobNativeAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if destroy throws, so the slot is always cleared afterward.
            admobNativeAd = null
        }
    }

    /**
     * Pre-load an AdMob native ad and store it for later use.
     */
    fun loadAdmobNativeAd(context: Context?, admobId: String? = null) {
        // This is null when context is null, and then none of the events below are logged.
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }

        // A null id makes no request. It destroys the cached ad and clears the reference.
        if (admobId == null) {
            destroyNativeAd()
            logAnalytics(firebaseAnalytics, "cs_native_ad_id_null")
            return
        }

        logAnalytics(firebaseAnalytics, "cs_native_ad_loading")

        // With a null context the builder is null, so every configuration call below is skipped
        // and no request is made, even though an id was given.
        val builder = context?.let { AdLoader.Builder(it, admobId) }

        builder?.forNativeAd { ad ->
            // Avoid leaking old instances.
            destroyNativeAd()
            admobNativeAd = ad
        }

        builder?.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setVideoOptions(
                    VideoOptions.Builder()
                        .setStartMuted(true)
                        .build()
                )
                .build()
        )

        builder?.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_native_ad_loaded ")
                logAnalytics(firebaseAnalytics, "cs_native_ad_loaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Destroys the cached ad and drops the reference, so getNativeAd() returns null after a
                // failure.
                destroyNativeAd()
                logAnalytics(
                    firebaseAnalytics,
                    "cs_native_ad_failed",
                    "code" to loadAdError.code.toString(),
                    "error" to loadAdError.message
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_native_ad_impression")
                logAnalytics(firebaseAnalytics, "cs_native_ad_impression")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_native_ad_clicked")
                logAnalytics(firebaseAnalytics, "cs_native_ad_clicked")
            }
        })

        // The callbacks above fire later; until a new ad arrives, getNativeAd still returns the
        // previously held ad, if there is one.
        builder?.build()?.loadAd(AdRequest.Builder().build())
    }

    private fun logAnalytics(
        firebaseAnalytics: FirebaseAnalytics?,
        event: String,
        vararg params: Pair<String, String>
    ) {
        firebaseAnalytics?.logEvent(
            event,
            Bundle().apply {
                // This is added to every event before the caller's pairs, so a pair keyed
                // isPrecache would overwrite it.
                putString("isPrecache", "true")
                params.forEach { (k, v) -> putString(k, v) }
            }
        )
    }
}
