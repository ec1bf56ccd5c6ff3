/*
 * Tests the quick-reply screen through its add dialog and its list. The list is filled from Room
 * off the main thread. So awaitRows polls the rows that rowTexts reads, idling the main looper
 * between reads, until they pass the given test.
 */
package com.dorrario.hd.themes.quick_message

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuickMessageActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Lays the list out at 1080 by 1920 and reads the name text of each attached child. Only rows
     * that fit on that screen are returned, in on-screen order.
     */
    private fun QuickMessageActivity.rowTexts(): List<String> {
        val list = binding.recyclerviewQuickResponse
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_name).text.toString() }
    }

    /** Idles the main looper until the screen's list passes [test] (Room answers on its own threads). */
    private fun QuickMessageActivity.awaitRows(test: (List<String>) -> Boolean) {
        // Polls for up to 5000 ms, sleeping 10 ms between rounds so background threads can answer,
        // then fails with the rows it last saw.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (test(rowTexts())) return
            Thread.sleep(10)
        }
        throw AssertionError("rows: ${rowTexts()}")
    }

    // the screen adds a reply through its dialog (refusing a blank one), lists it, and deletes it from its row
    @Test
    fun addListAndDeleteAQuickReply() {
        val activity = Robolectric.buildActivity(QuickMessageActivity::class.java, Intent(context, QuickMessageActivity::class.java)).also { opened.add(it) }.setup().get()
        activity.binding.textAdd.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Pressing add with the field empty must set the enter_message error and keep the dialog
        // showing.
        dialog.findViewById<View>(R.id.add_or_edit)!!.performClick()
        assertEquals(context.getString(R.string.enter_message), dialog.findViewById<TextInputLayout>(R.id.text_input_quick_response)!!.error)
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(R.id.edit_text_quick_response)!!.text = "On my way"
        dialog.findViewById<View>(R.id.add_or_edit)!!.performClick()
        // The dialog must close at once on a non-blank reply, before the insert shows up in the
        // list.
        assertTrue(!dialog.isShowing)
        activity.awaitRows { "On my way" in it }

        val row = activity.rowTexts().indexOf("On my way")
        // Row indices from rowTexts match child indices, since both walk the list's children in
        // order.
        activity.binding.recyclerviewQuickResponse.getChildAt(row).findViewById<View>(R.id.img_delete).performClick()
        activity.awaitRows { "On my way" !in it }
    }
}
