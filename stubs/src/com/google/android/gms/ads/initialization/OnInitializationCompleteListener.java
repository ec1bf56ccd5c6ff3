// Stand-in for the AdMob SDK (see com.google.android.gms.ads.MobileAds): called once initialize() is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
