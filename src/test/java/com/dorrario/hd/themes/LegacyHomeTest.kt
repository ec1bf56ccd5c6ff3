package com.dorrario.hd.themes

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// JOBS G7: the legacy shell's pieces that stand on their own
@RunWith(RobolectricTestRunner::class)
class LegacyHomeTest {
    // G7: the house promo names its app and sends the install tap to the store listing
    @Test
    fun housePromoOpensTheStoreListing() {
        val promo = Robolectric.buildActivity(InterstitialActivity::class.java).setup().get()
        assertEquals("Photool - PIP Photo Effects", promo.findViewById<TextView>(R.id.txt_appname).text.toString())
        promo.findViewById<android.view.View>(R.id.btn_install).performClick()
        val store = shadowOf(promo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.photool", store.dataString)
        promo.findViewById<android.view.View>(R.id.txt_nothanks).performClick()
        assertTrue(promo.isFinishing)
    }
}
