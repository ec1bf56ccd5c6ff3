/*
 * Checks the full call history against a fake set of phone providers. Calls are written straight
 * into the providers' database, the activity reads them, and deletions are verified by querying
 * that database again. Rows are reached by laying the RecyclerView out at a fixed screen size, and
 * swipes are made from raw touch events sent to the list. PhoneProviders.waitFor gives the
 * activity time to load and rebind before each assertion.
 */
package com.dorrario.hd.themes.recent_full_history

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecentFullHistoryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The controller is built here but not started. The test sets up the providers and permissions
     * first and only then calls setup, and tearDown winds the same controller down.
     */
    private val controller = Robolectric.buildActivity(RecentFullHistoryActivity::class.java, Intent(app, RecentFullHistoryActivity::class.java))

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /**
     * Reads every stored number newest first, whatever filter the screen shows; List(count) moves
     * the cursor once per element before reading column 0.
     */
    private fun calls(phone: PhoneProviders) =
        phone.db.rawQuery("SELECT number FROM calls ORDER BY date DESC", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    private fun RecyclerView.row(position: Int): View {
        // Exact 1080 by 1920 specs give the rows a real width, which the swipe coordinates below
        // rely on.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    // full history: every call, newest first, not grouped; "Missed" keeps the missed ones; a row swiped
    // open and tapped leaves the call log; in edit mode each row's delete button removes its call
    @Test
    fun fullHistoryFiltersAndDeletesBySwipeAndInEditMode() {
        val phone = PhoneProviders.install()
        phone.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        // Dates 4000 down to 1000 fix the order: four rows, with Anna's missed call at 4000 on
        // top.
        phone.addCall("5550101", CallLog.Calls.MISSED_TYPE, 4000, 0)
        phone.addCall("5550101", CallLog.Calls.MISSED_TYPE, 3000, 0)
        phone.addCall("5550199", CallLog.Calls.INCOMING_TYPE, 2000, 30)
        phone.addCall("5550177", CallLog.Calls.MISSED_TYPE, 1000, 0)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_call_log)
        PhoneProviders.waitFor { list.adapter?.itemCount == 4 }
        assertEquals(4, list.adapter!!.itemCount)
        PhoneProviders.waitFor { list.row(0).findViewById<TextView>(R.id.txt_call_log_contact_name_number).text.toString() == "Anna" }
        assertEquals("Anna", list.row(0).findViewById<TextView>(R.id.txt_call_log_contact_name_number).text.toString())

        // The second segment keeps the missed calls at 4000, 3000 and 1000, which makes 3 rows.
        activity.findViewById<ViewGroup>(R.id.segmented_control_recent).getChildAt(1).performClick()
        PhoneProviders.waitFor { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)

        // swipe the newest missed call open, then tap its delete background
        val y = list.row(0).let { it.top + it.height / 2f }
        // A leftward drag from x 1000 to 100 opens the top row, and the later tap at x 540 lands
        // on its revealed delete background.
        list.touch(MotionEvent.ACTION_DOWN, 1000f, y)
        list.touch(MotionEvent.ACTION_MOVE, 900f, y)
        list.touch(MotionEvent.ACTION_MOVE, 100f, y)
        list.touch(MotionEvent.ACTION_UP, 100f, y)
        list.touch(MotionEvent.ACTION_DOWN, 540f, y)
        list.touch(MotionEvent.ACTION_UP, 540f, y)
        // Only the call at 4000 is gone; the incoming call is still listed because calls reads the
        // database unfiltered.
        assertEquals(listOf("5550101", "5550199", "5550177"), calls(phone))

        val edit = activity.findViewById<TextView>(R.id.txt_call_log_edit)
        edit.performClick()
        assertEquals(app.getString(R.string.done), edit.text.toString())
        // Row 2 of the filtered list is now the missed call at 1000 from 5550177, the one the last
        // assertion expects removed.
        val last = list.row(2)
        assertEquals(View.GONE, last.findViewById<View>(R.id.image_call_contact).visibility)
        last.findViewById<View>(R.id.img_call_log_delete).performClick()
        assertEquals(listOf("5550101", "5550199"), calls(phone))
    }
}
