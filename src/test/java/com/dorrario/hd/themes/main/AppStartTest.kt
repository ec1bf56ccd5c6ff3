/*
 * Walks the launch chain screen by screen. Each activity is started from the Intent its
 * predecessor recorded, because Robolectric records started activities instead of launching them.
 * start builds an activity, sets it up, and drains the main looper. next consumes the latest
 * started Intent and asserts which class it targets. The shared preferences, the granted
 * permissions and the default-dialer role, all set beforehand, decide which branch each screen
 * takes.
 */
package com.dorrario.hd.themes.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.fragments.recent.RecentFragment
import com.dorrario.hd.themes.new_intro.IntroV1Activity
import com.dorrario.hd.themes.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as the launcher starts it, first run and later runs. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * setPackage limits resolution to this app's own activities.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Alternating idle() with short sleeps, twenty rounds of about 20 ms, gives tasks posted
        // from other threads time to reach the main looper and run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return activity
    }

    private fun next(activity: Activity, cls: Class<*>): Intent {
        // Consumes the recorded Intent, so each started activity can be checked only once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return intent
    }

    @Test
    fun firstRunGoesThroughSplashIntroAndLanguageToTheDialer() {
        // Confirms that the launcher Intent resolves to MainActivity, so the test starts the same
        // entry point the launcher would.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)?.activityInfo?.name)
        val dialer = start(MainActivity::class.java, launcher)
        // On a first run MainActivity finishes at once and hands off to the splash screen.
        assertTrue(dialer.isFinishing)
        val toSplash = next(dialer, SplashActivity::class.java)
        assertTrue(toSplash.getBooleanExtra("isFromDialer", false))

        val toIntro = next(start(SplashActivity::class.java, toSplash), IntroV1Activity::class.java)
        // The permissions are granted before the intro starts, so its grant button can move
        // straight on to language selection.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
        val intro = start(IntroV1Activity::class.java, toIntro)
        intro.binding.buttonGrantPermission.performClick()
        val toLanguage = next(intro, LanguageSelectActivity::class.java)
        // The default of true makes a missing extra fail: the extra must be present and false.
        assertFalse(toLanguage.getBooleanExtra("isFromSetting", true))

        val language = start(LanguageSelectActivity::class.java, toLanguage)
        val list = language.findViewById<RecyclerView>(R.id.recyclerview_language)
        // The row at adapter position 2 is expected to be French, as the stored code checked below
        // shows. The !! fails if that row has not been laid out.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        language.findViewById<android.view.View>(R.id.image_done).performClick()
        val toDialer = next(language, MainActivity::class.java)
        assertTrue(Preferences.isLanguageSelected(app))
        assertEquals("fr", Preferences.getAppLanguageCode(app))

        val main = start(MainActivity::class.java, toDialer)
        assertFalse(main.isFinishing)
    }

    @Test
    fun laterRunOpensTheTabChosenInSettings() {
        PhoneProviders.install()
        // Marks onboarding and language selection as done, so MainActivity skips the splash
        // screen.
        app.getSharedPreferences("preference", 0).edit().putBoolean("on_board", true)
            .putBoolean("languageSelected", true).putInt("dialer_setting", 2).apply()
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
        val main = start(MainActivity::class.java, launcher)
        assertFalse(main.isFinishing)
        // Dialer setting 2 is expected to yield flag 3 and the recents fragment, so the stored
        // setting and the flag are different numbers.
        assertEquals(3, main.flag)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container_layout) is RecentFragment)
    }

    // as the default dialer the splash skips the intro, marks onboarding done and opens the dialer
    @Test
    fun splashSendsTheDefaultDialerStraightToTheDialer() {
        // Making the app the default dialer is the condition that lets the splash screen bypass
        // the intro.
        shadowOf(app.getSystemService(android.telecom.TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val splash = start(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("isFromDialer", true))
        val toDialer = next(splash, MainActivity::class.java)
        assertTrue(toDialer.getBooleanExtra("isFromIntro", false))
        // The splash screen itself records the intro as done.
        assertTrue(Preferences.getIntro(app))
    }
}
