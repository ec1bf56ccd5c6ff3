package com.dorrario.hd.themes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.MobileAds
import mediaserver.MediaServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The media-server replacement (stubs/mediaserver) for one test, with the app's API URL pointed at it, and the
 * screens the test opens: destroyed, with the server stopped and ads unfilled, after the test.
 */
class MediaServerScreens : ExternalResource() {
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var server: MediaServer
    private val screens = ArrayList<ActivityController<*>>()

    override fun before() {
        server = MediaServer(File("stubs/mediaserver/data"), 4).start(0)
        Preferences.setAPIUrl(context, server.baseUrl())
    }

    override fun after() {
        screens.forEach { it.destroy() }
        server.stop()
        MobileAds.fillForTests = false
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup().get()

    /** Runs the main looper, past the download sheet's delays, until the condition holds (network on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }
}
