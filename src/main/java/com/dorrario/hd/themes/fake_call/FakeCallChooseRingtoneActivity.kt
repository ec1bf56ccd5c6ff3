/*
 * Lets the user pick an mp3 from the device's media store and copies it over the fake-call
 * ringtone file. onCreate applies system-bar insets, loads a native ad only when no payload is
 * stored, and asks for audio or storage permission through PermissionX. Once permission is
 * granted, it queries MediaStore for audio/mpeg rows into musicArrayList, which the SIMAdapter
 * lists. Tapping a row shows the progress dialog and copies the file on the IO dispatcher. The
 * result then goes to onRingtoneSet, which replaces the stored notification channel ID and
 * finishes, or to onRingtoneSetFailed, which keeps the screen open.
 */
package com.dorrario.hd.themes.fake_call

import android.Manifest
import android.app.ProgressDialog
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityFakeCallChooseRingtoneBinding
import com.dorrario.hd.themes.faqs.AdLoadAction
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.MusicEntity
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.UUID

class FakeCallChooseRingtoneActivity : AppCompatActivity() {
    lateinit var binding: ActivityFakeCallChooseRingtoneBinding

    /**
     * Released and set back to null in onDestroy.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Created as non-cancelable in onCreate so the user cannot dismiss it while a copy runs; only
     * showHideProgressDialog shows or hides it.
     */
    var pd: ProgressDialog? = null
    /**
     * Stays null until the permission result arrives; showMusicList treats null and empty the same
     * and shows the empty state.
     */
    var musicArrayList: ArrayList<MusicEntity>? = null

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFakeCallChooseRingtoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content draw under the system bars, so their insets are applied as
        // padding on the root; the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        pd = ProgressDialog(this).apply {
            setCancelable(false)
        }
        binding.backLayout.setOnClickListener { onBackPressed() }

        // A stored payload turns the ad off entirely; if setting up the ad throws, the shimmer
        // placeholder is stopped and hidden instead.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val ali = Preferences.getAdmobAdJsonV5(this)?.nFakeCall

                MobileSDKInitializer.runAfterInit(
                    applicationContext, AdLoadAction(ali, this, this, 13)
                )
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.setVisibility(View.GONE)
            }
        } else {
            binding.adLayoutNativeSmall.root.setVisibility(View.GONE)
        }


        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 9))

        // A tapped song is copied to the fake-call ringtone file, off the main thread.
        val musicSelectListener: (MusicEntity) -> Unit = { music ->
            showHideProgressDialog(getString(R.string.setting_ringtone), true)
            lifecycleScope.launch {
                // The copy overwrites any existing ringtone file. runCatching turns every failure,
                // including a null musicUri or path hitting the !! checks, into false rather than
                // a crash.
                val copied = withContext(Dispatchers.IO) {
                    runCatching {
                        File(music.musicUri!!.path!!).copyTo(FunctionHelper.getFakeRingtoneFile(applicationContext), true)
                    }.isSuccess
                }
                // lifecycleScope runs on the main dispatcher, so these UI callbacks resume on the
                // main thread after the IO work.
                if (copied) onRingtoneSet() else onRingtoneSetFailed()
            }
        }
        val adapter = SIMAdapter()
        adapter.onSimSelectListener = musicSelectListener
        binding.recyclerViewMusicList.setAdapter(adapter)

        // Captures the adapter; it is called once at the end of onCreate, before any permission
        // result, and again after the query fills musicArrayList.
        fun showMusicList() {
            adapter.list = musicArrayList
            adapter.notifyDataSetChanged()
            if (musicArrayList != null && !musicArrayList!!.isEmpty()) {
                binding.recyclerViewMusicList.setVisibility(View.VISIBLE)
                binding.groupEmptyState.setVisibility(View.GONE)
            } else {
                binding.recyclerViewMusicList.setVisibility(View.GONE)
                binding.groupEmptyState.setVisibility(View.VISIBLE)
            }
        }

        // Android 13 and later use the audio-specific media permission; older versions ask for
        // both external storage permissions.
        val permissions: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //TIRAMISU version
            listOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            //TIRAMISU < version
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        // Asks for storage access and, once granted, loads the mp3 files from the device
        object : ExplainReasonCallback, ForwardToSettingsCallback, RequestCallback {
            /**
             * Shown for permissions that were denied but can still be requested again, using the
             * storage explanation text.
             */
            override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.storage_permission_description),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }

            /**
             * Shown for permissions that can no longer be requested in-app, pointing the user to
             * system settings.
             */
            override fun onForwardToSettings(
                scope: ForwardScope, forwardList: List<String>
            ) {
                scope.showForwardToSettingsDialog(
                    forwardList,
                    getString(R.string.allow_all_permission_from_setting),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }

            override fun onResult(
                allGranted: Boolean, grantedList: List<String>, deniedList: List<String>
            ) {
                // If any permission is denied, nothing is queried, musicArrayList keeps its
                // current value and the empty state stays visible.
                if (allGranted) {
                    val tempMusicArrayList = ArrayList<MusicEntity>()
                    var cursor: Cursor? = null
                    try {
                        // A failing query is swallowed, leaving cursor null, so the result is an
                        // empty list rather than an error.
                        cursor = contentResolver.query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null,
                            MediaStore.Audio.Media.MIME_TYPE + "=? ",
                            arrayOf("audio/mpeg"),
                            null
                        )
                    } catch (e: java.lang.Exception) {
                    }
                    // A row is skipped when its duration is null or empty or its title is null;
                    // artist may be null. For example, a row with duration "" is dropped even if
                    // its title is set.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val duration =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                            // The DATA column holds a file path, so the parsed Uri's path is what
                            // the copy later opens as a File.
                            val path =
                                Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)))
                            val title =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            if (duration != null && duration.isNotEmpty() && path != null && title != null) {
                                val artist =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                                tempMusicArrayList.add(
                                    MusicEntity(
                                        title, duration, artist, path
                                    )
                                )
                            }
                        } while (cursor.moveToNext())
                    }
                    // Closed only after the loop, because the loop reads from the cursor until
                    // moveToNext fails.
                    cursor?.close()
                    musicArrayList = tempMusicArrayList
                    showMusicList()
                }
            }
        }.let {
            // The same object serves as the explain, settings and result callback.
            PermissionX.init(this).permissions(permissions)
                .onExplainRequestReason(it).onForwardToSettings(it).request(it)
        }

        showMusicList()
    }

    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the dialog only if it is not already showing and the activity is not finishing; hiding
     * cancels it only when it is showing.
     */
    public fun showHideProgressDialog(message: String, isShow: Boolean) {
        if (isShow) {
            if (pd != null && !pd!!.isShowing()) {
                if (pd != null) {
                    pd!!.setMessage(message)
                }
                if (!isFinishing && pd != null) {
                    pd!!.show()
                }
            }
        } else if (pd != null && pd!!.isShowing()) {
            if (pd != null) {
                pd!!.cancel()
            }
        }
    }

    /**
     * Hides the progress dialog and deletes the notification channel whose ID is currently stored.
     * It then clears the default-ringtone flag and stores a fresh ID of the form FAKE_CALL_ plus a
     * random UUID before closing. A later channel created under this new ID therefore does not
     * reuse the deleted one.
     */
    suspend fun onRingtoneSet() {
        showHideProgressDialog("", false)
        Toast.makeText(
            applicationContext, getString(R.string.ringtone_set_successfully), Toast.LENGTH_LONG
        ).show()
        val notificationManager = NotificationHelper.getNotificationManager(applicationContext)
        notificationManager?.deleteNotificationChannel(
            Preferences.getCurrentNotificationChannelIDName(
                applicationContext
            )
        )
        Preferences.setFakeCallDefaultRingtoneSelect(applicationContext, false)
        Preferences.setCurrentNotificationChannelIDName(
            applicationContext, "FAKE_CALL_" + UUID.randomUUID().toString()
        )
        finish()
    }

    /**
     * Only hides the dialog and shows a short toast; the activity stays open so another song can
     * be tried.
     */
    suspend fun onRingtoneSetFailed() {
        showHideProgressDialog("", false)
        Toast.makeText(
            applicationContext,
            getString(R.string.this_file_can_not_set),
            Toast.LENGTH_SHORT
        ).show()
    }
}
