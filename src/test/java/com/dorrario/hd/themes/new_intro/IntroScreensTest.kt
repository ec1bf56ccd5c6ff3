/*
 * Runs the new-user path with the phone permissions granted. Skipping the intro pager must set the
 * intro flag and start the overlay-permission screen, which is then built from that same intent.
 * The overlay screen is checked once without the overlay permission, where its button opens the
 * system setting. It is checked again as a fresh instance after the permission is granted, where
 * it moves on to MainActivity.
 */
package com.dorrario.hd.themes.new_intro

import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** the intro pager opened from its own intent, then the overlay-permission step. */
@RunWith(RobolectricTestRunner::class)
class IntroScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun skippingTheIntroLeadsThroughTheOverlayStepToTheDialer() {
        // These are granted before the intro is built, so that the skip leads straight to the
        // overlay step asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, Intent(app, IntroActivity::class.java)).setup().get()
        intro.binding.buttonSkip.performClick()
        assertTrue(Preferences.getIntro(app))
        val toOverlay = shadowOf(intro).nextStartedActivity
        assertEquals(IntroOverlayPermissionActivity::class.java.name, toOverlay.component?.className)

        val overlay = Robolectric.buildActivity(IntroOverlayPermissionActivity::class.java, toOverlay).setup().get()
        // the grant button stands on the screen (the picture once pushed it below) and asks for the overlay setting
        val grant = overlay.binding.buttonGrantPermission
        // The button's top in window coordinates plus its height must not pass the bottom of the
        // decor view.
        assertTrue(IntArray(2).also { grant.getLocationInWindow(it) }[1] + grant.height <= overlay.window.decorView.height)
        grant.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(overlay).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        // A new instance built after the permission is set stands for coming back with it granted;
        // idling the main looper lets its posted work start MainActivity.
        Robolectric.buildActivity(IntroOverlayPermissionActivity::class.java, toOverlay).setup().get().let { granted ->
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(MainActivity::class.java.name, shadowOf(granted).nextStartedActivity.component?.className)
        }
        assertTrue(!overlay.isFinishing)
    }
}
