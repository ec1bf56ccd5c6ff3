package com.dorrario.hd.themes.helper

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdUtilsTest {
    @After
    fun tearDown() {
        MobileAds.fillForTests = false
        NativeAdUtils.destroyNativeAd()
    }

    // the precached native ad of the after-call screen is kept once loaded and dropped on "no fill",
    // so the screen hides its ad slot instead of showing a stale ad
    @Test
    fun precachedAdIsKeptWhenLoadedAndDroppedOnNoFill() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        MobileAds.fillForTests = true
        NativeAdUtils.loadAdmobNativeAd(context, "native-unit")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(NativeAdUtils.getNativeAd())

        MobileAds.fillForTests = false
        NativeAdUtils.loadAdmobNativeAd(context, "native-unit")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(NativeAdUtils.getNativeAd())
    }
}
