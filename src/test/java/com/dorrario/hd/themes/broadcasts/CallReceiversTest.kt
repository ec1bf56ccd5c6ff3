/*
 * Drives the app's call broadcast receivers through Robolectric. An outgoing-call broadcast must
 * lead to exactly one undemote call on the contacts provider, and only for the number that a
 * PhoneLookup query resolves. A fired reminder alarm must post a single notification that carries
 * call and SMS actions. LookupContactsProvider stands in for the contacts authority and records
 * each call() in a shared list, which the first test clears before use and reads once the
 * receiver's work has settled.
 */
package com.dorrario.hd.themes.broadcasts

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.BaseColumns
import android.provider.ContactsContract
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Contacts as PhoneLookup answers them: one contact, id 42, for 5551234; records the provider calls. */
class LookupContactsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns a one-column cursor holding id 42 only when the lookup URI ends in 5551234; any
     * other number gets an empty cursor, meaning no saved contact.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(BaseColumns._ID)).apply { if (uri.lastPathSegment == "5551234") addRow(arrayOf<Any>(42L)) }
    /**
     * Records each call as "method arg" and returns null, so the receiver gets no result bundle
     * back.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? { calls += "$method $arg"; return null }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /**
     * Kept in the companion so the test sees what the instance Robolectric creates records; it is
     * synchronized because entries may arrive from another thread, and it outlives each test,
     * hence the clear.
     */
    companion object { val calls = java.util.Collections.synchronizedList(mutableListOf<String>()) }
}

@RunWith(RobolectricTestRunner::class)
class CallReceiversTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // an outgoing call to a saved number undemotes that contact
    @Test
    fun outgoingCallUndemotesTheContact() {
        LookupContactsProvider.calls.clear()
        // Registering under ContactsContract.AUTHORITY routes both PhoneLookup queries and
        // PinnedPositions calls to the fake.
        Robolectric.setupContentProvider(LookupContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        app.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"))
        // The unsaved number finds no row, so it must add nothing to calls.
        app.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550000"))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        // The lookup can finish after the looper is idled, so this polls up to 5 s for the first
        // recorded call, then waits 100 ms more so that a stray second call would reach the
        // assertion.
        while (LookupContactsProvider.calls.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(100)
        // Exactly one entry: the saved contact's id 42 passed to the undemote method.
        assertEquals(listOf("${ContactsContract.PinnedPositions.UNDEMOTE_METHOD} 42"), LookupContactsProvider.calls)
    }

    // the remind-me alarm fires RemindCallReceiver, which posts the reminder with call-back and SMS actions
    @Test
    fun reminderAlarmPostsCallBackNotification() {
        val intent = Intent(app, RemindCallReceiver::class.java).putExtra("NUMBER", "5551234").putExtra("NAME", "Ann")
        val alarms = app.getSystemService(AlarmManager::class.java)
        // The alarm is set 600_000 ms (ten minutes) ahead; fireAlarm below delivers it at once
        // instead.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600_000,
            PendingIntent.getBroadcast(app, 1, intent, PendingIntent.FLAG_IMMUTABLE))
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm())
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one notification was posted; "android.text" is the key of
        // the notification's content text.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("5551234", posted.extras.getString("android.text"))
        // Order matters: the call-back action comes first, then SMS, both addressed to the same
        // number.
        assertEquals(listOf("tel:5551234", "sms:5551234"), posted.actions.map { shadowOf(it.actionIntent).savedIntent.data.toString() })
    }
}
