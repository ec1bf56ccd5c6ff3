package com.dorrario.hd.themes.ringtone

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.telecom.TelecomManager
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.MediaServerScreens
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.dialogs.RingtoneFileDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.RingtoneEntity
import com.dorrario.hd.themes.success.SuccessActivity
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RingtoneScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    @get:Rule
    val media = MediaServerScreens()

    private fun open(): RingtoneActivity {
        val activity = media.open<RingtoneActivity> { it.binding.layoutChangeRingtone }
        media.waitFor { activity.ringtoneList.size == 4 }
        return activity
    }

    /** Lays the list out as a tall screen would show it, every row on screen. */
    private fun layOut(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
    }

    /** A downward scroll that reaches the list's last row. */
    private fun scrollToEnd(list: RecyclerView) {
        layOut(list)
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(list, 0, 50)
    }

    private fun tap(activity: RingtoneActivity, position: Int) {
        val list = activity.binding.recyclerviewRingtone
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The list of the row menu last shown (an appcompat popup). */
    private fun menuOfRow(): ListView =
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView
            .let { content -> content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView }

    private fun downloaded(name: String) = File(FunctionHelper.getRingtoneFolder(context), name)

    // the list comes page by page from the media API and stops at the last page; a free ringtone
    // downloads into the app's ringtone folder
    @Test
    fun pagesStopAtTheLastPageAndAFreeRingtoneDownloads() {
        val activity = open()
        assertFalse(activity.isLastPages)
        scrollToEnd(activity.binding.recyclerviewRingtone)
        media.waitFor { activity.ringtoneList.size == 5 && !activity.isLoadings }
        assertTrue(activity.isLastPages)
        scrollToEnd(activity.binding.recyclerviewRingtone)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.page)

        tap(activity, 0)
        media.waitFor { downloaded("bell.wav").length() == 2044L }
    }

    // a downloaded ringtone plays through the app's FileProvider and, with the app as the default
    // dialer, becomes the phone's ringtone (MediaStore row + RingtoneManager), then the success sheet opens
    @Test
    fun downloadedRingtonePlaysAndBecomesThePhoneRingtone() {
        val activity = open()
        tap(activity, 1)
        media.waitFor { downloaded("chime.wav").exists() }
        shadowOf(context.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(context.packageName)
        // the system's media store: the first new audio row (id 1) and takes the file's bytes
        val resolver = shadowOf(activity.contentResolver)
        val copied = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), copied)

        tap(activity, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // the row's menu: its first item (play_sound) opens the ringtone sheet
        menuOfRow().performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(RingtoneFileDialog.TAG) as RingtoneFileDialog)
            .dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("content", play.data!!.scheme)

        // the sheet closed on Play: open it again from the row's menu and set the ringtone
        tap(activity, 1)
        shadowOf(Looper.getMainLooper()).idle()
        menuOfRow().performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        ((activity.supportFragmentManager.findFragmentByTag(RingtoneFileDialog.TAG) as RingtoneFileDialog).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SuccessActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("success_type", 0))
        assertEquals(1L, ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)!!))
        assertEquals(true, resolver.insertStatements.last().contentValues.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE))
        assertEquals(2044, copied.size())

        // a sheet open when the system rebuilds the screen has lost its buttons, so it closes
        tap(activity, 1)
        shadowOf(Looper.getMainLooper()).idle()
        menuOfRow().performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val saved = Bundle()
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performSaveInstanceState",
            ReflectionHelpers.ClassParameter.from(Bundle::class.java, saved))
        val rebuilt = Robolectric.buildActivity(RingtoneActivity::class.java, activity.intent).setup(saved)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(rebuilt.get().supportFragmentManager.findFragmentByTag(RingtoneFileDialog.TAG))
        rebuilt.destroy()
    }

    // a premium ringtone is gated for a free user (become-pro sheet, nothing downloaded), a
    // loaded rewarded ad unlocks it (pro-or-ad sheet, watch video, download), and a pro user downloads at once
    @Test
    fun premiumRingtoneGateClosedForFreeOpenedByRewardOrPro() {
        var activity = open()
        scrollToEnd(activity.binding.recyclerviewRingtone)
        media.waitFor { activity.ringtoneList.size == 5 }
        tap(activity, 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BecomeProDialog::class.java.name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(downloaded("siren.wav").exists())

        MobileAds.fillForTests = true
        activity = open()
        media.waitFor { activity.isRewardLoaded }
        scrollToEnd(activity.binding.recyclerviewRingtone)
        media.waitFor { activity.ringtoneList.size == 5 }
        tap(activity, 4)
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag(ProOrAdDialog::class.java.name) as ProOrAdDialog)
            .binding.buttonWatchVideo.performClick()
        media.waitFor { downloaded("siren.wav").length() == 2044L }

        downloaded("siren.wav").delete()
        MobileAds.fillForTests = false
        Preferences.setPayload(context, "paid")
        activity = open()
        scrollToEnd(activity.binding.recyclerviewRingtone)
        media.waitFor { activity.ringtoneList.size == 5 }
        tap(activity, 4)
        media.waitFor { downloaded("siren.wav").exists() }
    }

    // A download the server cannot answer leaves no file behind
    @Test
    fun failedDownloadLeavesNoFile() {
        val activity = open()
        RingtoneDownloadLauncher(activity, RingtoneEntity.Data().apply {
            path = media.server.baseUrl() + "files/ringtones/missing.wav"
        }).launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(downloaded("missing.wav").exists())
        val sheet = activity.supportFragmentManager.findFragmentByTag(com.dorrario.hd.themes.dialogs.DownloadDialog::class.java.name)
            as com.dorrario.hd.themes.dialogs.DownloadDialog
        media.waitFor { sheet.binding.ivCloseButton.visibility == android.view.View.VISIBLE }
    }
}
