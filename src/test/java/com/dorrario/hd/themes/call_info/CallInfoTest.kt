/*
 * Runs the after-call screens and the favourites tab over contact and call-log providers installed
 * for each test. It checks what each screen shows for a known or an unknown number and which call
 * intent each one starts. Each test adds contacts or calls through PhoneProviders and builds an
 * activity with Robolectric, registering its controller in opened so tearDown can pause, stop and
 * destroy it. Firebase instances are also cleared between tests. Screens load asynchronously, so
 * each test waits for the view state it expects before asserting.
 */
package com.dorrario.hd.themes.call_info

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.CallLog
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telecom.TelecomManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_info.PhoneProviders.Companion.waitFor
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.select_sim.SelectSIMActivity
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallInfoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var providers: PhoneProviders

    @Before
    fun setUp() {
        // Granted before the providers are installed and before any screen starts, so the screens'
        // permission checks pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE
        )
        providers = PhoneProviders.install()
    }

    /**
     * Every activity controller the tests build is kept here for teardown.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // Drops FirebaseApp instances so initializeApp can run again in the next test.
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * The phoneNumber, callType and callDuration extras feed the screen; by default they describe
     * an incoming call of "0 seconds".
     */
    private fun open(number: String, type: String = "INCOMING", duration: String = "0 seconds") =
        Robolectric.buildActivity(
            CallInfoActivity::class.java,
            Intent(app, CallInfoActivity::class.java).putExtra("phoneNumber", number).putExtra("callType", type).putExtra("callDuration", duration)
        ).also { opened.add(it) }.setup().get()

    // after a call with a saved contact the screen shows its name, the last call's type and
    // length from the call log, the recent calls, and calls back through the SIM choice
    @Test
    fun afterCallScreenShowsTheCallerAndCallsBack() {
        providers.addContact("Ada Lovelace", listOf("+16505550100" to Phone.TYPE_MOBILE))
        // Two calls 100,000 ms apart; the later one, a missed call, is the last call the screen
        // reports.
        providers.addCall("+16505550100", CallLog.Calls.OUTGOING_TYPE, 1_700_000_000_000, 30)
        providers.addCall("+16505550100", CallLog.Calls.MISSED_TYPE, 1_700_000_100_000, 0)

        val activity = open("+16505550100")
        val b = activity.binding
        // The caller name and the call list fill asynchronously; waiting on both keeps the
        // assertions from racing them.
        waitFor { b.textCallerName.text.toString() == "Ada Lovelace" && b.cardListCallLogs.visibility == View.VISIBLE }

        assertEquals("Ada Lovelace", b.textCallerName.text.toString())
        assertEquals(2, b.recyclerviewCallLog.adapter!!.itemCount)
        // The number line starts with the last call's type, which here is missed.
        assertTrue(b.textCallerNumber.text.toString().startsWith(app.getString(R.string.call_type_missed)))
        // A saved contact gets the delete option instead of add-to-contacts.
        assertEquals(View.VISIBLE, b.txtOptionDeleteContact.visibility)
        assertEquals(View.GONE, b.txtContactDetailsAddContact.visibility)

        b.imageCallCaller.performClick()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(SelectSIMActivity::class.java.name, call.component?.className)
        assertEquals("+16505550100", call.getStringExtra("contactNumber"))
        // Calling back starts SIM selection with the number and finishes this screen.
        assertTrue(activity.isFinishing)
    }

    // the second after-call screen: opened with the number alone it shows the number and its
    // recent calls, and its call button calls back through the SIM choice
    @Test
    fun tempAfterCallScreenShowsRecentCallsAndCallsBack() {
        FirebaseApp.initializeApp(app) // as the app's start-up does; this screen reads Remote Config
        // An incoming 45-second call and a later missed one, both expected under recent calls.
        providers.addCall("+16505550103", CallLog.Calls.INCOMING_TYPE, 1_700_000_000_000, 45)
        providers.addCall("+16505550103", CallLog.Calls.MISSED_TYPE, 1_700_000_100_000, 0)
        val activity = Robolectric.buildActivity(
            TempActivity::class.java, Intent(app, TempActivity::class.java).putExtra("phoneNumber", "+16505550103")
        ).also { opened.add(it) }.setup().get()
        val b = activity.binding
        // Opened with phoneNumber only, so the test waits for both calls and for the number text.
        waitFor { b.recentCallsList.adapter?.itemCount == 2 && b.phoneNumberText.text.toString() == "+16505550103" }

        assertEquals("+16505550103", b.phoneNumberText.text.toString())
        assertEquals(2, b.recentCallsList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, b.recentCallsCard.visibility)

        b.callButton.performClick()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(SelectSIMActivity::class.java.name, call.component?.className)
        assertEquals("+16505550103", call.getStringExtra("contactNumber"))
    }

    // An unknown caller gets add-to-contacts instead of the contact's options
    @Test
    fun unknownCallerIsOfferedAddToContacts() {
        val b = open("+16505550101").binding
        waitFor { b.txtContactDetailsAddContact.visibility == View.VISIBLE }

        // With no matching contact, the number stands in for the name and the contact source card
        // is hidden.
        assertEquals("+16505550101", b.textCallerName.text.toString())
        assertEquals(View.GONE, b.txtOptionDeleteContact.visibility)
        assertEquals(View.GONE, b.cardSource.visibility)
    }

    // The block button toggles the caller's number between its two states
    @Test
    fun blockButtonTogglesTheNumber() {
        // The app is made the default dialer, which the platform requires before the block list
        // can be changed.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val b = open("+16505550102").binding

        b.imageBlockCaller.performClick()
        // The first tap blocks the number and switches the label to unblock; the second tap
        // reverses both.
        assertTrue(providers.isBlocked("+16505550102"))
        assertEquals(app.getString(R.string.unblock), b.textBlockCaller.text.toString())

        b.imageBlockCaller.performClick()
        assertFalse(providers.isBlocked("+16505550102"))
        assertEquals(app.getString(R.string.block), b.textBlockCaller.text.toString())
    }

    // The favourites tab calls a tapped contact through this screen's query handler: its first number
    @Test
    fun favouriteTappedIsCalledOnItsNumber() {
        // CALL_PHONE lets the tap start ACTION_CALL directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS)
        // Stored before MainActivity starts, so its start-up reads these flags and this setting.
        app.getSharedPreferences("preference", Context.MODE_PRIVATE).edit()
            .putBoolean("on_board", true).putBoolean("languageSelected", true).putInt("dialer_setting", 1).apply()
        // starred makes the contact a favourite, so it becomes row 0 of the favourites list.
        providers.addContact("Ada Lovelace", listOf("+16505550100" to Phone.TYPE_MOBILE), starred = true)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            .also { opened.add(it) }.setup().get()
        // The fragment's view appears after start-up, and its first row only after loading.
        waitFor { main.favouriteFragment?.view != null }
        val rows = main.favouriteFragment!!.binding.recyclerviewFavourite
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        // rowFG is the part of the row that takes the tap.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rowFG).performClick()

        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // schemeSpecificPart drops the URI's scheme, leaving the contact's first number.
        assertEquals("+16505550100", call.data!!.schemeSpecificPart)
    }
}
