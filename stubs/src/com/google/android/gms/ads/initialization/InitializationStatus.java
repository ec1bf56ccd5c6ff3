// Stand-in for the AdMob SDK (see com.google.android.gms.ads.MobileAds): the empty status that initialize()
// hands out; no mediation adapters are started.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
