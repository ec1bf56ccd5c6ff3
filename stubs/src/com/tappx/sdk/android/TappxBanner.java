// Stand-in for the Tappx SDK's banner (not on Maven Central; an ad service, not rebuilt): a plain FrameLayout
// showing nothing; loadAd() gets no fill, so the banner stays empty.
package com.tappx.sdk.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {

    public enum AdSize { SMART_BANNER, BANNER_320x50, BANNER_728x90 }

    private AdSize adSize;

    public TappxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
    }

    public void destroy() {
        removeAllViews();
    }
}
