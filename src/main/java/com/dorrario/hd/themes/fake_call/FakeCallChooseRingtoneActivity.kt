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
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.EdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.work.Data

import com.androidnetworking.core.Core
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.dorrario.hd.themes.faqs.FAQsActivityLambda0
import com.dorrario.hd.themes.faqs.FAQsActivityLambda3
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.MusicEntity
import com.dorrario.hd.themes.pro.ProActivityLambda5
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.inmobi.media.K3Lambda0
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope

import java.util.UUID

class FakeCallChooseRingtoneActivity : AppCompatActivity() {
    lateinit var binding: ActivityProV1Binding

    var admobNativeAdView: NativeAd? = null
    var pd: ProgressDialog? = null
    var musicArrayList: ArrayList<MusicEntity>? = null

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(this)
        // Inflated without a parent. The root is attached by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_fake_call_choose_ringtone, null, false)

        // Every listed view must exist in the layout, otherwise the screen cannot be built
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val adLayoutNativeSmall =
            ActivityCallButtonsBinding.bind(requiredView(R.id.ad_layout_native_small))
        val appbarLayout = requiredView<AppBarLayout>(R.id.appbarLayout)
        val backLayout = requiredView<RelativeLayout>(R.id.back_layout)
        requiredView<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        requiredView<CoordinatorLayout>(R.id.coordinator_layout)
        val groupEmptyState = requiredView<Group>(R.id.group_empty_state)
        requiredView<AppCompatImageView>(R.id.image_back)
        requiredView<AppCompatImageView>(R.id.image_empty_state)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val mainLayout = view as ConstraintLayout
        requiredView<NestedScrollView>(R.id.nested_scroll)
        val recyclerViewMusicList = requiredView<RecyclerView>(R.id.recycler_view_music_list)
        requiredView<MaterialTextView>(R.id.text_empty_state_description)
        requiredView<MaterialTextView>(R.id.text_empty_state_title)
        val toolbar = requiredView<MaterialToolbar>(R.id.toolbar)
        requiredView<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = requiredView<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = requiredView<View>(R.id.viewBottomLine)

        // Later code reads these views back by these field names and casts them to the types
        // assigned here. For example, imageClose is cast back to AppBarLayout, so each field must
        // keep the view type it receives.
        binding = ActivityProV1Binding().apply {
            buttonPurchase = adLayoutNativeSmall
            imageClose = appbarLayout
            this.backLayout = backLayout
            groupContent = groupEmptyState
            main = mainLayout
            recyclerViewProFeature = recyclerViewMusicList
            shimmerLayout = toolbar
            textCancelSubscription = toolbarTitle
            textHelp = viewBottomLine
        }
        // Set after the binding is filled so that binding.main refers to the attached root.
        setContentView(mainLayout)

        ViewCompat.setOnApplyWindowInsetsListener(
            (binding.main as ConstraintLayout),
            FAQsActivityLambda0(8)
        )

        // The dialog cannot be dismissed by the user. It is closed only through
        // showHideProgressDialog with isShow false.
        pd = ProgressDialog(this).apply {
            setCancelable(false)
        }
        (binding.backLayout as RelativeLayout).setOnClickListener(K3Lambda0(this, 5))

        // A native ad is loaded only when no payload is stored; otherwise the ad slot is hidden.
        // If loading throws, the shimmer is stopped and the slot is hidden as well.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val ali = Preferences.getAdmobAdJsonV5(this)?.nFakeCall

                MobileSDKInitializer.runAfterInit(
                    applicationContext, FAQsActivityLambda3(ali, this, this, 13)
                )
            } catch (e: Exception) {
                ((binding.buttonPurchase as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.buttonPurchase as ActivityCallButtonsBinding).rootView
                    .setVisibility(View.GONE)
            }
        } else {
            (binding.buttonPurchase as ActivityCallButtonsBinding).rootView
                .setVisibility(View.GONE)
        }


        (binding.imageClose as AppBarLayout).addOnOffsetChangedListener(ProActivityLambda5(this, 9))

        // From API 33 on, audio files are read with READ_MEDIA_AUDIO. Older versions ask for the
        // storage permissions instead.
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
            override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.storage_permission_description),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }

            override fun onForwardToSettings(
                scope: ExplainScope, forwardList: ArrayList<String>
            ) {
                scope.showForwardToSettingsDialog(
                    forwardList,
                    getString(R.string.allow_all_permission_from_setting),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }

            override fun onResult(
                allGranted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>
            ) {
                if (allGranted) {
                    val tempMusicArrayList = ArrayList<MusicEntity>()
                    var cursor: Cursor? = null
                    try {
                        // A null projection returns every column. Only rows whose MIME type is
                        // exactly "audio/mpeg" match. A failing query leaves the cursor null,
                        // which produces an empty list.
                        cursor = contentResolver.query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null,
                            MediaStore.Audio.Media.MIME_TYPE + "=? ",
                            arrayOf("audio/mpeg"),
                            null
                        )
                    } catch (e: java.lang.Exception) {
                    }
                    // moveToFirst returns false when no rows matched, so the loop is skipped.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val duration =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                            val path =
                                Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)))
                            val title =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                            // Rows with a null or empty duration, or a null title, are skipped.
                            // The artist may be null.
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
                        cursor.close()
                    }
                    // This replaces the list even when no rows matched. When permission is denied
                    // the list keeps its previous value.
                    musicArrayList = tempMusicArrayList
                }
            }
        }.let {
            // The same object handles the explain-reason, forward-to-settings and result
            // callbacks.
            Data.init(this).permissions(permissions)
                .onExplainRequestReason(it).onForwardToSettings(it).request(it)
        }

            val musicSelectListener = Core(this, 23)
            val adapter = SIMAdapter()
            adapter.list = musicArrayList
            adapter.onSimSelectListener = musicSelectListener
            (binding.recyclerViewProFeature as RecyclerView).setAdapter(adapter)

            // The empty-state group is shown when the list is null or has no items. Otherwise the
            // list is shown.
            if (musicArrayList != null && !musicArrayList!!.isEmpty()) {
                (binding.recyclerViewProFeature as RecyclerView).setVisibility(View.VISIBLE)
                (binding.groupContent as Group).setVisibility(View.GONE)
            } else {
                (binding.recyclerViewProFeature as RecyclerView).setVisibility(View.GONE)
                (binding.groupContent as Group).setVisibility(View.VISIBLE)
            }
    }

    override fun onDestroy() {
        // The native ad is destroyed to release its resources. The field is then nulled so a
        // second call does nothing.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()
    }

    /**
     * The toolbar home button goes through the same path as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the dialog only if it is not already showing and the activity is not finishing.
     * Showing a dialog for a finishing activity can fail to attach its window. Hiding uses cancel
     * and does nothing when the dialog is not showing.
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
     * A notification channel's sound cannot be changed once the channel exists, so the current
     * channel is deleted and a new ID of the form "FAKE_CALL_" plus a random UUID is stored. The
     * next channel is then created fresh with the chosen ringtone.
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
        // Clears the default-ringtone flag so the newly chosen ringtone is used.
        Preferences.setFakeCallDefaultRingtoneSelect(applicationContext, false)
        Preferences.setCurrentNotificationChannelIDName(
            applicationContext, "FAKE_CALL_" + UUID.randomUUID().toString()
        )
        finish()
    }

    /**
     * The activity stays open after a failure so that another file can be chosen.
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
