/*
 * Robolectric tests that start the legacy home screen, its intro wizard, the call-screen settings
 * and the promo screen, then check which activity each tap starts next. Before each test a local
 * ThemeServer serves the files under stubs/themeserver/data, its URL is stored with
 * User.setAdlink, and both WIFI and MOBILE networks are reported as connected. A payload stored in
 * Preferences makes the user a payer; without one he is a free user. The intro flag in
 * MyPreferences decides whether the home screen sends him to the intro or to the wizard. Every
 * activity built through start is torn down after the test, and the server is stopped.
 */
package com.dorrario.hd.themes

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.preference.CheckBoxPreference
import android.widget.TextView
import android.view.View
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.dorrario.hd.themes.adapter.HomeGirdTwoAdapter
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.intro.IntroSlide8
import com.dorrario.hd.themes.intro.IntroSlide9
import com.dorrario.hd.themes.intro.PermissionSlide
import com.dorrario.hd.themes.lib.User
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.util.MyPreferences
import com.mikepenz.materialdrawer.Drawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import themeserver.ThemeServer
import java.io.File

// the legacy home, its menu pages, the permission wizard, the call-screen settings, the house promo
@RunWith(RobolectricTestRunner::class)
class LegacyHomeTest {
    /**
     * The application context that the app's preference helpers and the shadowed system services
     * all share.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Controllers built by start, kept so stop can take each one down; an activity built directly
     * with Robolectric.buildActivity has to be added by hand.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    private lateinit var server: ThemeServer

    @Before
    fun promoServerAndNetwork() {
        // The app reads its promo data and house-app list from this server's url(), so the screens
        // under test see the contents of the data folder.
        server = ThemeServer(File("stubs/themeserver/data"), 0)
        User.setAdlink(app, server.url())
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Both network types are registered as connected, so a connection is found whichever type
        // the app asks for.
        for ((type, name) in listOf(ConnectivityManager.TYPE_WIFI to "WIFI", ConnectivityManager.TYPE_MOBILE to "MOBILE")) {
            val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
            // ShadowNetworkInfo.newInstance leaves the type name unset, so it is written by
            // reflection so that getTypeName returns "WIFI" or "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", name)
            cm.setNetworkInfo(type, info)
        }
    }

    @After
    fun stop() {
        // Setup left each activity resumed, so it is walked back through pause, stop and destroy
        // in lifecycle order.
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * setup() drives the activity through create, start and resume, and the activity is returned
     * ready for view lookups.
     */
    private fun <T : android.app.Activity> start(type: Class<T>) = Robolectric.buildActivity(type).also { screens += it }.setup().get()

    /**
     * Polls the condition for up to 10 s. Between checks it idles the main looper, so results that
     * background threads post there get delivered.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more, so a result that arrived on the last idle still
        // passes, while a timeout fails the test here.
        assertTrue(what())
    }

    /**
     * The home screen keeps its material drawer in a private field named result, so the drawer is
     * read by reflection.
     */
    private fun drawer(home: NewHomeActivity) = ReflectionHelpers.getField<Drawer>(home, "result")

    // the first run opens the intro, later runs the wizard while grants are missing; a free user gets
    // the banner and the Become VIP item, the call blocker sends him to the purchase screen, Back asks for a rating
    @Test
    fun homeForAFreeUser() {
        // With the intro flag at its default, the first start of the home screen forwards to
        // AppIntroActivity.
        assertEquals(AppIntroActivity::class.java.name, shadowOf(start(NewHomeActivity::class.java)).nextStartedActivity.component!!.className)
        // Marks the intro as done, so the next start goes past it.
        MyPreferences.setIntro(app, false)
        val home = start(NewHomeActivity::class.java)
        // No permissions are granted in this test, so the home screen starts the permission
        // wizard.
        assertEquals(PermissionDialerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tappx_banner).visibility)
        assertNotNull(drawer(home).getDrawerItem(1L))
        // Passing true fires the drawer's click listener, as a real tap would.
        drawer(home).setSelection(2L, true)
        assertEquals(ProV1Activity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Back does not finish the home screen; it shows a dialog and the activity stays alive.
        home.onBackPressed()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(home.isFinishing)
    }

    // premium gates: a payer has no banner and no Become VIP, the call blocker opens; the billing stand-in's
    // unpaid answer leaves his purchase in place
    @Test
    fun homeForAPayer() {
        // Any stored payload makes a payer; the same value is read back at the end to show the
        // screen's checks left it unchanged.
        Preferences.setPayload(app, "token")
        MyPreferences.setIntro(app, false)
        val home = start(NewHomeActivity::class.java)
        assertEquals(View.GONE, home.findViewById<View>(R.id.tappx_banner).visibility)
        assertNull(drawer(home).getDrawerItem(1L))
        // Drops whatever the launch started, so the next read returns only the activity the drawer
        // tap started.
        shadowOf(home).clearNextStartedActivities()
        drawer(home).setSelection(2L, true)
        assertEquals("com.dorrario.hd.themes.call_blocker.CallBlockerActivity", shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("token", MyPreferences.getPayload(app))
    }

    // the second page: feedback mail, rating, and the promo server's house apps, each opening its store listing
    @Test
    fun feedbackRateAndHouseApps() {
        MyPreferences.setIntro(app, false)
        val home = start(NewHomeActivity::class.java)
        val pager = home.findViewById<ViewPager>(R.id.viewpager_home)
        // ViewPager creates its pages in onMeasure, so the idle and the explicit measure and
        // layout are what build page 1 and its neighbours.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        pager.measure(1080, 1920); pager.layout(0, 0, 1080, 1920)
        // The pager also keeps neighbouring pages, so the grid is picked by its adapter type;
        // single fails if no grid or more than one matches.
        val grid = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<GridView>(R.id.gridview_home) }
            .single { it.adapter is HomeGirdTwoAdapter }
        // The positions tapped below only exist once the house apps have arrived and the count has
        // reached 6.
        waitFor { grid.adapter.count == 6 }
        // The item is clicked with a null view, and the activity the click started is returned.
        fun tap(position: Int) = grid.performItemClick(null, position, 0).let { shadowOf(home).nextStartedActivity }
        // The started intent wraps the send intent in EXTRA_INTENT, the way a chooser intent does.
        assertEquals(Intent.ACTION_SEND, tap(0).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals("market://details?id=" + app.packageName, tap(1).dataString)
        // Position 2 is the first house app from the server data.
        assertEquals("market://details?id=com.dorrario.hd.flash", tap(2).dataString)
    }

    // the wizard shows a page per missing step and moves on only once it is done; at the end the intro is over
    @Test
    fun wizardWaitsForEachStep() {
        val intro = start(AppIntroActivity::class.java)
        // The Next button has no id lookup here; it is the second child of the layout root under
        // android.R.id.content.
        val next = intro.findViewById<android.view.ViewGroup>(android.R.id.content).let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(1) }
        fun page() = intro.supportFragmentManager.fragments.single()
        assertTrue(page() is PermissionSlide)
        // Without the grants, Next stays on the permission page.
        next.performClick()
        assertTrue(page() is PermissionSlide)
        shadowOf(app).grantPermissions(*PermissionSlideGrants)
        next.performClick()
        assertTrue(page() is IntroSlide8)
        ShadowSettings.setCanDrawOverlays(true)
        next.performClick()
        assertTrue(page() is IntroSlide9)
        // The secure setting holds the listener as a "package/class" component name, which is how
        // access is granted here.
        android.provider.Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", app.packageName + "/" + NotificationAccessService::class.java.name)
        next.performClick()
        // After the last step the wizard finishes and clears the intro flag.
        assertTrue(intro.isFinishing)
        assertFalse(MyPreferences.getIntro(app))
    }

    // call-screen settings: the call-back screen is forced on for a free user, the call blocker row sends him
    // to the purchase screen; the default theme's own settings hold the animation the call screen reads
    @Test
    fun settingsGateTheFreeUser() {
        val page = start(CallscreenSettingActivity::class.java)
        // The settings are a platform PreferenceFragment placed in the content view.
        val settings = page.fragmentManager.findFragmentById(android.R.id.content) as Settings
        val callback = settings.findPreference("prefcallback") as CheckBoxPreference
        assertTrue(callback.isChecked)
        // For a free user the call-back box is both checked and disabled, so he cannot turn it
        // off.
        assertFalse(callback.isEnabled)
        // The row's click listener is called directly and the activity it started is returned.
        fun click(key: String) = settings.findPreference(key).let { it.onPreferenceClickListener.onPreferenceClick(it) }
            .let { shadowOf(page).nextStartedActivity }
        assertEquals(ProV1Activity::class.java.name, click("prefcallblocker").component!!.className)
        val themeSettings = click("prefthemesetting")
        assertEquals(ThemeSettingsActivity::class.java.name, themeSettings.component!!.className)
        // Built with the intent the settings row sent, so its extras reach the activity; it is
        // added to screens so it gets torn down.
        val theme = Robolectric.buildActivity(ThemeSettingsActivity::class.java, themeSettings).also { screens += it }.setup().get()
        ((theme.fragmentManager.findFragmentById(android.R.id.content) as android.preference.PreferenceFragment)
            .findPreference("prefanimation") as android.preference.ListPreference).value = "3"
        assertEquals(3, MyPreferences.getAnimation(app))
    }

    // the house promo names its app and sends the install tap to the store listing
    @Test
    fun housePromoOpensTheStoreListing() {
        val promo = start(InterstitialActivity::class.java)
        // The app name comes from the promo data that the server serves.
        assertEquals("Photool - PIP Photo Effects", promo.findViewById<TextView>(R.id.txt_appname).text.toString())
        promo.findViewById<android.view.View>(R.id.btn_install).performClick()
        val store = shadowOf(promo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.photool", store.dataString)
        // No thanks closes the promo without starting anything else.
        promo.findViewById<android.view.View>(R.id.txt_nothanks).performClick()
        assertTrue(promo.isFinishing)
    }

    /**
     * This is declared after the tests, but Kotlin runs property initializers when the instance is
     * constructed, so it is set before any test method uses it.
     */
    private val PermissionSlideGrants = arrayOf(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE)
}
