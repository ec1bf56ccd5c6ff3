/*
 * Fills a LayoutAdNativeSmallBinding slot with one native ad. getAdmobNavAd requests the ad, then
 * either passes it to a caller's listener or, if the activity is still alive, draws it with show.
 * A missing id and a failed load both go through hide and then onFailed. FAQsActivity calls show
 * itself from its own AdLoader.
 */
package com.dorrario.hd.themes.helper

import android.app.Activity
import android.content.Context
import android.view.View
import com.dorrario.hd.themes.databinding.LayoutAdNativeSmallBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads one AdMob native ad into a screen's small ad slot: the shimmer runs until the ad arrives and
 * is drawn into the slot's NativeAdView (or handed to the screen's listener); with no ad id, or when none
 * is had, the slot is hidden.
 */
object Admobv5Connection {

    /**
     * context builds the loader; activity is only checked for finishing or destroyed. onLoaded and
     * onFailed default to no-ops.
     */
    fun getAdmobNavAd(
        context: Context,
        adId: String?,
        activity: Activity,
        slot: LayoutAdNativeSmallBinding,
        onLoaded: (NativeAd) -> Unit = {},
        onFailed: () -> Unit = {},
        listener: NativeAd.OnNativeAdLoadedListener? = null
    ) {
        // A null or "" id makes no request: the slot is hidden and onFailed runs at once.
        if (adId.isNullOrEmpty()) {
            hide(slot)
            onFailed()
            return
        }
        AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd ->
                // A screen's own listener (MainActivityCallbacks) stores and draws the ad itself.
                if (listener != null) return@forNativeAd listener.onNativeAdLoaded(nativeAd)
                // Reached only without a listener. An ad that lands after the activity has ended
                // is destroyed, and onLoaded is not called.
                if (activity.isFinishing || activity.isDestroyed) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                show(nativeAd, slot)
                // onLoaded gets the ad only after it is bound to the slot.
                onLoaded(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Failure hides the slot and calls onFailed even when a listener was given.
                    hide(slot)
                    onFailed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    internal fun show(nativeAd: NativeAd, slot: LayoutAdNativeSmallBinding) {
        val adView = slot.nativeAdView
        // Asset views are registered on the NativeAdView before setNativeAd, which needs them in
        // place to attach the ad to them.
        adView.headlineView = slot.headlineView
        adView.bodyView = slot.bodyView
        adView.callToActionView = slot.callToActionView
        adView.iconView = slot.iconView
        slot.headlineView.text = nativeAd.headline
        slot.bodyView.text = nativeAd.body
        // A missing body or call to action is made INVISIBLE and keeps its space, while a missing
        // icon is GONE and collapses.
        slot.bodyView.visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
        slot.callToActionView.text = nativeAd.callToAction
        slot.callToActionView.visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
        slot.iconView.setImageDrawable(nativeAd.icon?.drawable)
        slot.iconView.visibility = if (nativeAd.icon == null) View.GONE else View.VISIBLE
        adView.setNativeAd(nativeAd)
        slot.shimmerFrameLayout.stopShimmer()
        slot.shimmerFrameLayout.visibility = View.GONE
        adView.visibility = View.VISIBLE
    }

    private fun hide(slot: LayoutAdNativeSmallBinding) {
        slot.shimmerFrameLayout.stopShimmer()
        // Hides the whole slot root, not just the shimmer.
        slot.rootView.visibility = View.GONE
    }
}
