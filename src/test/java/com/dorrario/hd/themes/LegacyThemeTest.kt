/*
 * Robolectric tests for the call-screen and dialer theme lists, which the app loads from a local
 * ThemeServer whose URL is stored with User.setlink before each test. featuredGrid lays out an
 * activity's pager so its first page exists, then waits until that page's grid has an adapter.
 * themeIds reads each item's themeID from that adapter in order, including an ad slot "LoadAd"
 * when one is present. A payload in Preferences makes the user a payer, and the lists then come
 * without ad slots. The server is stopped after each test.
 */
package com.dorrario.hd.themes

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.lib.User
import com.dorrario.hd.themes.util.MyPreferences
import org.apache.http.message.BasicNameValuePair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import themeserver.ThemeServer
import java.io.File

// call-screen and dialer themes: featured list from the theme server, preview, like, apply
@RunWith(RobolectricTestRunner::class)
class LegacyThemeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ThemeServer

    @Before
    fun startServer() {
        server = ThemeServer(File("stubs/themeserver/data"), 0)
        // Stores the server URL as the link that the theme lists and previews are requested from.
        User.setlink(app, server.url())
        // the tabs look for a connected network whose type name is WIFI or MOBILE
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        for ((type, name) in listOf(ConnectivityManager.TYPE_WIFI to "WIFI", ConnectivityManager.TYPE_MOBILE to "MOBILE")) {
            val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
            ReflectionHelpers.setField(info, "mTypeName", name)
            cm.setNetworkInfo(type, info)
        }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for up to 10 s, idling the main looper between sleeps so that results fetched on other
     * threads reach the views. The final assert fails the test on a timeout.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    private fun featuredGrid(activity: android.app.Activity): GridView {
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // ViewPager creates its pages during measure, so without this pass the pager has no child
        // to read.
        pager.measure(1080, 1920); pager.layout(0, 0, 1080, 1920)
        // The pager is on item 0, so child 0 is the featured page.
        val grid = pager.getChildAt(0).findViewById<GridView>(R.id.myGrid)
        // The list is fetched asynchronously, so the adapter only appears once the response is
        // handled.
        waitFor { grid.adapter != null }
        return grid
    }

    /**
     * Casting to FeaturedThemeAdapter fails the test if the grid holds another adapter; the ids
     * come from the adapter's data, ad slots included.
     */
    private fun themeIds(grid: GridView) = (0 until grid.adapter.count).map {
        (grid.adapter as com.dorrario.hd.themes.adapter.FeaturedThemeAdapter).mThemeData[it].themeID
    }

    // the featured call themes come from the server (an ad slot first for free users), a tap opens
    // the preview with the theme's frames, and a like reaches the server
    @Test
    fun featuredThemePreviewAndLike() {
        val themes = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        val grid = featuredGrid(themes)
        assertEquals(listOf("LoadAd", "11", "12", "13"), themeIds(grid))
        // A real item view from getView is passed, so any listener that reads the clicked view
        // gets one; position 3 is theme "13".
        grid.performItemClick(grid.adapter.getView(3, null, grid), 3, 0)
        val preview = shadowOf(themes).nextStartedActivity
        assertEquals("com.dorrario.hd.ios.rosegold", preview.getStringExtra("ThemePackage"))

        // The preview is built from the exact intent the list started, so it receives the list's
        // extras.
        val screen = Robolectric.buildActivity(ThemePreviewActivity::class.java, preview).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.pager)
        waitFor { pager.adapter != null }
        assertEquals(2 + 1, pager.adapter!!.count) // two frames and, for a free user, the ad page
        screen.findViewById<android.view.View>(R.id.btn_fav).performClick()
        // The like is first recorded locally; waiting on it lets the request to the server finish.
        waitFor { MyPreferences.getLikePackage(app).contains("com.dorrario.hd.ios.rosegold") }
        // The list is read straight from the server, so the assertion checks the server's stored
        // count rather than the app's copy.
        val list = JSONParser().makeHttpRequest(server.url() + "vsmode/CallScreenThemes/api.php", "POST",
            listOf(BasicNameValuePair("Theme", "true")))
        assertEquals("561", list.getJSONObject("3").getString("FavCount"))
    }

    // a theme the server holds no frames for lets its preview go: the progress dialog closes
    @Test
    fun previewWithoutFramesClosesItsProgress() {
        val intent = android.content.Intent(app, ThemePreviewActivity::class.java)
            .putExtra("ThemeID", "99").putExtra("ThemeTitle", "None").putExtra("ThemePackage", "com.dorrario.hd.ios.none")
        Robolectric.buildActivity(ThemePreviewActivity::class.java, intent).setup()
        // getLatestDialog is null until a dialog has been shown, so this only passes once a dialog
        // exists and is no longer showing.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    // payers get the list without ad slots; the dialer list is its own
    @Test
    fun payersGetNoAdSlots() {
        // Stored before the activity starts, so the list is built without ad slots.
        Preferences.setPayload(app, "token")
        val dialerThemes = Robolectric.buildActivity(DialerThemeActivity::class.java).setup().get()
        assertEquals(listOf("21", "22"), themeIds(featuredGrid(dialerThemes)))
    }

    // the installed tab applies a theme (the app's own default) and confirms it
    @Test
    fun installedThemeIsApplied() {
        // A different package is stored first, so the assertion below shows that the tap replaced
        // it.
        MyPreferences.setCallThemePackage(app, "com.dorrario.hd.ios.gone")
        val themes = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        val pager = themes.findViewById<ViewPager>(R.id.pager)
        pager.currentItem = 1
        // The measure pass builds the installed tab's page along with its neighbours, so the grid
        // is found by adapter type.
        pager.measure(1080, 1920); pager.layout(0, 0, 1080, 1920)
        val grids = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<GridView>(R.id.myGrid) }
        waitFor { grids.any { it.adapter is com.dorrario.hd.themes.adapter.InstalledThemeAdapter } }
        val grid = grids.first { it.adapter is com.dorrario.hd.themes.adapter.InstalledThemeAdapter }
        // Position 0 is the app's own default theme, so applying it stores the app's package name.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        assertEquals(app.packageName, MyPreferences.getCallThemePackage(app))
        val message = shadowOf(themes).nextStartedActivity
        assertEquals("Default Theme", message.getCharSequenceExtra("ThemeName").toString())
        // After applying the theme, the list closes and starts a confirmation screen that carries
        // the theme's name.
        assertTrue(themes.isFinishing)
    }
}
