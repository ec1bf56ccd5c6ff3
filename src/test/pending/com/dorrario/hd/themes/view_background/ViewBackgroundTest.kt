package com.dorrario.hd.themes.view_background

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ViewBackgroundTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val screens = ArrayList<ActivityController<ViewBackgroundActivity>>()

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
    }

    private fun preview(type: BackgroundsType, button: CallButtonsType): ViewBackgroundActivity {
        val intent = Intent(context, ViewBackgroundActivity::class.java)
            .putExtra("background_type", type.toString())
            .putExtra("background_file_name", "photo_1.png")
            .putExtra("call_button_type", button.toString())
            .putExtra("call_button_id", "pack_green")
            .putExtra("call_button_anim_type", "lottie")
        val activity = Robolectric.buildActivity(ViewBackgroundActivity::class.java, intent).also { screens.add(it) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    // JOBS E2: the previewed photo background, blurred, and the slide buttons are stored for all calls, then
    // the success sheet opens
    @Test
    fun previewAppliedForAllCallsIsStoredAndSuccessShows() {
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        val activity = preview(BackgroundsType.PHOTO, CallButtonsType.SLIDE)
        assertEquals(View.VISIBLE, activity.binding.slideToAnswerView.visibility)
        activity.binding.layoutBlur.performClick()

        activity.binding.imageDone.performClick()
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BackgroundsType.PHOTO, Preferences.getBackgroundsType(context))
        assertEquals("photo_1.png", Preferences.getCurrentSetFileName(context))
        assertTrue(Preferences.isBlurEnable(context))
        assertEquals(CallButtonsType.SLIDE, Preferences.getCallButtonType(context))
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(SuccessActivity::class.java.name, success.component!!.className)
        assertEquals(1, success.getIntExtra("success_type", 0))
    }

    // Nothing is stored while the app is not the default dialer: done only offers the role request
    @Test
    fun nothingIsStoredWithoutTheDialerRole() {
        val activity = preview(BackgroundsType.PHOTO, CallButtonsType.DEFAULT)
        assertEquals(View.VISIBLE, activity.binding.cardDefaultDialer.visibility)
        activity.binding.imageDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(null, Preferences.getCurrentSetFileName(context))
    }
}
