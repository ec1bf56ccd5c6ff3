/*
 * Walks the onboarding wizard by tapping its Next button, idling the main looper after each tap so
 * every page change the click posts has run before the next check. Between rounds of taps the test
 * changes the fake system state, first granting permissions and then adding a held role. The
 * wizard must not finish, and must not set the intro flag, until both are in place.
 */
package com.dorrario.hd.themes.on_board

import android.Manifest
import android.app.Application
import android.app.role.RoleManager
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** the old onboarding wizard, opened from its own intent. */
@RunWith(RobolectricTestRunner::class)
class OnBoardTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The permission slide holds the wizard until the permissions are granted, then the caller-ID slide until
    // the app holds the role it asks for (one only available is not enough); Done then marks onboarding done
    // and goes on to the location step
    @Test
    fun wizardWaitsForPermissionsThenFinishesOnboarding() {
        app.getSharedPreferences("preference", 0).edit().putBoolean("languageSelected", true).apply()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_DIALER)
        val wizard = Robolectric.buildActivity(OnBoardActivity::class.java, Intent(app, OnBoardActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Next is found by position: the content root's first child, then that child's second
        // child (the bottom bar), then the bar's second child. Any change to that layout order
        // breaks this lookup.
        val bar = (wizard.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        val next = bar.getChildAt(1) as Button
        // Five taps without the permissions granted must leave the wizard open and the intro flag
        // unset.
        repeat(5) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(wizard.isFinishing)
        assertFalse(Preferences.getIntro(app))

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
        // Two more taps after granting move past the permission slide to the caller-ID slide,
        // where the wizard stops again.
        repeat(2) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(wizard.isFinishing)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Preferences.getIntro(app))
        assertTrue(wizard.isFinishing)
        assertEquals(OnBoardLocationActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component?.className)
    }
}
