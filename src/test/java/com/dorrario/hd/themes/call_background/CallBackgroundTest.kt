package com.dorrario.hd.themes.call_background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.MediaServerScreens
import com.dorrario.hd.themes.call_background.fragments.PhotoBackgroundFragment
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.google.android.gms.ads.MobileAds
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallBackgroundTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    @get:Rule
    val media = MediaServerScreens()

    /** The backgrounds screen on its photo page, once the first page of photos is listed. */
    private fun open(): Pair<CallBackgroundActivity, PhotoBackgroundFragment> {
        val activity = media.open<CallBackgroundActivity> { it.binding.layoutChangeBackground }
        val photos = activity.photoBackgroundFragment!!
        media.waitFor { photos.backgroundPhotoArrayList.size == 4 }
        return activity to photos
    }

    private fun layOut(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
    }

    /** A scroll that stops with the list's last row shown: the next page is asked for. */
    private fun scrollToEnd(list: RecyclerView) {
        layOut(list)
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrollStateChanged", Int::class.java)
            .apply { isAccessible = true }.invoke(list, RecyclerView.SCROLL_STATE_IDLE)
    }

    private fun tap(photos: PhotoBackgroundFragment, position: Int) {
        layOut(photos.binding.recyclerviewChangeBackground)
        photos.binding.recyclerviewChangeBackground.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun photo(name: String) = File(FunctionHelper.getBackgroundPhotoFolder(context), name)

    // photos come page by page from the media API and stop at the last page; a free photo downloads
    // into the app's photo folder, and tapped again it opens in the preview
    @Test
    fun photoPagesStopAtTheLastPageAndAFreePhotoDownloadsThenPreviews() {
        val (activity, photos) = open()
        scrollToEnd(photos.binding.recyclerviewChangeBackground)
        media.waitFor { photos.backgroundPhotoArrayList.size == 6 && !photos.isLoadings }
        assertTrue(photos.isLastPages)

        tap(photos, 0)
        media.waitFor { photo("photo_1.png").length() > 0 }
        tap(photos, 0)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ViewBackgroundActivity::class.java.name, preview.component!!.className)
        assertEquals("PHOTO", preview.getStringExtra("background_type"))
        assertEquals("photo_1.png", preview.getStringExtra("background_file_name"))
    }

    // with the server gone, a next page that fails can be asked for again, and a first page that fails ends the
    // placeholder
    @Test
    fun failedPagesLeaveTheListUsable() {
        val (_, photos) = open()
        media.server.stop()
        scrollToEnd(photos.binding.recyclerviewChangeBackground)
        media.waitFor { !photos.isLoadings }
        assertEquals(1, photos.page)
        assertEquals(View.GONE, photos.binding.progressbarLoadMore.visibility)

        val again = media.open<CallBackgroundActivity> { it.binding.layoutChangeBackground }.photoBackgroundFragment!!
        media.waitFor { again.binding.shimmerFrameLayout.visibility == View.GONE }
    }

    // a premium photo is gated for a free user (become-pro sheet, nothing downloaded); a loaded
    // rewarded ad unlocks it through the pro-or-ad sheet; when its download sheet closes, both pages show their
    // first page again, each row once, and paging goes on from there
    @Test
    fun premiumPhotoGateClosedForFreeOpenedByReward() {
        var (_, photos) = open()
        tap(photos, 1)
        assertNotNull(photos.childFragmentManager.findFragmentByTag(BecomeProDialog::class.java.name))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(photo("photo_2.png").exists())

        MobileAds.fillForTests = true
        val (activity, photos2) = open()
        val videos = activity.videoBackgroundFragment!!
        activity.binding.viewPager.currentItem = 1
        media.waitFor { videos.backgroundVideoArrayList.size == 4 }
        scrollToEnd(videos.binding.recyclerviewChangeBackground)
        scrollToEnd(photos2.binding.recyclerviewChangeBackground)
        media.waitFor { videos.backgroundVideoArrayList.size == 5 && photos2.backgroundPhotoArrayList.size == 6 && activity.isRewardLoaded }
        // the screen's native ad fills its slot, as the download sheet's does below
        assertEquals(View.VISIBLE, activity.binding.adLayoutNativeSmall.nativeAdView.visibility)
        tap(photos2, 1)
        (photos2.childFragmentManager.findFragmentByTag(ProOrAdDialog::class.java.name) as ProOrAdDialog)
            .binding.buttonWatchVideo.performClick()
        media.waitFor { photo("photo_2.png").length() > 0 }
        (activity.supportFragmentManager.findFragmentByTag(DownloadDialog::class.java.name) as DownloadDialog).binding.apply {
            assertEquals(View.VISIBLE, adLayoutNativeSmall.nativeAdView.visibility)
            ivCloseButton.performClick()
        }
        media.waitFor { photos2.backgroundPhotoArrayList.size == 4 && videos.backgroundVideoArrayList.size == 4 }
        scrollToEnd(photos2.binding.recyclerviewChangeBackground)
        media.waitFor { photos2.backgroundPhotoArrayList.size == 6 && !photos2.isLoadings }
        assertEquals((1..6).map { "photo_$it.png" }, photos2.backgroundPhotoArrayList.map { FunctionHelper.getName(it!!.image) })
    }

    // a gallery photo is cropped 2:3 (uCrop replacement), stored as "tempbg" and previewed as GALLERY
    @Test
    fun galleryPhotoIsCroppedTwoByThreeAndPreviewed() {
        val (activity, photos) = open()
        photos.binding.cardGallery.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        val picked = File(context.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        photos.onActivityResult(0, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropRequest = shadowOf(activity).nextStartedActivity
        assertEquals(UCropActivity::class.java.name, cropRequest.component!!.className)
        val crop = media.open(UCropActivity::class.java, cropRequest)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cropped = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(crop).resultIntent)!!.path)
        assertEquals(200, cropped.width)
        assertEquals(300, cropped.height)

        photos.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // (the media store's decoding is Robolectric's own here, so the stored copy's pixels are not compared)
        assertTrue(photo("tempbg").length() > 0)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals("GALLERY", preview.getStringExtra("background_type"))
    }
}
