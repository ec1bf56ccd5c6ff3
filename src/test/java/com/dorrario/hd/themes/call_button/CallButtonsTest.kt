/*
 * Checks the call button styles screen as served by the MediaServerScreens rule. Free packs
 * download and open the preview, built-in styles can be chosen again after a pack, and a premium
 * pack stays gated until a rewarded ad is available. Each test opens the screen, waits for its
 * four rows, and lays the list out before tapping a row so the row's view holder exists. In these
 * tests, row 0 is the built-in SLIDE, row 1 the built-in DEFAULT, row 2 the premium pack_gold and
 * row 3 the free pack_green.
 */
package com.dorrario.hd.themes.call_button

import android.content.Context
import android.os.Looper
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.MediaServerScreens
import com.dorrario.hd.themes.call_button.adapter.CallButtonAdapter
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallButtonsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    @get:Rule
    val media = MediaServerScreens()

    /** The styles screen, once the two built-in styles and the server's two packs are listed. */
    private fun open(): CallButtonsActivity {
        val activity = media.open<CallButtonsActivity> { it.binding.layoutCallButton }
        // The two built-in styles plus the two packs the server lists make four rows.
        media.waitFor { activity.binding.recyclerviewCallButtonStyle.adapter?.itemCount == 4 }
        return activity
    }

    private fun tap(activity: CallButtonsActivity, position: Int) {
        val list = activity.binding.recyclerviewCallButtonStyle
        list.measure(0, 0)
        // A tall layout binds every row at once.
        list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * The helper's folder for a pack id; !! fails the test if the helper returns null.
     */
    private fun pack(id: String) = FunctionHelper.getCallButtonIDFolder(context, id)!!

    // a free pack downloads as a zip, is unzipped into its folder (the zip removed) and opens in the
    // preview with its id and animation type
    @Test
    fun freePackDownloadsUnzipsAndOpensThePreview() {
        val activity = open()
        tap(activity, 3)
        // Waits both for the unzipped content and for the preview start, which follows the
        // download.
        media.waitFor { File(pack("pack_green"), "incoming_answer.json").exists() && shadowOf(activity).peekNextStartedActivity() != null }
        // The zip is deleted once it has been extracted.
        assertFalse(File(pack("pack_green"), "pack_green.zip").exists())
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ViewBackgroundActivity::class.java.name, preview.component!!.className)
        assertEquals("DOWNLOAD", preview.getStringExtra("call_button_type"))
        assertEquals("pack_green", preview.getStringExtra("call_button_id"))
        assertEquals("lottie", preview.getStringExtra("call_button_anim_type"))
    }

    // after a pack is chosen, the built-in DEFAULT opens the preview too, whose Done stores it again;
    // the built-in SLIDE shows no premium badge
    @Test
    fun builtInDefaultChosenAgainAfterAPack() {
        // The app is made the default dialer before any style is chosen.
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        val activity = open()
        fun choose(position: Int) {
            // Clears earlier starts so the peek below sees only the preview this tap opens.
            shadowOf(activity).clearNextStartedActivities()
            tap(activity, position)
            media.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val preview = shadowOf(activity).nextStartedActivity
            assertEquals(ViewBackgroundActivity::class.java.name, preview.component!!.className)
            // Opens the preview from its intent and taps Done, which stores the chosen style; the
            // idle lets that store finish.
            media.open(ViewBackgroundActivity::class.java, preview).binding.imageDone.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Choosing pack_green first stores DOWNLOAD, so the DEFAULT that follows is a real change.
        choose(3)
        assertEquals(CallButtonsType.DOWNLOAD, Preferences.getCallButtonType(context))
        choose(1)
        assertEquals(CallButtonsType.DEFAULT, Preferences.getCallButtonType(context))
        val slide = activity.binding.recyclerviewCallButtonStyle.findViewHolderForAdapterPosition(0) as CallButtonAdapter.CallButtonViewHolder
        // Row 0 is SLIDE, a built-in style, and it is shown without the premium badge.
        assertFalse(slide.binding.imagePremium.isShown)
    }

    // the premium pack asks a free user for pro (nothing downloaded); a loaded rewarded ad
    // unlocks it through the pro-or-ad sheet
    @Test
    fun premiumPackGateClosedForFreeOpenedByReward() {
        var activity = open()
        tap(activity, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BecomeProDialog::class.java.name))
        // The gate stops the download, so no pack folder is made.
        assertFalse(pack("pack_gold").exists())

        // A fresh screen is opened after the flag is set; the same tap then brings up the
        // pro-or-ad sheet instead of the become-pro sheet.
        MobileAds.fillForTests = true
        activity = open()
        tap(activity, 2)
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag(ProOrAdDialog::class.java.name) as ProOrAdDialog)
            .binding.buttonWatchVideo.performClick()
        // Watching the video unlocks the pack, which shows as its extracted file.
        media.waitFor { File(pack("pack_gold"), "incoming_decline.json").exists() }
    }
}
