/*
 * Tests the fake-call feature under Robolectric: the schedule picker, the alarm and receiver that
 * post the ringing notification, the ringing screen, picking a caller from contacts, the caller
 * screen's collapsing bar and ad slot, and choosing a ringtone from MediaStore. Activities are
 * built through open(), which records each controller so tearDown destroys them. Results between
 * screens are fed back with receiveResult on the launching activity instead of running the child
 * screen. Songs is a ContentProvider registered under the MediaStore authority that answers audio
 * queries with rows the test sets.
 */
package com.dorrario.hd.themes.fake_call

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.broadcasts.FakeCallReceiver
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.MobileAds
import com.google.android.material.appbar.AppBarLayout
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FakeCallTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * `out Activity` lets controllers of different activity classes share one list.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    // FileProvider keeps each authority's roots in a static cache; every test has a new files dir
    @Before
    fun forgetProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * The default intent only names the class; passing an intent captured from another screen
     * launches with its extras.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(context, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    // the schedule picker lists the timings and returns the tapped one as extra "value" (ms); its back button returns none
    @Test
    fun schedulePickerReturnsTheTappedTiming() {
        val activity = open(FakeCallScheduleActivity::class.java)
        val list = activity.binding.recyclerviewTimeSchedule
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // One row is expected for each entry in Constants.fakeCallScheduleTiming.
        assertEquals(Constants.fakeCallScheduleTiming.size, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("30 seconds", row.findViewById<TextView>(R.id.text_schedule_call_time).text.toString())
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Row 1, labelled "30 seconds", is expected to return 30 × 1000 = 30000 ms. The -1 default
        // makes a missing extra fail.
        assertEquals(30000L, shadowOf(activity).resultIntent.getLongExtra("value", -1))
        assertTrue(activity.isFinishing)

        // A fresh activity is needed, since the first one is already finishing.
        val other = open(FakeCallScheduleActivity::class.java)
        other.binding.backLayout.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
    }

    // the picked timing sets the alarm; FakeCallReceiver posts the full-screen call notification, whose
    // screen rings with the chosen name and number; accept shows the in-call view, decline finishes
    @Test
    fun scheduledAlarmRingsTheFakeCall() {
        Preferences.setFakeCallerName(context, "Aunt May")
        Preferences.setFakeCallerNumber(context, "+15550101")
        val setting = open(FakeCallSettingActivity::class.java)
        setting.findViewById<View>(R.id.layout_schedule_call).performClick()
        // Captures the start-for-result intent so receiveResult can answer it as if the schedule
        // screen had returned 30000 ms.
        val pick = shadowOf(setting).nextStartedActivityForResult
        assertEquals(FakeCallScheduleActivity::class.java.name, pick.intent.component!!.className)
        val before = System.currentTimeMillis()
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("value", 30000L))
        // After a timing is picked, a success screen of type 4 is expected; the default of 0 makes
        // a missing extra fail.
        assertEquals(4, shadowOf(setting).nextStartedActivity.getIntExtra("success_type", 0))

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // `before` is read ahead of the result, so a trigger computed from any later clock reading
        // still meets before + 30000.
        assertTrue(alarm.triggerAtTime >= before + 30000L)
        assertEquals(FakeCallReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // Fires the alarm's PendingIntent by hand; idling the main looper delivers the broadcast
        // to FakeCallReceiver.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1009)!!
        // The full-screen intent's saved Intent is then launched directly as the ringing screen.
        val ring = shadowOf(notification.fullScreenIntent).savedIntent
        assertEquals(FakeCallScreenActivity::class.java.name, ring.component!!.className)

        val screen = open(FakeCallScreenActivity::class.java, ring)
        assertEquals("Aunt May", screen.binding.textSingleCallerName.text.toString())
        assertEquals("+15550101", screen.binding.textSingleCallerNumber.text.toString())
        assertEquals(View.GONE, screen.binding.groupCallFunctions.visibility)
        screen.binding.btnIncomingAccept.performClick()
        assertEquals(View.VISIBLE, screen.binding.groupCallFunctions.visibility)
        assertEquals(View.VISIBLE, screen.binding.textSingleTimer.visibility)
        // Accepting is expected to cancel notification 1009.
        assertEquals(null, shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1009))
        screen.binding.btnDecline.performClick()
        assertTrue(screen.isFinishing)
    }

    // caller: the hub opens the caller screen; a picked contact fills name and number, done stores them
    // where the fake call reads them, then the success sheet (type 3)
    @Test
    fun pickedContactBecomesTheFakeCaller() {
        // The lookup key returned here is fed back below as the picker's result, as
        // ContactPickActivity would return it.
        val lookup = PhoneProviders.install().addContact("Aunt May", listOf("+15550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val setting = open(FakeCallSettingActivity::class.java)
        setting.findViewById<View>(R.id.layout_caller_info).performClick()
        val caller = open(FakeCallCallerDetailActivity::class.java, shadowOf(setting).nextStartedActivity)
        caller.binding.layoutChooseFromContact.performClick()
        val pick = shadowOf(caller).nextStartedActivityForResult
        assertEquals(ContactPickActivity::class.java.name, pick.intent.component!!.className)
        // The result carries only the lookup key, so the name shown must have been read from the
        // seeded contact.
        shadowOf(caller).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("lookupkey", lookup))
        assertEquals("Aunt May", caller.binding.editTextCallerName.text.toString())

        caller.binding.imageDone.performClick()
        assertEquals("Aunt May", Preferences.getFakeCallerName(context))
        assertEquals("+15550101", Preferences.getFakeCallerNumber(context))
        // Saving the caller is expected to open the success screen with type 3; the 0 default
        // makes a missing extra fail.
        assertEquals(3, shadowOf(caller).nextStartedActivity.getIntExtra("success_type", 0))
    }

    // caller: the caller screen's small title and bottom line show once its app bar is collapsed, and hide
    // again when it expands
    @Test
    fun callerScreenTitleShowsWhenTheBarCollapses() {
        val caller = open(FakeCallCallerDetailActivity::class.java)
        val bar = caller.binding.appbarLayout
        // The private onOffsetChanged(int) is called by reflection to move the bar without a real
        // scroll. An offset of -totalScrollRange means fully collapsed and 0 means fully expanded.
        val scrolled = AppBarLayout::class.java.getDeclaredMethod("onOffsetChanged", Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
        scrolled.invoke(bar, -bar.totalScrollRange)
        assertEquals(View.VISIBLE, caller.binding.toolbarTitle.visibility)
        assertEquals(View.VISIBLE, caller.binding.viewBottomLine.visibility)
        scrolled.invoke(bar, 0)
        assertEquals(View.GONE, caller.binding.toolbarTitle.visibility)
    }

    // caller: a free user's caller screen loads its small ad through AdLoadAction
    // (12): with no fill the slot is hidden; a filled ad is drawn into it
    @Test
    fun callerScreenAdSlotHiddenOnNoFillFilledOnAd() {
        // With fillForTests false, the idle lets the ad load finish with no ad, so the slot is
        // expected hidden.
        val empty = open(FakeCallCallerDetailActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, empty.binding.adLayoutNativeSmall.root.visibility)
        // Set only for the second screen and reset in finally, so later tests again get no fill.
        MobileAds.fillForTests = true
        try {
            val filled = open(FakeCallCallerDetailActivity::class.java)
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(filled.admobNativeAdView)
            assertEquals(View.VISIBLE, filled.binding.adLayoutNativeSmall.nativeAdView.visibility)
            assertEquals(View.GONE, filled.binding.adLayoutNativeSmall.shimmerFrameLayout.visibility)
        } finally {
            MobileAds.fillForTests = false
        }
    }

    // ringtone: a song chosen from the phone's mp3 files is copied to the fake-call ringtone, which the
    // next fake call's channel then rings with
    @Test
    fun chosenSongBecomesTheFakeCallRingtone() {
        // Four known bytes, later compared with the copied ringtone.
        val song = File(context.cacheDir, "song.mp3").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        Robolectric.setupContentProvider(Songs::class.java, MediaStore.AUTHORITY)
        // The values follow the cursor columns: title, duration 180000 ms (3 minutes), artist,
        // file path.
        Songs.rows = listOf(arrayOf("Song", "180000", "Band", song.path))
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Read before choosing, so the test can check that picking a song switches to a different
        // channel ID.
        val oldChannel = Preferences.getCurrentNotificationChannelIDName(context)

        val chooser = open(FakeCallChooseRingtoneActivity::class.java)
        val list = chooser.binding.recyclerViewMusicList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Song", row.findViewById<TextView>(R.id.text_music_title).text.toString())
        row.performClick()
        val end = System.currentTimeMillis() + 5000
        // The copy may finish after the tap, so the main looper is idled until the chooser
        // finishes or 5000 ms pass.
        while (!chooser.isFinishing && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()

        assertTrue(chooser.isFinishing)
        assertArrayEquals(song.readBytes(), FunctionHelper.getFakeRingtoneFile(context).readBytes())
        assertFalse(Preferences.isFakeCallDefaultRingtoneSelect(context)!!)
        val channel = Preferences.getCurrentNotificationChannelIDName(context)
        // On Android a channel's sound is fixed once the channel exists, so a new ringtone needs a
        // new channel ID.
        assertTrue(channel != oldChannel)

        // Called directly, so the channel read next is the one in place after the receiver has
        // run.
        FakeCallReceiver().onReceive(context, null)
        val sound = context.getSystemService(NotificationManager::class.java).getNotificationChannel(channel).sound
        // The channel's sound is expected to be a content URI from the app's "<package>.provider"
        // authority, not a raw file path.
        assertEquals("content://${context.packageName}.provider", "${sound.scheme}://${sound.authority}")
    }

    /** The phone's audio files as MediaStore lists them (title, duration, artist, path). */
    class Songs : ContentProvider() {
        /**
         * Kept in the companion so the test can set rows after the provider is created; query
         * reads them on each call.
         */
        companion object { var rows = listOf<Array<String>>() }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA))
                .apply { if (a?.toList() == listOf("audio/mpeg")) rows.forEach { addRow(it) } }
        /**
         * The provider is read-only: the type, insert, delete and update calls return null or 0
         * and store nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
