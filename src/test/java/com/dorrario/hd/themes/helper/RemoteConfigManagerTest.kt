/*
 * Seeds Preferences with ad settings opposite to the expected fetch results, runs
 * RemoteConfigManager.fetch, and expects every value to be overwritten. FirebaseApp is initialised
 * inside the test and cleared afterwards, so each test starts without a default app.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.models.SplashAdType
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    // the defaults of R.xml.remote_config_defaults replace stale ad settings, under the keys Preferences reads
    @Test
    fun fetchStoresRemoteValuesWherePreferencesReadsThem() {
        FirebaseApp.initializeApp(context)
        Preferences.setPrecacheEnable(context, true)
        Preferences.setSplashAdType(context, "app_open")
        Preferences.setOpenAdDisplay(context, true)
        Preferences.setDialerBottomAdDisplay(context, true)

        // The fetch callback counts the latch down. Idling the main looper runs queued callbacks,
        // and the bounded await makes a missing callback fail the test instead of hanging it.
        val done = CountDownLatch(1)
        RemoteConfigManager.fetch(context) { done.countDown() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done.await(5, TimeUnit.SECONDS))

        assertEquals(false, Preferences.isPrecacheEnable(context))
        assertEquals(SplashAdType.INTERSTITIAL, Preferences.getSplashAdType(context))
        assertFalse(Preferences.isOpenAdDisplay(context))
        assertFalse(Preferences.isDialerBottomAdDisplay(context))
    }
}
