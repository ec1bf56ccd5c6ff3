/*
 * Robolectric test that starts SuccessActivity with success_type 6, finds its SuccessDialog by the
 * class-name tag, and checks the status text against the flash-on-call string. It then clicks the
 * close button and expects the activity to be finishing. Each controller built is kept in opened
 * so that tearDown pauses, stops and destroys it after the test.
 */
package com.dorrario.hd.themes.success

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuccessActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    // the sheet says what was saved for its success_type, once the ad slot has settled; close ends the host
    @Test
    fun sheetShowsTheTypesMessageAndCloseFinishes() {
        val intent = Intent(context, SuccessActivity::class.java).putExtra("success_type", 6)
        val activity = Robolectric.buildActivity(SuccessActivity::class.java, intent).also { opened.add(it) }.setup().get()
        // Runs the queued main-thread tasks so the dialog's fragment transaction and posted work
        // have run before the lookup; if the dialog is missing, the test fails at the cast.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(SuccessDialog::class.java.name) as SuccessDialog
        assertEquals(context.getString(R.string.flash_on_call_set_successfully), dialog.binding.textStatus.text.toString())

        dialog.binding.ivCloseButton.performClick()
        // Drains the looper again so the click's effects have run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
