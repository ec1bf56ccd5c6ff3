/*
 * Robolectric tests that go from CallBackgroundActivity into ViewBackgroundActivity, using the
 * MediaServerScreens rule's open and waitFor. They check what pressing done stores in Preferences
 * or in the contact-photo table, and whether SuccessActivity is started. preview() is the shared
 * path: it waits for the photo list, taps the first item once to download it, then taps it again
 * to open the preview. Two tests first make this app the default dialer through the TelecomManager
 * shadow; the third leaves the role unset and expects nothing stored and nothing started.
 */
package com.dorrario.hd.themes.view_background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.MediaServerScreens
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewBackgroundTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    @get:Rule
    val media = MediaServerScreens()

    /** The preview of the first photo (free), downloaded on the backgrounds screen and tapped again there. */
    private fun preview(): ViewBackgroundActivity {
        val backgrounds = media.open<CallBackgroundActivity> { it.binding.layoutChangeBackground }
        val photos = backgrounds.photoBackgroundFragment!!
        // Polls until four photos have loaded, so that adapter position 0 exists below.
        media.waitFor { photos.backgroundPhotoArrayList.size == 4 }
        val list = photos.binding.recyclerviewChangeBackground
        // RecyclerView binds view holders only after measure and layout; without these calls,
        // findViewHolderForAdapterPosition(0) would return null and the !! would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first tap starts a download; the second tap must wait until photo_1.png in the
        // background-photo folder has content.
        media.waitFor { File(FunctionHelper.getBackgroundPhotoFolder(context), "photo_1.png").length() > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent the backgrounds screen started is passed to media.open, which builds the
        // preview activity from it.
        val activity = media.open(ViewBackgroundActivity::class.java, shadowOf(backgrounds).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    // the previewed photo background, blurred, and the slide buttons are stored for all calls, then
    // the success sheet opens
    @Test
    fun previewAppliedForAllCallsIsStoredAndSuccessShows() {
        // Gives this package the dialer role so that done goes on to store the choice;
        // nothingIsStoredWithoutTheDialerRole covers the other case.
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        MobileAds.fillForTests = true
        val activity = preview()
        assertEquals(View.VISIBLE, activity.binding.slideToAnswerView.visibility)
        assertEquals(View.VISIBLE, activity.binding.adLayoutNativeSmall.nativeAdView.visibility)
        // Turns blur on, which isBlurEnable is expected to report below.
        activity.binding.layoutBlur.performClick()

        activity.binding.imageDone.performClick()
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 1 of the done dialog is the choice this test treats as all calls (success_type 1);
        // the contact test picks item 0, which leads to a contact picker.
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BackgroundsType.PHOTO, Preferences.getBackgroundsType(context))
        assertEquals("photo_1.png", Preferences.getCurrentSetFileName(context))
        assertTrue(Preferences.isBlurEnable(context))
        assertEquals(CallButtonsType.SLIDE, Preferences.getCallButtonType(context))
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(SuccessActivity::class.java.name, success.component!!.className)
        // getIntExtra falls back to 0 here, so a missing extra fails this check.
        assertEquals(1, success.getIntExtra("success_type", 0))
    }

    // App default applied for a contact (picked after done) is stored for the contact's number as the app's own
    // background, then the success sheet opens
    @Test
    fun appDefaultForAContactIsStoredForItsNumber() {
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        // Adds a contact with the number 5550100; the returned lookup key is sent back below as
        // the picker's result.
        val key = PhoneProviders.install().addContact("Ann Lee", listOf("5550100" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        val backgrounds = media.open<CallBackgroundActivity> { it.binding.layoutChangeBackground }
        backgrounds.photoBackgroundFragment!!.binding.cardAppDefault.performClick()
        val activity = media.open(ViewBackgroundActivity::class.java, shadowOf(backgrounds).nextStartedActivity)
        activity.binding.imageDone.performClick()
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choice.performItemClick(choice.adapter.getView(0, null, choice), 0, 0)
        // The picker request intent is kept so that receiveResult can answer that exact request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity // the picker again, from the list of all starts
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("lookupkey", key))
        var success: Intent? = null
        // nextStartedActivity removes each start it returns, so the loop keeps the first non-null
        // one; it is polled because the start may come only after the result has been handled.
        media.waitFor { shadowOf(activity).nextStartedActivity?.also { success = it } != null }
        assertEquals(SuccessActivity::class.java.name, success!!.component!!.className)
        // Runs the DAO lookup on Dispatchers.IO and blocks until it returns.
        val row = runBlocking(Dispatchers.IO) { AppDBClient.getInstance(context)!!.appDatabase.contactPhotoDao().getContactPhoto("5550100") }
        // Through row?., a missing row compares as null and fails.
        assertEquals(true, row?.backgroundIsSystem)
    }

    // Nothing is stored while the app is not the default dialer: done only offers the role request
    @Test
    fun nothingIsStoredWithoutTheDialerRole() {
        val activity = preview()
        // Without the dialer role, the preview shows the default-dialer card.
        assertEquals(View.VISIBLE, activity.binding.cardDefaultDialer.visibility)
        activity.binding.imageDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Null means no success screen or picker was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(null, Preferences.getCurrentSetFileName(context))
    }
}
