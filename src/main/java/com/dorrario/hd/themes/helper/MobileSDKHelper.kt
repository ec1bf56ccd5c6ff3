package com.dorrario.hd.themes.helper

import android.content.Context
import com.dorrario.hd.themes.models.AdIDV5

/**
 * Ad requests made ahead of the screens that show them.
 */
object MobileSDKHelper {
    /**
     * Precaches the after-call screen's ad from the V5 ad ids: its banner when the screen shows a
     * banner, else its native ad. An ad already held is dropped first, so one of each is kept.
     */
    fun hitRequestWithFullAdsV5(context: Context, adIds: AdIDV5?) {
        if (Preferences.isCallBackBanner(context) == true) {
            BannerAdUtils.destroyBannerAdAllLarge()
            BannerAdUtils.loadAdmobBannerAdAllLarge(context, adIds?.bCallBack)
        } else {
            NativeAdUtils.destroyNativeAd()
            NativeAdUtils.loadAdmobNativeAd(context, adIds?.nCallBack)
        }
    }
}
