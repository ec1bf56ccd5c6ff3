/*
 * Checks that the contact picker shows only contacts with a phone number and finishes with the
 * tapped one as an OK result. The test grants the contacts permissions, seeds three contacts
 * through PhoneProviders, launches the activity with setup(), waits for the list to bind its
 * second row, taps it, and reads the result code and "lookupkey" extra through the activity's
 * shadow.
 */
package com.dorrario.hd.themes.contact_pick

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_info.PhoneProviders.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ContactPickTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Nullable so tearDown does nothing when a test never built the activity.
     */
    private var picker: ActivityController<ContactPickActivity>? = null

    @After
    fun tearDown() {
        // Drives the controller through pause, stop and destroy so no activity stays resumed after
        // the test.
        picker?.pause()?.stop()?.destroy()
    }

    // the picker lists the contacts with a number and returns the tapped one's lookup key
    @Test
    fun tappedContactIsReturnedByLookupKey() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val providers = PhoneProviders.install()
        providers.addContact("Ada", listOf("5550101" to Phone.TYPE_MOBILE))
        val bob = providers.addContact("Bob", listOf("5550102" to Phone.TYPE_MOBILE))
        // Cy has no number, so only Ada and Bob are expected as rows, giving the count of 2
        // asserted below.
        providers.addContact("Cy")

        picker = Robolectric.buildActivity(ContactPickActivity::class.java, Intent(app, ContactPickActivity::class.java)).setup()
        val activity = picker!!.get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_contacts)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is expected to be Bob, because the result key must equal the one addContact
        // returned for Bob.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(bob, shadowOf(activity).resultIntent.getStringExtra("lookupkey"))
    }
}
