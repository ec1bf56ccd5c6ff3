/*
 * Updates the main activity's banner area when the AdMob banner load succeeds or fails. On failure
 * it stops the shimmer and hides the placeholder. On success it moves the activity's banner view
 * into the container, shows it and hides the shimmer. Both callbacks skip all UI work once the
 * activity is finishing.
 */
package com.dorrario.hd.themes.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import android.widget.LinearLayout

class AdBannerListener(private val activity: MainActivity) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        if (!activity.isFinishing) {
            this.activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
            this.activity.binding.adLayoutBanner.adPlaceholder.visibility = View.GONE
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        if (!activity.isFinishing) {
            activity.binding.adLayoutBanner.adPlaceholder.visibility = View.VISIBLE
            // Clearing the container before adding keeps a repeated onAdLoaded from adding the
            // same view twice, since adding a view that already has a parent throws.
            activity.binding.adLayoutBanner.adContainer.removeAllViews()
            activity.binding.adLayoutBanner.adContainer.visibility = View.VISIBLE
            activity.binding.adLayoutBanner.adContainer.addView(activity.admobBannerAdView)
            activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
            activity.binding.adLayoutBanner.shimmerFrame.visibility = View.GONE
            val admobBannerAdView: View? = activity.admobBannerAdView
            // The banner view is tagged true only after it has been placed and shown.
            admobBannerAdView?.setTag(true)
        }
    }
}
