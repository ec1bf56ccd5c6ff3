/*
 * Handles banner load results for IntroV1Activity. On failure it stops the shimmer and hides the
 * placeholder. On success it shows the placeholder and moves the activity's banner view into the
 * ad container in place of the shimmer. Both paths do no UI work once the activity is finishing,
 * because a result can arrive after the user has left.
 */
package com.dorrario.hd.themes.new_intro

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class IntroV1ActivityBannerAdListener(private val activity: IntroV1Activity) :
    AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        if (!this.activity.isFinishing) {
            this.activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
            this.activity.binding.adLayoutBanner.adPlaceholder.setVisibility(View.GONE)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        if (!this.activity.isFinishing) {
            this.activity.binding.adLayoutBanner.adPlaceholder.setVisibility(View.VISIBLE)
            // Clearing the container first means a repeat load never adds the banner twice.
            this.activity.binding.adLayoutBanner.adContainer.removeAllViews()
            this.activity.binding.adLayoutBanner.adContainer.visibility =
                View.VISIBLE

            this.activity.binding.adLayoutBanner.adContainer.addView(this.activity.admobBannerAdView)

            this.activity.binding.adLayoutBanner.shimmerFrame.stopShimmer()
            this.activity.binding.adLayoutBanner.shimmerFrame.visibility =
                View.GONE


            if (this.activity.admobBannerAdView != null) {
                // Tags the banner view with TRUE once it has been placed in the container.
                this.activity.admobBannerAdView!!.tag = java.lang.Boolean.TRUE

            }
        }
    }
}
