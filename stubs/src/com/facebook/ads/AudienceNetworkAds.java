// Stand-in for Meta Audience Network's AudienceNetworkAds (an ad SDK, not rebuilt): initialising only
// marks it initialised; no ad network is reached.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
