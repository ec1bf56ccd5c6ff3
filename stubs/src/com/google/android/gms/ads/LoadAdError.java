// Stand-in for the AdMob SDK (see MobileAds): the error every load reports here ("no fill", code 3).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
