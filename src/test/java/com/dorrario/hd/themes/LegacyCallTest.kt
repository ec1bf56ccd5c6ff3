/*
 * Drives the call receiver and the overlay services directly and reads the outcomes from
 * Robolectric shadows. Started services come from the application shadow's queue, and laid
 * overlays come from the window manager shadow's view list. The block list lives in MyPreferences
 * as a comma-led string, and premium state is the payload in Preferences; each test sets these to
 * choose a branch.
 */
package com.dorrario.hd.themes

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.util.MyPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

// the legacy call overlays, the post-call overlay and the call-back reminder
@RunWith(RobolectricTestRunner::class)
class LegacyCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The window manager shadow records every view added to it, so the overlays can be inspected
     * without anything being drawn.
     */
    private fun overlays(): List<android.view.View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    // an outgoing call handed to the receiver (no filter routes one to it) starts the own package's
    // OutService, which lays its overlay with the number
    @Test
    fun outgoingCallShowsTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
        app.sendBroadcast(Intent("android.intent.action.NEW_OUTGOING_CALL").setClass(app, CallBroadcastRececeiver::class.java)
            .putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234567"))
        // Idling the main looper delivers the broadcast to onReceive before the started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, OutService::class.java), started.component)

        // The service is built from the very intent the receiver started, so its number extra
        // reaches onStartCommand unchanged.
        Robolectric.buildService(OutService::class.java, started).create().startCommand(0, 1)
        val overlay = overlays().single()
        assertEquals("5551234567", overlay.findViewById<TextView>(R.id.txt_contact_number).text.toString())
        // No contacts provider is set up here, and the name field shows "Unknown".
        assertEquals("Unknown", overlay.findViewById<TextView>(R.id.txt_contact_name).text.toString())
    }

    // a ringing number whose last 10 digits are on the block list is ended, no overlay starts
    @Test
    fun blockListMatchesTheLastTenDigits() {
        ShadowSettings.setCanDrawOverlays(true)
        // Entries are stored with a leading comma, the same form the block buttons produce in the
        // asserts below.
        MyPreferences.setBlockString(app, ",111,9876543210")
        // Calls onReceive directly and returns the next service started, or null when none was.
        fun ring(number: String): Intent? {
            CallBroadcastRececeiver().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
            return shadowOf(app).nextStartedService
        }
        // "+919876543210" is longer than the stored entry, but its last ten digits equal it, so no
        // service starts.
        assertNull(ring("+919876543210"))
        // "5550001111" ends in "111", which is a stored entry, yet it still rings through. A
        // shared tail is therefore not enough to block. The number reaches the service under
        // "OutNumber".
        assertEquals("5550001111", ring("5550001111")!!.getStringExtra("OutNumber"))
    }

    // the post-call overlay shows the caller; its block button is a premium gate that answers unpaid
    @Test
    fun callBackOverlayBlocksOnlyForPayers() {
        val intent = Intent(app, ServiceCallBackActivity::class.java).putExtra("Number", "5552223333").putExtra("Name", "Ann")
        fun tapBlock() {
            // Each tap builds a fresh service and destroys it afterwards, so the second round lays
            // a new overlay, which last() picks.
            val service = Robolectric.buildService(ServiceCallBackActivity::class.java, intent).create().startCommand(0, 1)
            // Runs work posted up to one second ahead, so anything the service schedules shortly
            // after start has happened before the overlay is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            val root = overlays().last()
            assertEquals("Ann", root.findViewById<TextView>(R.id.txt_call_back_contact_name).text.toString())
            root.findViewById<android.view.View>(R.id.ic_callback_block).performClick()
            service.destroy()
        }
        tapBlock()
        assertEquals("", MyPreferences.getBlockString(app))
        Preferences.setPayload(app, "token")
        tapBlock()
        // With a payload set, the same tap appends the number with its leading comma.
        assertEquals(",5552223333", MyPreferences.getBlockString(app))
    }
}
