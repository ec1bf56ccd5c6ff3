package com.dorrario.hd.themes.views

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.views.auto_fit_edittext.AutoFitEditText
import com.dorrario.hd.themes.views.side_bar.SideBar
import com.dorrario.hd.themes.views.slider.SlideToActView
import com.dorrario.hd.themes.views.switch_button.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val context: Context = ApplicationProvider.getApplicationContext<Context>().apply { setTheme(R.style.AppTheme) }

    private fun View.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    // a touch on the bar's height picks the letter there, once, for the list to scroll to
    @Test
    fun sideBarReportsTheLetterUnderTheFinger() {
        val letters = ArrayList<String?>()
        val bar = SideBar(context).apply { layout(0, 0, 30, 270) } // 27 letters, 10 px each
        bar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?) { letters.add(s) }
        })
        bar.touch(MotionEvent.ACTION_DOWN, 15f, 5f)
        bar.touch(MotionEvent.ACTION_MOVE, 15f, 15f)
        bar.touch(MotionEvent.ACTION_MOVE, 15f, 18f)
        bar.touch(MotionEvent.ACTION_MOVE, 15f, 265f)
        bar.touch(MotionEvent.ACTION_UP, 15f, 265f)
        assertEquals(listOf("#", "A", "Z"), letters)
    }

    // a tap flips the switch and reports it; listeners that set the state again cause no loop
    @Test
    fun switchReportsEachChangeOnce() {
        val seen = ArrayList<Boolean>()
        val switch = SwitchButton(context)
        switch.setOnCheckedChangeListener { button, on -> seen.add(on); button.isChecked = on }
        switch.performClick()
        switch.isChecked = true
        switch.performClick()
        assertEquals(listOf(true, false), seen)
    }

    // the slider answers only when the thumb is released at the end of the track, and not while locked
    @Test
    fun slideCompletesOnlyAtTheEnd() {
        var done = 0
        val slider = SlideToActView(context).apply { layout(0, 0, 300, 60) }
        slider.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) { done++ }
        }
        fun slide(to: Float) {
            slider.touch(MotionEvent.ACTION_DOWN, 30f, 30f)
            slider.touch(MotionEvent.ACTION_MOVE, to, 30f)
            slider.touch(MotionEvent.ACTION_UP, to, 30f)
        }
        slide(250f)
        assertEquals(0, done)
        slide(295f)
        assertEquals(1, done)
        slider.isLocked = true
        slide(295f)
        assertEquals(1, done)
    }

    // a long number shrinks the keypad field's text to fit; a short one gets its size back
    @Test
    fun autoFitShrinksLongNumbers() {
        val number = "+1 555 0100 555 0100 555 0100"
        val field = AutoFitEditText(context).apply { setPadding(0, 0, 0, 0) }
        val full = field.textSize
        // half the width the number needs at full size, however this host measures text
        field.layout(0, 0, (field.paint.measureText(number) / 2).toInt(), 80)
        field.setText(number)
        assertTrue(field.textSize < full)
        field.setText("12")
        assertEquals(full, field.textSize)
    }
}
