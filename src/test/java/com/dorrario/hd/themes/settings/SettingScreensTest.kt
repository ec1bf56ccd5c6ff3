package com.dorrario.hd.themes.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private inline fun <reified T : android.app.Activity> start(): T =
        Robolectric.buildActivity(T::class.java, Intent(context, T::class.java)).setup().get()

    // JOBS E5: banner / full screen is stored under the key PhoneCallService reads, and the preview follows
    @Test
    fun incomingCallStyleStoresBannerOrFullScreen() {
        val activity = start<IncomingCallStyleActivity>()
        val banner = activity.findViewById<View>(com.dorrario.hd.themes.R.id.image_banner)
        activity.findViewById<View>(com.dorrario.hd.themes.R.id.text_banner).performClick()
        assertEquals(true, Preferences.isCallSettingBanner(context))
        assertEquals(View.VISIBLE, banner.visibility)
        activity.findViewById<View>(com.dorrario.hd.themes.R.id.text_full_screen).performClick()
        assertEquals(false, Preferences.isCallSettingBanner(context))
        assertEquals(View.GONE, banner.visibility)
    }

    // JOBS B14: the start tab is stored for MainActivity and only the chosen row carries the tick, also on reopening
    @Test
    fun dialerStartTabIsStoredAndTicked() {
        val activity = start<DialerSettingActivity>()
        activity.binding.textKeypad.performClick()
        assertEquals(4, Preferences.getDialerSetting(context))
        val reopened = start<DialerSettingActivity>().binding
        assertNotNull(reopened.textKeypad.compoundDrawables[2])
        assertNull(reopened.textRecent.compoundDrawables[2])
    }
}
