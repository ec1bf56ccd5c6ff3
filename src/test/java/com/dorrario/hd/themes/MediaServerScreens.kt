package com.dorrario.hd.themes

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment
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
 * The media-server replacement (stubs/mediaserver) for one test, its URL published as Remote Config's
 * web_service_url (the stand-in's "remoteconfig." property, cleared after), and the app as the launcher starts
 * it on a later run: the dialer's fetch stores the URL, its settings rows open the screens. The screens the test
 * opens are destroyed, with the server stopped and ads unfilled, after the test.
 */
class MediaServerScreens : ExternalResource() {
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var server: MediaServer
    private lateinit var dialer: MainActivity
    private val screens = ArrayList<ActivityController<*>>()

    override fun before() {
        server = MediaServer(File("stubs/mediaserver/data"), 4).start(0)
        System.setProperty("remoteconfig.web_service_url", server.baseUrl())
        context.getSharedPreferences("preference", 0).edit().putBoolean("on_board", true)
            .putBoolean("languageSelected", true).apply()
        PhoneProviders.install()
        shadowOf(context as Application).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        @Suppress("UNCHECKED_CAST")
        dialer = open(Class.forName(context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name) as Class<MainActivity>, launcher)
        shadowOf(Looper.getMainLooper()).idle()
        dialer.binding.viewSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun after() {
        screens.forEach { it.destroy() }
        server.stop()
        System.clearProperty("remoteconfig.web_service_url")
        MobileAds.fillForTests = false
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup().get()

    /** The screen that the dialer's settings [row] opens (the last one it started). */
    fun <T : Activity> open(row: (SettingFragment) -> View): T {
        row(dialer.settingFragment!!).performClick()
        var intent: Intent? = null
        while (true) intent = shadowOf(dialer).nextStartedActivity ?: break
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent!!.component!!.className) as Class<T>, intent)
    }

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
