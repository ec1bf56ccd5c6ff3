/*
 * Tests the legacy dialer screens against one ContentProvider class registered twice, once for the
 * contacts authority and once for the call-log authority. Each instance holds its own in-memory
 * SQLite tables. Queries go straight to SQLite, with the URI choosing the table, and deletes
 * notify that URI so cursors tied to it by setNotificationUri can reload. Every activity built is
 * added to screens, and the @After hook pauses, stops and destroys them. waitFor polls the main
 * looper because several results are posted back from background threads.
 */
package com.dorrario.hd.themes

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.helper.Preferences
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
import org.robolectric.shadows.ShadowToast
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

// the legacy dialer, on contacts and call-log providers backed by SQLite
@RunWith(RobolectricTestRunner::class)
class LegacyDialerTest {
    /**
     * One table flattens contact and phone columns, with data1 holding the number, so every
     * contacts URI reads the same two rows.
     */
    class Provider : ContentProvider() {
        lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, contact_status TEXT, times_contacted INT, last_time_contacted INT, starred INT, has_phone_number INT, data1 TEXT)")
            // Ann is starred, and both have a phone; these are the two rows the contacts tab
            // counts.
            db.execSQL("INSERT INTO contacts VALUES (1, 'ann-key', 'Ann Lee', NULL, 0, 0, 1, 1, '5550100'), (2, 'bob-key', 'Bob Ray', NULL, 0, 0, 0, 1, '5550199')")
            db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INT, duration INT, new INT, type INT)")
            // Call types follow CallLog: 2 is outgoing, 3 is missed and 1 is incoming. By date
            // descending, the two calls from 5550100 come first and in a row, followed by 5550199.
            db.execSQL("INSERT INTO calls VALUES (1, '5550100', NULL, 3000, 5, 0, 2), (2, '5550100', NULL, 2000, 0, 1, 3), (3, '5550199', NULL, 1000, 9, 0, 1)")
            return true
        }
        /**
         * The call-log authority maps to calls; any other authority, including every contacts URI,
         * maps to contacts.
         */
        private fun table(uri: Uri) = if (uri.authority == CallLog.AUTHORITY) "calls" else "contacts"
        /**
         * The sort is passed on with "COLLATE LOCALIZED" removed, and the rest of the order clause
         * reaches SQLite unchanged.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query(table(uri), projection, selection, args, null, null, sort?.replace("COLLATE LOCALIZED", ""))
                .apply { setNotificationUri(context!!.contentResolver, uri) }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
            db.delete(table(uri), selection, args).also { context!!.contentResolver.notifyChange(uri, null) }
        /**
         * Update and insert change nothing, returning 0 rows and a null URI.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun providers() {
        Robolectric.setupContentProvider(Provider::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(Provider::class.java, CallLog.AUTHORITY)
        // CALL_PHONE is not granted here, and the call-key test relies on that until it grants it
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
    }

    @After
    fun destroy() = screens.forEach { it.pause().stop().destroy() }

    /**
     * Adds the controller to screens, then runs setup, which creates, starts and resumes the
     * activity and makes it visible.
     */
    private fun dialer(intent: Intent) = Robolectric.buildActivity(DialerMainActivity::class.java, intent).also { screens += it }.setup().get()

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so posted results get delivered.
     * The final assertTrue fails the test if the condition is still false at the deadline.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    // without the contacts grant a call-log name lookup gives the loader's default name and reads no contact
    @Test
    fun nameLookupWaitsForTheContactsPermission() {
        // Revokes the READ_CONTACTS grant given in @Before for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // A plain Activity serves only as the context the loader needs.
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).also { screens += it }.setup().get()
        // The contacts table does hold 5550100 as Ann Lee, so getting "Unknown" back shows that
        // the table was not read.
        assertEquals("Unknown", com.dorrario.hd.themes.dialer.AsyncContactNameLoader(screen, "Unknown").getContactName("5550100"))
    }

    // the call key without the call permission asks for it and keeps the typed number; a speed-dial number
    // with '#' (a USSD code) is dialled whole
    @Test
    fun callKeyKeepsTheNumberAndSpeedDialKeepsItsHash() {
        val typed = dialer(Intent().putExtra("ActionView", "Dial").putExtra("Number", "5550100"))
        val field = typed.findViewById<EditText>(R.id.EditTextPhoneNumber)
        // Without CALL_PHONE, the tap must leave the typed number in the field.
        typed.findViewById<View>(R.id.btn_call).performClick()
        assertEquals("5550100", field.text.toString())

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // commit writes synchronously, so the slot is stored before the dialer reads it.
        app.getSharedPreferences("CallScreenDesign", 0).edit().putString("speedDialSlot2", "*100#").commit()
        val dialer = dialer(Intent())
        // A long press on key 2 brings up a dialog, and its positive button places the call.
        dialer.findViewById<View>(R.id.lout_num2).performLongClick()
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the started-activities queue up to the first ACTION_CALL intent; if the queue
        // empties first, first throws NoSuchElementException.
        val call = generateSequence { shadowOf(dialer).nextStartedActivity }.first { it.action == Intent.ACTION_CALL }
        // The tel: URI's scheme-specific part is the number, and the '#' survives intact.
        assertEquals("*100#", call.data!!.schemeSpecificPart)
    }

    // a tel: link reaches the keypad with its number, whose best matching contact is shown; the missing
    // grants open the permission wizard, and a free user keeps the ad drawer
    @Test
    fun telLinkOpensTheKeypadWithTheNumberAndItsContact() {
        val launch = Robolectric.buildActivity(DialerLaunchActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("tel:5550100"))).also { screens += it }.setup().get()
        // DialerLaunchActivity passes the call on to DialerMainActivity and finishes itself.
        val forward = shadowOf(launch).nextStartedActivity
        assertEquals(DialerMainActivity::class.java.name, forward.component!!.className)
        assertEquals("Dial", forward.getStringExtra("ActionView"))
        assertTrue(launch.isFinishing)

        val dialer = dialer(forward)
        assertEquals(PermissionDialerActivity::class.java.name, shadowOf(dialer).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, dialer.findViewById<View>(R.id.drawer).visibility)
        assertEquals("5550100", dialer.findViewById<EditText>(R.id.EditTextPhoneNumber).text.toString())
        val name = dialer.findViewById<TextView>(R.id.TxtDialContactname)
        // The contact name is filled in asynchronously, so the test waits for it. Ann's data1 is
        // exactly 5550100.
        waitFor { name.text.toString() == "Ann Lee" }
    }

    /**
     * Matches only by thread name, so any live thread with that name counts.
     */
    private fun nameLoaders() = Thread.getAllStackTraces().keys.filter { it.name == "AsyncContactNameLoader" && it.isAlive }

    // the recent-calls entry opens the call log, calls from one number in a row grouped; a row's swipe
    // menu Delete removes the call from the provider and the list; closed, it ends its name loader's thread
    @Test
    fun recentCallsListGroupsAndDeletes() {
        // Threads already alive are subtracted later, so only the loaders this dialer starts are
        // checked.
        val earlier = nameLoaders()
        val dialer = dialer(Intent().putExtra("ActionView", "RecentCall"))
        val list = dialer.findViewById<ListView>(R.id.CallLogListView)
        // The three calls make two rows, because the two consecutive calls from 5550100 share one
        // row.
        waitFor { list.adapter?.count == 2 }
        val loaders = nameLoaders() - earlier.toSet()
        assertTrue(loaders.isNotEmpty())
        // Measuring and laying out by hand gives the list a size, so it creates the row views that
        // getChildAt reads.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Child 1 is the second group, Bob's single call.
        val row = list.getChildAt(1) as android.view.ViewGroup
        assertEquals("5550199", row.findViewById<TextView>(R.id.txt_call_log_contact_number).text.toString())
        // The row's second child holds the swipe menu, whose first item is Delete.
        val delete = (row.getChildAt(1) as android.view.ViewGroup).getChildAt(0)
        assertEquals("Delete", (delete as TextView).text.toString())
        delete.performClick()
        waitFor { list.adapter.count == 1 }
        // Three calls less Bob's one leaves two in the provider, so only the tapped call was
        // deleted.
        assertEquals(2, app.contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)!!.count)
        // Removing the controller from screens keeps the @After hook from tearing it down a second
        // time. Each loader thread must then end within five seconds of the destroy.
        screens.removeAt(0).pause().stop().destroy()
        loaders.forEach { it.join(5_000); assertFalse(it.isAlive) }
    }

    // a call's info button, on a number that is a contact, says so when no app shows contacts (the lookup
    // runs on a thread of its own)
    @Test
    fun callLogInfoWithoutAContactsAppSaysSo() {
        // The contact and call come through PhoneProviders, not through the SQLite Provider class
        // above.
        val phone = PhoneProviders.install()
        phone.addContact("Ann Lee", listOf("5550100" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addCall("5550100", CallLog.Calls.INCOMING_TYPE, 1000, 5)
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, which is what makes the no-app branch run.
        shadowOf(app).checkActivities(true)
        val list = dialer(Intent().putExtra("ActionView", "RecentCall")).findViewById<ListView>(R.id.CallLogListView)
        waitFor { list.adapter?.count == 1 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.img_call_log_info).performClick()
        waitFor { ShadowToast.showedToast("No contact view found") }
    }

    // the contacts tab lists the contacts by name and opens a tapped one's details
    @Test
    fun contactsTabOpensDetails() {
        val dialer = dialer(Intent())
        // The contacts tab is opened by its con_main button.
        dialer.findViewById<View>(R.id.con_main).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialer.findViewById<StickyListHeadersListView>(R.id.ContactListView)
        waitFor { list.adapter?.count == 2 }
        // wrappedList is the inner ListView. Position 1 is Bob Ray, since the names sort as Ann
        // Lee then Bob Ray.
        list.wrappedList.performItemClick(null, 1, 0)
        // The permission wizard may have been started first; if so, the intent after it is taken.
        val details = shadowOf(dialer).nextStartedActivity.let { if (it.component?.className == PermissionDialerActivity::class.java.name) shadowOf(dialer).nextStartedActivity else it }
        assertEquals(ContactDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("bob-key", details.getStringExtra("lookupkey"))
    }

    // StartDialer, started by a dialer theme, forwards its number to the dialer and stops
    @Test
    fun startDialerServiceForwardsTheNumber() {
        val service = Robolectric.buildService(StartDialer::class.java,
            Intent().putExtra("ActionView", "Dial").putExtra("Number", "5550199")).create().startCommand(0, 1).get()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DialerMainActivity::class.java.name, started.component!!.className)
        assertEquals("5550199", started.getStringExtra("Number"))
        // isStoppedBySelf is true only when the service called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    // the shortcut page asks the launcher for a "Phone" shortcut to the dialer entry
    @Test
    fun shortcutPageAsksForThePhoneShortcut() {
        val page = Robolectric.buildActivity(DialerShortcutActivity::class.java).also { screens += it }.setup().get()
        page.findViewById<View>(R.id.btn_create_shortcut).performClick()
        // single fails unless exactly one INSTALL_SHORTCUT broadcast was sent.
        val ask = shadowOf(app).broadcastIntents.single { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" }
        assertEquals("Phone", ask.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        val target = ask.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        assertEquals(DialerLaunchActivity::class.java.name, target.component!!.className)
        assertTrue(page.isFinishing)
    }

    // premium gate: a payer's dialer hides the ad drawer
    @Test
    fun payerHasNoAdDrawer() {
        Preferences.setPayload(app, "token")
        // A payer's dialer hides the ad drawer, while the tel-link test shows it VISIBLE for a
        // free user.
        assertEquals(View.GONE, dialer(Intent()).findViewById<View>(R.id.drawer).visibility)
    }
}
