// Stand-in for the AdMob SDK (see com.google.android.gms.ads.MobileAds): the reward a shown rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
