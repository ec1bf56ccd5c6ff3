/*
 * Exercises the call blocker screen against a fake system block list. Numbers added by hand or
 * from a picked contact must land in the list and show as rows, and they must go away when a row
 * is unblocked; hand-typed input is validated first. FakeBlockedNumberProvider keeps rows in an
 * in-memory SQLite table and notifies the queried URI on each insert and delete, so the screen's
 * cursor observers see the changes. setUp installs the contact providers and the fake, makes the
 * app the default dialer and grants contact reading before each test builds the activity.
 */
package com.dorrario.hd.themes.call_blocker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The system block list as a small in-memory provider that tells its observers of changes, as the system's does. */
class FakeBlockedNumberProvider : ContentProvider() {
    /**
     * Created on first query or write; create(null) gives an in-memory database, so each provider
     * instance starts with an empty table whose column names match BlockedNumbers' _id,
     * original_number and e164_number.
     */
    private val db by lazy {
        SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT, e164_number TEXT)") }
    }
    override fun onCreate() = true
    /**
     * Selection, args and sort go straight to SQLite; setNotificationUri ties the cursor to the
     * query URI, so a later notifyChange on it reaches the cursor's observers.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query("blocked", projection, selection, args, null, null, sort).apply { setNotificationUri(context!!.contentResolver, uri) }
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("blocked", null, values)).also { context!!.contentResolver.notifyChange(uri, null) }
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        db.delete("blocked", selection, args).also { context!!.contentResolver.notifyChange(uri, null) }
    /**
     * Updates change nothing and report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
class CallBlockerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Built here but not created; each test calls setup(), and tearDown takes it down again.
     */
    private val controller = Robolectric.buildActivity(CallBlockerActivity::class.java, Intent(app, CallBlockerActivity::class.java))
    private lateinit var contacts: PhoneProviders

    @Before
    fun setUp() {
        contacts = PhoneProviders.install()
        Robolectric.setupContentProvider(FakeBlockedNumberProvider::class.java, BlockedNumberContract.AUTHORITY)
        // The platform lets only the default dialer, among a few other roles, edit the block list,
        // so the app is given that role.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /**
     * Ordered by _id, so numbers come back in the order they were blocked; generateSequence stops
     * at the first failed moveToNext, and use closes the cursor.
     */
    private fun blocked(): List<String> =
        app.contentResolver.query(BlockedNumbers.CONTENT_URI, arrayOf(BlockedNumbers.COLUMN_ORIGINAL_NUMBER), null, null, BlockedNumbers.COLUMN_ID)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** The add button's choice: 0 types a number by hand, 1 picks a contact. */
    private fun add(activity: CallBlockerActivity, choice: Int) {
        activity.binding.imageAdd.performClick()
        // Taps the chosen entry in the latest dialog's list; idling the main looper then lets the
        // follow-up dialog or activity start run.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(choice)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // a number typed by hand and a picked contact's first number are blocked in the system list and
    // listed; unblocking a row (after confirming) removes it
    @Test
    fun blockByHandAndFromContactListAndUnblock() {
        val lookup = contacts.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        val activity = controller.setup().get()
        add(activity, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.edit_text_mobile_number)!!.text = "+1 650 253 0000"
        dialog.findViewById<View>(R.id.block)!!.performClick()
        // A valid number closes the dialog.
        assertTrue(!dialog.isShowing)

        add(activity, 1)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ContactPickActivity::class.java.name, pick.intent.component!!.className)
        // Hands back the picked contact's lookup key as the picker would; the screen then blocks
        // that contact's first number.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("lookupkey", lookup))
        // The hand-typed number comes first and the contact's number second, in the order they
        // were blocked; the typed text is stored as entered, spaces and plus sign included.
        assertEquals(listOf("+1 650 253 0000", "5550101"), blocked())

        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_call_blocker)
        // The list refills asynchronously after the provider's change notification, so the test
        // waits for both rows.
        PhoneProviders.waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        // Measuring and laying out the list creates its view holders, so row 0 can be found.
        list.layout(0, 0, 1080, 1920)
        // Row 0 is the hand-typed number; the dialog's positive button confirms the unblock.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_blocked_contact).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("5550101"), blocked())
    }

    // The hand-typed number must be present and look like a phone number; a refused one stays out of the list
    @Test
    fun manualNumberIsChecked() {
        val activity = controller.setup().get()
        add(activity, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<TextView>(R.id.edit_text_mobile_number)!!
        val layout = dialog.findViewById<TextInputLayout>(R.id.text_input_mobile_number)!!
        // Whitespace alone counts as empty and gets the enter-number error.
        field.text = "  "
        dialog.findViewById<View>(R.id.block)!!.performClick()
        assertEquals(app.getString(R.string.enter_mobile_number), layout.error)
        // Text that does not look like a phone number gets the invalid-number error instead.
        field.text = "call me"
        dialog.findViewById<View>(R.id.block)!!.performClick()
        assertEquals(app.getString(R.string.enter_valid_mobile_number), layout.error)
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<String>(), blocked())
    }
}
