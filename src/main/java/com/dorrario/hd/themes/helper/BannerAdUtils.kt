/*
 * Keeps one large and one small AdMob banner preloaded in a process-wide singleton so a screen can
 * later take a ready AdView. Each load call replaces the held view with a new AdView, sets its
 * size and unit id, attaches a listener, then calls loadAd. The listener sets the view's tag to
 * true on success, or clears the field on failure, but only while the field still points to that
 * same view. Callers get views through the getters and check the tag before showing them. Pause
 * and resume reach both banners, and only the large path logs Firebase Analytics events.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics

object BannerAdUtils {

    // The view's tag holds whether the banner has finished loading.
    private var admobBannerAdViewAllLarge: AdView? = null
    /**
     * Set to the current time in milliseconds only when the view that loaded is still the held
     * one.
     */
    private var admobBannerAdLargeAllLoadTime: Long = 0L

    private var admobBannerAdViewAllSmall: AdView? = null
    private var admobBannerAdSmallAllLoadTime: Long = 0L


    /**
     * Logs nothing when analytics is null, as happens with a null context. Every event carries
     * isPrecache="true", and the extra params are put afterwards, so a param with that key would
     * replace it.
     */
    private fun logAnalytics(
        firebaseAnalytics: FirebaseAnalytics?,
        event: String,
        vararg params: Pair<String, String>
    ) {
        firebaseAnalytics?.let { analytics ->
            val bundle = Bundle().apply {
                putString("isPrecache", "true")
                params.forEach { putString(it.first, it.second) }
            }
            analytics.logEvent(event, bundle)
        }
    }

    /**
     * The tag is set false before destroy so any other holder of this same reference sees it as
     * not loaded. Nulling the field makes the getter return null.
     */
    fun destroyBannerAdAllLarge() {
        admobBannerAdViewAllLarge?.tag = false
        admobBannerAdViewAllLarge?.destroy()
        admobBannerAdViewAllLarge = null
    }

    fun destroyBannerAdAllSmall() {
        admobBannerAdViewAllSmall?.tag = false
        admobBannerAdViewAllSmall?.destroy()
        admobBannerAdViewAllSmall = null
    }

    /**
     * Returns the view even while it is still loading or has never loaded, so callers must check
     * tag == true.
     */
    fun getBannerAdAllLarge(): AdView? = admobBannerAdViewAllLarge
    fun getBannerAdAllSmall(): AdView? = admobBannerAdViewAllSmall


    fun loadAdmobBannerAdAllLarge(context: Context?, admobId: String?) {
        val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        // A null context, or a null or empty id, drops the held view without calling destroy. With
        // a null context there is no analytics instance, so the event is not logged.
        if (admobId == null || admobId.isEmpty() || context == null) {
            logAnalytics(firebaseAnalytics, "cs_banner_ad_id_null")
            admobBannerAdViewAllLarge?.tag = false
            admobBannerAdViewAllLarge = null
            return
        }

        logAnalytics(firebaseAnalytics, "cs_banner_ad_loading")
        admobBannerAdViewAllLarge = AdView(context).apply {
            this.tag = false
        }
        // Size and ad unit id must be set before loadAd. The width comes from
        // FunctionHelper.getAdWidthDp().
        admobBannerAdViewAllLarge?.setAdSize(
            AdSize.getPortraitInlineAdaptiveBannerAdSize(
                context,
                FunctionHelper.getAdWidthDp()
            )
        )
        admobBannerAdViewAllLarge?.adUnitId = admobId

        // Captures this call's view so the callbacks can tell whether it is still the held one.
        // For example, if A loads, then B loads, then A fails, the field is B, so B is neither
        // cleared nor marked.
        val largeView = admobBannerAdViewAllLarge
        admobBannerAdViewAllLarge?.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_banner_ad_clicked" )
                logAnalytics(firebaseAnalytics, "cs_banner_ad_clicked")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (admobBannerAdViewAllLarge === largeView) {
                    admobBannerAdViewAllLarge?.tag = false
                    admobBannerAdViewAllLarge = null
                }
                // Logging and analytics run even when the failure comes from a view that has since
                // been replaced.
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_banner_ad_failed ${loadAdError.message}" )
                logAnalytics(
                    firebaseAnalytics,
                    "cs_banner_ad_failed",
                    "code" to loadAdError.code.toString(),
                    "error" to loadAdError.message
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_banner_ad_impression" )
                logAnalytics(firebaseAnalytics, "cs_banner_ad_impression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (admobBannerAdViewAllLarge === largeView) {
                    admobBannerAdViewAllLarge?.tag = true
                    admobBannerAdLargeAllLoadTime = System.currentTimeMillis()
                }
                Log.e("AAAAAAAAAAAAAAA-Precache", "cs_banner_ad_loaded " )
                logAnalytics(firebaseAnalytics, "cs_banner_ad_loaded")
            }

        }

        admobBannerAdViewAllLarge?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Follows the same steps and identity checks as the large loader, but the caller supplies the
     * size and nothing is logged.
     */
    fun loadAdmobBannerAdAllSmall(context: Context?, admobId: String?, adSize: AdSize) {
        if (admobId == null || admobId.isEmpty() || context == null) {
            admobBannerAdViewAllSmall?.tag = false
            admobBannerAdViewAllSmall = null
            return
        }

        admobBannerAdViewAllSmall = AdView(context).apply {
            tag = false
        }
        admobBannerAdViewAllSmall?.setAdSize(adSize)
        admobBannerAdViewAllSmall?.adUnitId = admobId

        val smallView = admobBannerAdViewAllSmall
        admobBannerAdViewAllSmall?.adListener = object : AdListener() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                if (admobBannerAdViewAllSmall === smallView) {
                    admobBannerAdViewAllSmall?.tag = false
                    admobBannerAdViewAllSmall = null
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (admobBannerAdViewAllSmall === smallView) {
                    admobBannerAdViewAllSmall?.tag = true
                    admobBannerAdSmallAllLoadTime = System.currentTimeMillis()
                }
            }

        }

        admobBannerAdViewAllSmall?.loadAd(AdRequest.Builder().build())

    }


    /**
     * Either banner may be null. Calls reach only views still held, so a replaced view is not
     * paused.
     */
    fun pauseBannerAd() {
        admobBannerAdViewAllSmall?.pause()
        admobBannerAdViewAllLarge?.pause()
    }


    fun resumeBannerAd() {
        admobBannerAdViewAllSmall?.resume()
        admobBannerAdViewAllLarge?.resume()
    }


}
