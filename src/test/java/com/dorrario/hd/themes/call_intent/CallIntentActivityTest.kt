/*
 * Launches CallIntentActivity under Robolectric with an ACTION_CALL intent for a tel: number, then
 * uses the shadow TelecomManager to check which call, if any, it places and whether the screen
 * finishes. setUp grants the call and phone-state permissions and registers one enabled
 * call-provider account, sim1, before each test. Each test changes only the default outgoing
 * account or whether sim1 stays registered, then calls launch.
 */
package com.dorrario.hd.themes.call_intent

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.select_sim.SelectSIMDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallIntentActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use fetches the shadow of the current
     * TelecomManager service, whose recorded outgoing calls the tests read.
     */
    private val telecom get() = shadowOf(app.getSystemService(TelecomManager::class.java))
    /**
     * The only account every test starts with; the same handle is used for registration, default
     * selection and the check on the placed call's extras.
     */
    private val sim1 = PhoneAccountHandle(ComponentName("com.android.phone", "Sim"), "sim1")

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS
        )
        // CAPABILITY_CALL_PROVIDER plus enabled lets the account count as a usable SIM.
        app.getSystemService(TelecomManager::class.java).registerPhoneAccount(
            PhoneAccount.builder(sim1, "SIM 1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()
        )
    }

    /**
     * Idling the main looper after setup lets work the activity posted during its start (placing
     * the call, showing the chooser, finishing) run before any assertion.
     */
    private fun launch() = Robolectric.buildActivity(
        CallIntentActivity::class.java, Intent(Intent.ACTION_CALL, Uri.parse("tel:5551234"))
    ).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    // another app's ACTION_CALL tel: is placed on the default SIM and the screen closes
    @Test
    fun callIsPlacedOnTheDefaultSim() {
        // Making sim1 the default for the tel scheme is what lets the call go out without the
        // chooser.
        telecom.setDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL, sim1)
        val activity = launch().get()
        val placed = telecom.lastOutgoingCall
        assertEquals("5551234", placed.address.schemeSpecificPart)
        // The chosen account travels in the call extras under EXTRA_PHONE_ACCOUNT_HANDLE, so this
        // checks the SIM as well as the number.
        assertEquals(sim1, placed.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, PhoneAccountHandle::class.java))
        assertTrue(activity.isFinishing)
    }

    // With no default SIM the chooser opens; closing it closes the screen without a call
    @Test
    fun withoutDefaultSimTheChooserOpensAndClosingItEnds() {
        val activity = launch().get()
        // The chooser is found only by the literal tag "javaClass", which must match the tag the
        // activity uses when it shows SelectSIMDialog.
        val dialog = activity.supportFragmentManager.findFragmentByTag("javaClass") as SelectSIMDialog
        assertEquals("5551234", dialog.phoneNumber)
        assertFalse(activity.isFinishing)
        // Dismissing without a choice; the looper must be idled for the dismiss handling to run
        // before isFinishing is read.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(telecom.allOutgoingCalls.isEmpty())
    }

    // With no SIM at all the screen shows the no-SIM toast and closes, placing no call
    @Test
    fun withoutAnySimTheScreenCloses() {
        // With its only account removed there is no SIM, and the activity is expected to finish
        // without placing anything.
        app.getSystemService(TelecomManager::class.java).unregisterPhoneAccount(sim1)
        val activity = launch().get()
        assertTrue(activity.isFinishing)
        assertTrue(telecom.allOutgoingCalls.isEmpty())
    }
}
