/*
 * Runs ContactDetailsActivity against a small in-process provider registered under the contacts
 * authority, so every phone and email query the screen makes is answered by Contacts below. The
 * provider's phone answer depends on the first selection argument and on a static starred flag
 * that its update writes. This lets one test see the favourite toggle change what later queries
 * return. Block state is read back from MyPreferences, and premium state is set through
 * Preferences.setPayload.
 */
package com.dorrario.hd.themes

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.util.MyPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// the legacy contact details, on a contacts provider holding one contact
@RunWith(RobolectricTestRunner::class)
class LegacyContactTest {
    /**
     * Only the Phone and Email content URIs get a cursor; any other URI gets null.
     */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
            when (uri) {
                Phone.CONTENT_URI -> MatrixCursor(arrayOf(Phone.NUMBER, Phone.TYPE)).apply {
                    // An argument of "mail-key" yields no row. Otherwise a row comes back for a
                    // query with exactly one argument, or for one with more arguments only once
                    // starred is 1. Type "2" is Phone.TYPE_MOBILE, shown as "Mobile".
                    if (args?.get(0) != "mail-key" && (args?.size == 1 || starred == 1)) addRow(arrayOf("5551234567", "2"))
                }
                // Email has the generic data columns but no rows, so each contact here has no
                // address.
                ContactsContract.CommonDataKinds.Email.CONTENT_URI -> MatrixCursor(arrayOf("data1", "data2"))
                else -> null
            }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
            // Stores the STARRED value written by the screen; a call with null values throws on
            // the !!.
            starred = values!!.getAsInteger(ContactsContract.Contacts.STARRED); return 1
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        /**
         * Kept in the companion so the test can read what update wrote without holding the
         * provider instance.
         */
        companion object { var starred = 0 }
    }

    // numbers and the favourite star come from the provider; blocking is a premium gate that answers unpaid
    @Test
    fun detailsShowNumbersStarAndGateBlocking() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registering under ContactsContract.AUTHORITY makes the resolver route the screen's
        // queries to this class.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val intent = Intent(app, ContactDetailsActivity::class.java)
            .putExtra("lookupkey", "ann-key").putExtra("name", "Ann").putExtra("contactid", "7")
        val screen = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        // The first child of the numbers layout is the row for the provider's single number.
        val row = screen.findViewById<LinearLayout>(R.id.lout_contact_details_number).getChildAt(0)
        assertEquals("5551234567", row.findViewById<TextView>(R.id.txt_contact_details_contact_number).text.toString())
        assertEquals("Mobile", row.findViewById<TextView>(R.id.txt_contact_details_contact_type).text.toString())

        screen.findViewById<android.view.View>(R.id.btn_option_add_favourites).performClick()
        // The favourites tap reached update with STARRED set to 1.
        assertEquals(1, Contacts.starred)
        assertEquals("Remove from Favourites", screen.findViewById<TextView>(R.id.txt_option_add_favourites).text.toString())

        val block = screen.findViewById<android.view.View>(R.id.btn_option_block_caller)
        block.performClick()
        // Unpaid, the block tap leaves the list empty.
        assertEquals("", MyPreferences.getBlockString(app))
        Preferences.setPayload(app, "token")
        block.performClick()
        assertEquals(",5551234567", MyPreferences.getBlockString(app))
        assertEquals("Unblock this Caller", screen.findViewById<TextView>(R.id.txt_option_block_caller).text.toString())
    }

    // a contact without a number leaves WhatsApp and the message buttons idle; a blocked number that merely holds
    // this one is not taken for it, and blocking this one keeps that entry whole
    @Test
    fun noNumberAndLongerBlockedNumber() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // "mail-key" makes the phone cursor empty, and the loop then taps the three buttons; the
        // test fails if any tap throws.
        val mailOnly = Intent(app, ContactDetailsActivity::class.java)
            .putExtra("lookupkey", "mail-key").putExtra("name", "Bo").putExtra("contactid", "8")
        val bo = Robolectric.buildActivity(ContactDetailsActivity::class.java, mailOnly).setup().get()
        for (id in listOf(R.id.btn_contact_details_whatsapp, R.id.btn_contact_details_message, R.id.btn_option_send_message))
            bo.findViewById<android.view.View>(id).performClick()

        Preferences.setPayload(app, "token")
        // ",15551234567" ends in Ann's "5551234567", but the label below still reads "Block this
        // Caller".
        MyPreferences.setBlockString(app, ",15551234567")
        val intent = Intent(app, ContactDetailsActivity::class.java)
            .putExtra("lookupkey", "ann-key").putExtra("name", "Ann").putExtra("contactid", "7")
        val ann = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        assertEquals("Block this Caller", ann.findViewById<TextView>(R.id.txt_option_block_caller).text.toString())
        ann.findViewById<android.view.View>(R.id.btn_option_block_caller).performClick()
        // Blocking appends ",5551234567" and leaves the longer entry exactly as it was.
        assertEquals(",15551234567,5551234567", MyPreferences.getBlockString(app))
    }
}
