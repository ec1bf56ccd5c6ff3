package com.dorrario.hd.themes.fake_call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FakeCallTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun schedule(): FakeCallScheduleActivity =
        Robolectric.buildActivity(FakeCallScheduleActivity::class.java, Intent(context, FakeCallScheduleActivity::class.java)).setup().get()

    // JOBS E9: the schedule picker lists the timings and returns the tapped one as extra "value" (ms); its back button returns none
    @Test
    fun schedulePickerReturnsTheTappedTiming() {
        val activity = schedule()
        val list = activity.binding.recyclerviewTimeSchedule
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(Constants.fakeCallScheduleTiming.size, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("30 seconds", row.findViewById<TextView>(R.id.text_schedule_call_time).text.toString())
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(30000L, shadowOf(activity).resultIntent.getLongExtra("value", -1))
        assertTrue(activity.isFinishing)

        val other = schedule()
        other.binding.backLayout.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
    }
}
