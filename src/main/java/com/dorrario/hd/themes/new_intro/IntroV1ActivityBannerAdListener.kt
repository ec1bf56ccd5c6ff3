package com.dorrario.hd.themes.new_intro

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Holds the activity directly and checks isFinishing before touching its views, so callbacks that
 * arrive once the activity is finishing change nothing.
 */
internal class IntroV1ActivityBannerAdListener(private val activity: IntroV1Activity) :
    AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        if (!this.activity.isFinishing) {
            this.activity.binding.adLayoutBanner.pno.stopShimmer()
            this.activity.binding.adLayoutBanner.fkw.setVisibility(View.GONE)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        if (!this.activity.isFinishing) {
            this.activity.binding.adLayoutBanner.fkw.setVisibility(View.VISIBLE)
            // Clearing le first means a repeat load never adds the banner twice.
            this.activity.binding.adLayoutBanner.le.removeAllViews()
            this.activity.binding.adLayoutBanner.le.visibility =
                View.VISIBLE

            this.activity.binding.adLayoutBanner.le.addView(this.activity.admobBannerAdView)

            this.activity.binding.adLayoutBanner.pno.stopShimmer()
            this.activity.binding.adLayoutBanner.pno.visibility =
                View.GONE


            if (this.activity.admobBannerAdView != null) {
                this.activity.admobBannerAdView!!.tag = java.lang.Boolean.TRUE

            }
        }
    }
}
