// Stand-in for the AdMob SDK (see MobileAds): the media of a native ad; the blank ads here have none.
package com.google.android.gms.ads;

public interface MediaContent {
}
