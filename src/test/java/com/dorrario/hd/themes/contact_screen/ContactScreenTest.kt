/*
 * Exercises ContactActivity in three ways: as an entry point that redirects through a chain of
 * start-up checks, as a searchable contact list that opens a details screen, and in pick mode that
 * returns a result. Every test builds the activity through open(), which records each controller
 * so tearDown can destroy them all. setUp grants the contacts permissions and installs
 * PhoneProviders before any test seeds contacts. The checks are driven by the "on_board" and
 * "languageSelected" keys in the "preference" file, the fine-location permission, the overlay
 * setting and the launch count kept by Preferences.
 */
package com.dorrario.hd.themes.contact_screen

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_info.PhoneProviders.Companion.waitFor
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.new_intro.IntroLocationPermissionActivity
import com.dorrario.hd.themes.new_intro.IntroOverlayPermissionActivity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings

/** the contacts screen, opened by its own intent, with the dialer's start-up gates. */
@RunWith(RobolectricTestRunner::class)
class ContactScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same file name the start-up checks are expected to read, so writing keys here clears
     * those checks one by one.
     */
    private val prefs = app.getSharedPreferences("preference", Context.MODE_PRIVATE)
    private val opened = ArrayList<ActivityController<ContactActivity>>()
    private lateinit var providers: PhoneProviders

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        providers = PhoneProviders.install()
    }

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * setClass retargets the caller's intent at ContactActivity while keeping its extras, such as
     * isForPick. The default is an empty Intent. setup() runs the lifecycle up to resumed, so any
     * redirect has already happened when get() returns.
     */
    private fun open(intent: Intent = Intent()) =
        Robolectric.buildActivity(ContactActivity::class.java, intent.setClass(app, ContactActivity::class.java))
            .also { opened.add(it) }.setup().get()

    /**
     * Removes and returns the next intent the activity started, or null when it started none.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun eachUnfinishedStartStepRedirectsInTurnThenThePremiumScreenEveryFifthLaunch() {
        val toSplash = open().apply { assertTrue(isFinishing) }.next()
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertTrue(toSplash.getBooleanExtra("isFromDialer", false))

        // Each check is cleared only after its redirect is asserted, so every open() is expected
        // to stop at the earliest check still unmet; reordering these steps changes which screen
        // comes first.
        prefs.edit().putBoolean("on_board", true).apply()
        val toLanguage = open().apply { assertTrue(isFinishing) }.next()
        assertEquals(LanguageSelectActivity::class.java.name, toLanguage.component?.className)
        assertFalse(toLanguage.getBooleanExtra("isFromSetting", true))

        prefs.edit().putBoolean("languageSelected", true).apply()
        assertEquals(IntroLocationPermissionActivity::class.java.name, open().apply { assertTrue(isFinishing) }.next().component?.className)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(IntroOverlayPermissionActivity::class.java.name, open().apply { assertTrue(isFinishing) }.next().component?.className)

        ShadowSettings.setCanDrawOverlays(true)
        // With the count at 5, this open is expected to start ProV1Activity without finishing and
        // to store 6. The next open, made at 6, is expected to start nothing.
        Preferences.setAppLaunchCount(app, 5)
        val list = open()
        assertFalse(list.isFinishing)
        assertEquals(ProV1Activity::class.java.name, list.next().component?.className)
        assertEquals(6L, Preferences.getAppLaunchCount(app))
        assertEquals(null, shadowOf(open()).nextStartedActivity)
    }

    @Test
    fun listsContactsWithANumberSearchesAndOpensTheTappedOne() {
        // Clears all four start-up checks up front so the list itself stays on screen.
        prefs.edit().putBoolean("on_board", true).putBoolean("languageSelected", true).apply()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowSettings.setCanDrawOverlays(true)
        providers.addContact("Ada", listOf("5550101" to Phone.TYPE_MOBILE))
        val bob = providers.addContact("Bob", listOf("5550102" to Phone.TYPE_MOBILE))
        providers.addContact("Cy")

        val screen = open()
        val rows = screen.binding.recyclerviewContacts
        waitFor { rows.adapter?.itemCount == 2 }
        assertEquals(2, rows.adapter!!.itemCount)
        // Lower-case "bo" is expected to match "Bob", so the filter ignores case. Ada and Cy drop
        // out, leaving one row.
        screen.binding.editTextSearch.setText("bo")
        waitFor { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val details = screen.next()
        assertEquals(ContactInfoActivity::class.java.name, details.component?.className)
        assertEquals(bob, details.getStringExtra("lookupkey"))
        // The default passed is true, so this passes only if the extra is present and false.
        assertFalse(details.getBooleanExtra("needToShowRecent", true))
    }

    // pick mode skips the start-up gates and returns the tapped contact's lookup key
    @Test
    fun pickModeReturnsTheLookupKeyWithoutTheStartUpGates() {
        val ada = providers.addContact("Ada", listOf("5550101" to Phone.TYPE_MOBILE))
        val picker = open(Intent().putExtra("isForPick", true))
        // None of the start-up keys are set in this test, so staying open shows that the isForPick
        // extra bypasses those checks.
        assertFalse(picker.isFinishing)
        val rows = picker.binding.recyclerviewContacts
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(ada, shadowOf(picker).resultIntent.getStringExtra("lookupkey"))
    }
}
