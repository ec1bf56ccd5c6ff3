package com.dorrario.hd.themes.helper

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

/**
 * Starts Meta's Audience Network SDK once (the onboarding screens call it with the other ad SDKs).
 */
object AudienceNetworkInitializeHelper {
    fun initialize(context: Context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context)
        }
    }
}
