/*
 * Tests ContactInfoActivity against PhoneProviders, which setUp installs fresh for the contacts,
 * call-log and blocked-number authorities after granting contact and call-log permissions. Each
 * test seeds rows with addContact or addCall and opens the screen with either a lookupkey or a
 * mobile_number extra. Because the screen fills its lists on background threads, each test then
 * calls waitFor before clicking bound views and checking the started intents, dialogs and provider
 * rows. Every opened controller is kept in opened and destroyed in tearDown.
 */
package com.dorrario.hd.themes.contact_info

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telecom.TelecomManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.contact_info.PhoneProviders.Companion.waitFor
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.database.ContactPhotoEntity
import com.dorrario.hd.themes.select_sim.SelectSIMActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ContactInfoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var providers: PhoneProviders

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG
        )
        providers = PhoneProviders.install()
    }

    /**
     * Controllers created by open are collected here so tearDown can destroy each one.
     */
    private val opened = ArrayList<ActivityController<ContactInfoActivity>>()

    // destroyed after each test, so no later test's night-mode switch recreates them
    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * The extra chooses the mode: lookupkey opens a saved contact and mobile_number an unknown
     * number. The controller is recorded before setup, so it is torn down even if setup throws.
     */
    private fun open(extra: String, value: String) =
        Robolectric.buildActivity(ContactInfoActivity::class.java, Intent(app, ContactInfoActivity::class.java).putExtra(extra, value))
            .also { opened.add(it) }.setup().get()

    /**
     * A list with no adapter yet counts as zero rows, so waitFor conditions can be polled before
     * the screen binds its lists.
     */
    private fun RecyclerView.rows() = adapter?.itemCount ?: 0

    /**
     * Reads one long column of the contact with this lookup key and expects such a row to exist.
     */
    private fun contactColumn(key: String, column: String) =
        app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(column), "lookup = ?", arrayOf(key), null)!!.use { it.moveToFirst(); it.getLong(0) }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Presses the positive button of the most recent dialog, then idles the main looper so work
     * posted by the confirmation runs before the test checks.
     */
    private fun confirm() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The block options depend on the app holding the default-dialer role, as the block test's
     * first assertion shows.
     */
    private fun makeDefaultDialer() =
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)

    // a saved contact, opened by lookup key, shows its numbers, e-mails, sources and last calls;
    // a tapped number is called through the SIM choice and a tapped e-mail is mailed
    @Test
    fun savedContactShowsWhatTheProvidersHold() {
        // A data row with a third-party mimetype and account type, expected to appear as the
        // contact's one source row.
        val whatsApp = ContentValues().apply {
            put("mimetype", "vnd.android.cursor.item/vnd.com.whatsapp.profile")
            put("account_type_and_data_set", "com.whatsapp"); put("data3", "Message +16505550100")
        }
        val key = providers.addContact(
            "Ada Lovelace", listOf("+16505550100" to Phone.TYPE_MOBILE, "+16505550199" to Phone.TYPE_WORK),
            listOf("ada@example.org"), other = listOf(whatsApp)
        )
        // Two calls to the contact's second number and one to an unrelated number; only the first
        // two should reach the contact's call list.
        providers.addCall("+16505550199", CallLog.Calls.MISSED_TYPE, 1_700_000_000_000, 0)
        providers.addCall("+16505550199", CallLog.Calls.OUTGOING_TYPE, 1_700_000_100_000, 75)
        providers.addCall("+19995550000", CallLog.Calls.INCOMING_TYPE, 1_700_000_200_000, 30)

        val activity = open("lookupkey", key)
        val b = activity.binding
        // The lists fill from background reads, so the test waits until all three counts are
        // reached before asserting.
        waitFor { b.recyclerviewPhoneNumber.rows() == 2 && b.recyclerviewCallLog.rows() == 2 && b.recyclerviewSource.rows() == 1 }

        assertEquals("Ada Lovelace", b.textContactName.text.toString())
        assertEquals(2, b.recyclerviewPhoneNumber.rows())
        assertEquals(1, b.recyclerviewEmail.rows())
        assertEquals(1, b.recyclerviewSource.rows())
        assertEquals(2, b.recyclerviewCallLog.rows())
        assertEquals(View.GONE, b.txtContactDetailsAddContact.visibility)
        assertEquals(View.VISIBLE, b.txtOptionDeleteContact.visibility)

        // Tapping the number at position 1 starts SelectSIMActivity with that number as
        // contactNumber, so the SIM choice comes before any call.
        b.recyclerviewPhoneNumber.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.txt_contact_details_contact_number).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(SelectSIMActivity::class.java.name, call.component?.className)
        assertEquals("+16505550199", call.getStringExtra("contactNumber"))

        b.recyclerviewEmail.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.txt_contact_details_contact_number).performClick()
        // The send intent comes nested in the started intent's EXTRA_INTENT, so it is read from
        // there.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("ada@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    // The favourite option tells the contact's starred flag
    @Test
    fun favouriteOptionFollowsTheStarredFlag() {
        val starred = providers.addContact("Grace Hopper", listOf("+16505550111" to Phone.TYPE_MOBILE), starred = true)
        val plain = providers.addContact("Alan Turing", listOf("+16505550112" to Phone.TYPE_MOBILE))

        val starredScreen = open("lookupkey", starred).binding
        val plainScreen = open("lookupkey", plain).binding
        // Only the starred screen's label is waited for before both screens are checked.
        waitFor { starredScreen.txtOptionAddFavourites.text.toString() == app.getString(R.string.remove_from_favourites) }

        assertEquals(app.getString(R.string.remove_from_favourites), starredScreen.txtOptionAddFavourites.text.toString())
        assertEquals(app.getString(R.string.add_to_favourites), plainScreen.txtOptionAddFavourites.text.toString())
    }

    // delete asks first, then removes the contact from the provider and closes the screen
    @Test
    fun deleteRemovesTheContact() {
        val key = providers.addContact("Edsger Dijkstra", listOf("+16505550113" to Phone.TYPE_MOBILE))
        val activity = open("lookupkey", key)

        // The first click only asks; the contact must survive until confirm presses the positive
        // button.
        activity.binding.txtOptionDeleteContact.performClick()
        assertFalse(activity.isFinishing)
        confirm()

        assertTrue(activity.isFinishing)
        // Zero rows for the lookup key shows the contact row was removed from the provider.
        assertEquals(0, app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "lookup = ?", arrayOf(key), null)!!.use { it.count })
    }

    // an unknown number shows the number itself, its calls, and offers add to contacts and copy
    @Test
    fun unknownNumberOffersAddAndCopy() {
        providers.addCall("+16505550123", CallLog.Calls.INCOMING_TYPE, 1_700_000_000_000, 12)
        // The number is passed with spaces, yet the screen is expected to show it and find its
        // call as +16505550123.
        val activity = open("mobile_number", "+1 650 555 0123")
        val b = activity.binding
        waitFor { b.recyclerviewCallLog.rows() == 1 }

        assertEquals("+16505550123", b.textContactName.text.toString())
        assertEquals(1, b.recyclerviewCallLog.rows())
        assertEquals(View.GONE, b.txtOptionAddFavourites.visibility)
        assertEquals(View.GONE, b.txtOptionDeleteContact.visibility)
        assertEquals(View.GONE, b.cardContactPhoto.visibility)

        b.txtContactDetailsAddContact.performClick()
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.action)
        assertEquals("+16505550123", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        // Starting the insert screen also finishes this one.
        assertTrue(activity.isFinishing)

        // The activity is finishing but not yet destroyed, so its views still respond to the copy
        // click.
        b.txtOptionCopyNumber.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+16505550123", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    // The block option toggles between its two states, and is offered only to the default dialer
    @Test
    fun blockOptionTogglesTheBlockedNumber() {
        // Before the app is made the default dialer, the block option is hidden.
        assertEquals(View.GONE, open("mobile_number", "+16505550124").binding.txtOptionBlockContact.visibility)

        makeDefaultDialer()
        val b = open("mobile_number", "+16505550124").binding
        assertEquals(app.getString(R.string.block_number), b.txtOptionBlockContact.text.toString())

        b.txtOptionBlockContact.performClick()
        assertTrue(providers.isBlocked("+16505550124"))
        assertEquals(app.getString(R.string.unblock_number), b.txtOptionBlockContact.text.toString())

        // Unblocking asks first, so the number stays blocked until the confirmation is accepted.
        b.txtOptionBlockContact.performClick()
        assertTrue(providers.isBlocked("+16505550124"))
        confirm()
        assertFalse(providers.isBlocked("+16505550124"))
        assertEquals(app.getString(R.string.block_number), b.txtOptionBlockContact.text.toString())
    }

    // a saved contact's number is blocked from its row's menu (item 112)
    @Test
    fun numberRowMenuBlocksTheNumber() {
        makeDefaultDialer()
        val b = open("lookupkey", providers.addContact("Niklaus Wirth", listOf("+16505550114" to Phone.TYPE_MOBILE))).binding
        waitFor { b.recyclerviewPhoneNumber.rows() == 1 }

        b.recyclerviewPhoneNumber.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_more).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The block entry is found by its item id and then clicked through the shadow's listener,
        // as a tap would be.
        assertEquals(app.getString(R.string.block_number), menu.menu.findItem(112).title.toString())
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(112))

        assertTrue(providers.isBlocked("+16505550114"))
    }

    // the favourite option stars the contact in the provider and unstars it again
    @Test
    fun favouriteOptionTogglesStarred() {
        val key = providers.addContact("Frances Allen", listOf("+16505550115" to Phone.TYPE_MOBILE), starred = true)
        val b = open("lookupkey", key).binding
        waitFor { b.txtOptionAddFavourites.text.toString() == app.getString(R.string.remove_from_favourites) }

        b.txtOptionAddFavourites.performClick()
        // STARRED is read back from the provider, so the click must change the contact row as well
        // as the label.
        assertEquals(0L, contactColumn(key, ContactsContract.Contacts.STARRED))
        assertEquals(app.getString(R.string.add_to_favourites), b.txtOptionAddFavourites.text.toString())

        b.txtOptionAddFavourites.performClick()
        assertEquals(1L, contactColumn(key, ContactsContract.Contacts.STARRED))
    }

    // a saved contact's call and WhatsApp cards offer each of its numbers
    @Test
    fun cardsOfferEachNumber() {
        val activity = open("lookupkey", providers.addContact("John Backus", listOf("+16505550116" to Phone.TYPE_MOBILE, "+16505550117" to Phone.TYPE_WORK)))
        // Clicks the second entry of the number-choice dialog, passing a real item view as a tap
        // would.
        fun pickSecond() = latestDialog().listView.let { it.performItemClick(it.adapter.getView(1, null, it), 1, 1) }

        activity.binding.cardCall.performClick()
        pickSecond()
        assertEquals("+16505550117", shadowOf(activity).nextStartedActivity.getStringExtra("contactNumber"))

        activity.binding.cardWhatsapp.performClick()
        pickSecond()
        // WhatsApp opens as a view intent whose phone parameter carries the chosen number.
        assertEquals("https://api.whatsapp.com/send?phone=+16505550117", shadowOf(activity).nextStartedActivity.dataString)
    }

    // the e-mail card mails the contact's address; share sends its vCard; edit opens the contact in the editor
    @Test
    fun emailShareAndEditActOnTheContact() {
        val key = providers.addContact("Jean Sammet", listOf("+16505550118" to Phone.TYPE_MOBILE), listOf("jean@example.org"))
        val activity = open("lookupkey", key)
        val b = activity.binding

        b.icContactDetailsEmail.performClick()
        // As in the first test, the send intent is nested in EXTRA_INTENT.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("jean@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        b.txtContactDetailsShareNumber.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals("text/x-vcard", share.type)
        // The shared stream is the vCard uri built from the lookup key.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        b.buttonEdit.performClick()
        // Edit is started for a result, so it is read from the for-result queue; its data uses the
        // numeric _id, not the lookup key.
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath(contactColumn(key, "_id").toString()).build(), edit.data)
    }

    // both parts of the contact's background card open the background screen for this contact
    @Test
    fun backgroundCardOpensTheBackgroundScreen() {
        val key = providers.addContact("Kathleen Booth", listOf("+16505550119" to Phone.TYPE_MOBILE))
        val activity = open("lookupkey", key)

        // nextStartedActivity consumes one intent for each click, so each card's start is checked
        // on its own.
        listOf(activity.binding.cardPhotoVideo, activity.binding.cardContactPhoto).forEach {
            it.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(CallBackgroundActivity::class.java.name, started.component?.className)
            assertEquals(key, started.getStringExtra("lookupkey"))
        }
    }

    // the contact's own call background (a video here) is shown on its card; with no number the card is hidden
    @Test
    fun contactsOwnBackgroundIsShown() {
        runBlocking {
            // The background row stores the number without its leading +1 while the contact's
            // phone is +16505550125, and the screen is still expected to match them.
            AppDBClient.getInstance(app)!!.appDatabase.contactPhotoDao().insert(ContactPhotoEntity().apply {
                contactNumber = "6505550125"; fileName = "clip.mp4"; backgroundIsPhoto = false; backgroundIsSystem = false
            })
        }
        val withVideo = open("lookupkey", providers.addContact("Barbara Liskov", listOf("+16505550125" to Phone.TYPE_MOBILE))).binding
        // A contact with only an e-mail, so addContact stores has_phone_number as 0.
        val noNumber = open("lookupkey", providers.addContact("Ken Thompson", emails = listOf("ken@example.org"))).binding
        // Both screens load on background threads; the wait ends once both expected visibilities
        // hold.
        waitFor { withVideo.videoContactPhotoBackground.visibility == View.VISIBLE && noNumber.cardContactPhoto.visibility == View.GONE }

        assertEquals(View.VISIBLE, withVideo.videoContactPhotoBackground.visibility)
        assertEquals(View.GONE, withVideo.imageContactPhotoBackground.visibility)
        assertEquals(View.GONE, noNumber.cardContactPhoto.visibility)
    }
}
