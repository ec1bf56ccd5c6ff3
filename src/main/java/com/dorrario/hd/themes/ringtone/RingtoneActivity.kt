/*
 * Shows a paged list of ringtones from a web service and lets the user download them, play them,
 * delete them or set one as the device ringtone. The service's base URL comes from Preferences, or
 * from Firebase Remote Config when none is stored. Tapping a file that is not yet on disk
 * downloads it through RingtoneDownloadLauncher. For a premium item and no stored payload, the tap
 * offers a rewarded ad or pro instead, and the ad's reward downloads selectedData through
 * RingtoneSelectedDownloadLauncher. A file that is already on disk opens a menu whose dialog hands
 * off to RingtoneFileDialogListener, which needs the dialer role and write-settings permission.
 * Those screens return here with request codes 1 and 1002. The scroll listener, the request
 * callbacks and showPage share page, isLoadings and isLastPages to page the list.
 */
package com.dorrario.hd.themes.ringtone

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.fragments.OnBecomeProClickListener
import com.dorrario.hd.themes.databinding.ActivityRingtoneBinding
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.dialogs.RingtoneFileDialog
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.PaginationScrollListener
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.models.RingtoneEntity
import com.dorrario.hd.themes.network.APIService
import com.dorrario.hd.themes.network.ApiClient
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.ringtone.adapter.RingtoneAdapter
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the adapter's click listener and as the listener for dialog close, become-pro and
 * watch-video clicks, so the dialogs and the adapter call straight back into this activity.
 */
class RingtoneActivity : AppCompatActivity(),
    RingtoneAdapter.OnRingtoneClickListener,
    OnDialogCloseListener,
    OnBecomeProClickListener,
    OnWatchVideoAdClickListener {

    /**
     * Assigned in onCreate; RingtoneFileDialogListener reads binding.root to anchor its snackbar,
     * so reading it before onCreate throws.
     */
    lateinit var binding: ActivityRingtoneBinding
    /**
     * Base API URL, set from Preferences in onCreate and again after a successful Remote Config
     * fetch; the pagination listener reads it on each load, so no further pages load while it is
     * null or not a web URL.
     */
    var url: String? = null
    /**
     * Number of the last page requested, starting at 1; it is raised before each load-more request
     * and lowered again when the URL is unusable or the request fails, so the same page is asked
     * for on the next scroll.
     */
    var page = 1
    /**
     * Recomputed by showPage after every page response and exposed to the pagination listener as
     * isLastPage.
     */
    var isLastPages = false
    /**
     * Exposed to the pagination listener as isLoading; set before a load-more request and cleared
     * on each of its outcomes, including the early return for a bad URL.
     */
    var isLoadings = false
    /**
     * Shared by reference with the adapter; showPage appends to it and nothing here removes
     * entries, so rows accumulate page after page and may be null.
     */
    val ringtoneList = ArrayList<RingtoneEntity.Data?>()
    var adapter: RingtoneAdapter? = null

    /** Shows the first page of ringtones that the web service answers. */
    val ringtoneCallback = object : Callback<RingtoneEntity?> {
        override fun onResponse(
            call: Call<RingtoneEntity?>,
            response: Response<RingtoneEntity?>,
        ) {
            // Both outcomes hide the shimmer placeholder and reveal the list, so the placeholder
            // ends once the first request returns; a failure shows a toast and leaves page at 1.
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.recyclerviewRingtone.visibility = View.VISIBLE
            // A response without a body or data adds no rows but still decides isLastPages.
            showPage(response)
        }

        override fun onFailure(call: Call<RingtoneEntity?>, t: Throwable) {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.recyclerviewRingtone.visibility = View.VISIBLE
            Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
    }

    /** Adds a page of ringtones that the web service answers to the list. */
    private fun showPage(response: Response<RingtoneEntity?>) {
        // Retrofit gives a null body for an unsuccessful HTTP response, so an error page adds
        // nothing here.
        if (response.body() != null && response.body()!!.data != null) {
            for (data in response.body()!!.data!!) {
                ringtoneList.add(data)
            }
        }

        // Runs even when nothing was added, rebinding every visible row.
        adapter?.notifyDataSetChanged()

        // Only haveNextPage == 1 keeps paging open; for example 0, null or a missing body (such as
        // an error response) marks the last page.
        isLastPages =
            response.body() == null || response.body()!!.haveNextPage == null || response.body()!!.haveNextPage != 1
    }

    /**
     * Ringtone last tapped that was not on disk; stored before the premium check so the
     * rewarded-ad download and the 1002 permission result can rebuild its file later.
     */
    var selectedData: RingtoneEntity.Data? = null

    /**
     * Destroyed and set to null in onDestroy when present.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Written by RewardAdLoadCallback and cleared by the show callbacks in onWatchVideoClick; null
     * means there is no ad to show.
     */
    var admobRewardedAd: RewardedAd? = null
    /**
     * Set by RewardAdLoadCallback; cleared when a loaded ad fails to show.
     */
    var isRewardLoaded = false

    /**
     * Order matters: the binding is created before any listener or ad touches it, and the adapter
     * is attached before the first page request is sent, so showPage has an adapter to notify.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // bind the layout views; a missing required view fails with its resource name
        binding = ActivityRingtoneBinding.inflate(layoutInflater)
        val rootLayout = binding.root

        setContentView(rootLayout)


        // pad the content so it stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.main
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads by all four system bar insets and returns them unconsumed, so child views still
            // receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The list stays hidden behind the running shimmer until ringtoneCallback answers the
        // first request.
        binding.recyclerviewRingtone.visibility = View.GONE

        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()

        // Ringtone is the shared listener's default branch (any id past 27).
        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 28))

        // The cast throws unless the RecyclerView already has a LinearLayoutManager when this line
        // runs.
        binding.recyclerviewRingtone.addOnScrollListener(object : PaginationScrollListener(
            binding.recyclerviewRingtone.layoutManager as LinearLayoutManager,
        ) {
            override fun loadMoreItems() {
                // The loading flag and page are updated before the request, so a second scroll
                // callback sees a load in flight; for example page goes from 1 to 2 and page 2 is
                // requested.
                isLoadings = true
                page += 1
                binding.progressbarLoadMore.visibility = View.VISIBLE
                // Local copy so the null check and the URL match hold for the value used below
                // even if the property changes.
                val url = url
                // Without a usable URL the step is undone: the flag is cleared, page returns to
                // its old value and the spinner is hidden.
                if (url == null || !Patterns.WEB_URL.matcher(url).matches()) {
                    isLoadings = false
                    page -= 1
                    binding.progressbarLoadMore.visibility = View.GONE
                    return
                }
                // A client for the current URL is obtained from ApiClient on every page load, so a
                // URL refreshed by Remote Config is used on later pages.
                val apiService = ApiClient.getRetrofit(url).create(
                    APIService::class.java,
                )
                apiService.getRingtones(page).enqueue(object : Callback<RingtoneEntity?> {
                    override fun onResponse(
                        call: Call<RingtoneEntity?>,
                        response: Response<RingtoneEntity?>,
                    ) {
                        // Success clears the flag, hides the spinner and lets showPage append the
                        // rows and decide whether more pages remain.
                        isLoadings = false
                        binding.progressbarLoadMore.visibility = View.GONE
                        showPage(response)
                    }

                    override fun onFailure(call: Call<RingtoneEntity?>, t: Throwable) {
                        isLoadings = false
                        // Failure rolls page back, for example from 3 to 2, so the next scroll
                        // asks for page 3 again.
                        page -= 1
                        binding.progressbarLoadMore.visibility = View.GONE
                    }
                })
            }

            // Both flags are read from the activity, so showPage and the request callbacks control
            // the listener without holding a reference to it.
            override val isLastPage: Boolean
                get() = isLastPages

            override val isLoading: Boolean
                get() = isLoadings
        })

        // A null payload means no purchase is stored, so ads are requested; with a payload the
        // native ad slot is simply hidden.
        if (Preferences.getPayload(applicationContext) == null) {

            // Requested up front so isRewardLoaded can already be true when the user taps a
            // premium item.
            loadAdmobReward()

            // An exception thrown while reading the ad config or scheduling the native ad hides
            // the ad slot and stops its shimmer.
            try {
                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this)
                val unitID = admobAdJsonV5?.nRingtone

                MobileSDKInitializer.runAfterInit(applicationContext) {
                    // Deferred until the ads SDK has initialised; unitID is passed on as read and
                    // may be null when no ad config is stored.
                    Admobv5Connection.getAdmobNavAd(this, unitID, this, binding.adLayoutNativeSmall, listener = MainActivityCallbacks(18, this, this))
                }
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility =
                View.GONE
        }

        // back press
        binding.backLayout.setOnClickListener { v: View? -> finish() }


        // Read after the scroll listener is attached; that listener reads url only when it fires,
        // so it sees this value.
        url = Preferences.getAPIUrl(applicationContext)

        // The adapter keeps ringtoneList itself, so rows that showPage appends appear after its
        // notifyDataSetChanged call.
        adapter = RingtoneAdapter(
            this,
            ringtoneList,
            this,
        )
        binding.recyclerviewRingtone.adapter = adapter

        // A null or empty stored URL makes the first page wait for Remote Config; any other stored
        // URL requests page 1 at once.
        if (url.isNullOrEmpty()) {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            val finalMFirebaseRemoteConfig: FirebaseRemoteConfig = mFirebaseRemoteConfig
            // Bound to this activity, so the Tasks API drops the listener when the activity stops.
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                    this,
                    OnCompleteListener { task: Task<Boolean?>? ->
                        if (!task!!.isSuccessful) return@OnCompleteListener
                        // The fetched value is saved and then read back, so url matches what
                        // Preferences now holds for later pages.
                        Preferences.setAPIUrl(
                            applicationContext,
                            finalMFirebaseRemoteConfig.getString(Constants.API_URL_KEY),
                        )
                        url = Preferences.getAPIUrl(applicationContext)

                        // Only a value that matches Patterns.WEB_URL leads to a request;
                        // otherwise, as after a failed fetch, no first page is requested and the
                        // shimmer keeps showing.
                        if (url != null && Patterns.WEB_URL.matcher(url!!).matches()) {
                            val apiService = ApiClient.getRetrofit(url!!).create(
                                APIService::class.java,
                            )
                            apiService.getRingtones(page).enqueue(ringtoneCallback)
                        }
                    },
                )
        } else {
            // Re-reads the stored URL and checks it against Patterns.WEB_URL before requesting the
            // first page with ringtoneCallback.
            val apiUrl = Preferences.getAPIUrl(applicationContext)
            if (apiUrl != null && Patterns.WEB_URL.matcher(apiUrl).matches()) {
                val apiService = ApiClient.getRetrofit(apiUrl).create(APIService::class.java)

                apiService.getRingtones(page).enqueue(ringtoneCallback)
            }
        }


        // The banner shows only while the app is not the default dialer; close hides it for this
        // screen and Set opens the explanation dialog.
        if (!FunctionHelper.isDefaultDialer(applicationContext)) {
            binding.cardDefaultDialer.visibility = View.VISIBLE
            binding.imageClose.setOnClickListener {
                binding.cardDefaultDialer.visibility = View.GONE
            }
            binding.buttonSet.setOnClickListener {
                openDefaultDialerInfoDialog()
            }
        } else {
            binding.cardDefaultDialer.visibility = View.GONE
        }
    }

    /**
     * Rebinds every row when a dialog closes and when the screen resumes, so the rows reflect
     * changes made while something else was in front.
     */
    override fun onDialogClose() {
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Releases the native ad and clears the reference before the activity is destroyed.
        admobNativeAdView?.let {
            it.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()
    }

    override fun onBecomeProClick() {
        startActivity(Intent(applicationContext, ProV1Activity::class.java).putExtra("isFromSetting", false))
    }

    /**
     * Does nothing when no rewarded ad is loaded. After the ad is dismissed, the reference is
     * cleared and another ad is requested. A failed show clears the reference and requests
     * another ad.
     */
    override fun onWatchVideoClick() {
        admobRewardedAd?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    admobRewardedAd = null
                    isRewardLoaded = false
                    loadAdmobReward()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    admobRewardedAd = null
                    isRewardLoaded = false
                    loadAdmobReward()
                }

                override fun onAdShowedFullScreenContent() {

                }
            }

            // Calls show through the property, so it does nothing if the ad was cleared meanwhile;
            // the reward downloads selectedData through RingtoneSelectedDownloadLauncher.
            admobRewardedAd?.show(
                this@RingtoneActivity,
            ) { rewardItem ->
                RingtoneSelectedDownloadLauncher(this@RingtoneActivity).launch()
            }
        }
    }

    /**
     * Loads a rewarded ad whose unit id comes from the stored ad config, after the SDK has
     * initialised; the result lands in RewardAdLoadCallback. With no config or no reward id
     * nothing loads, and isRewardLoaded keeps its current value.
     */
    fun loadAdmobReward() {
        val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(applicationContext)
        val unitID = admobAdJsonV5?.reward
        MobileSDKInitializer.runAfterInit(
            applicationContext,
        ) {
            if (unitID != null) {
                RewardedAd.load(
                    this@RingtoneActivity,
                    unitID,
                    AdRequest.Builder().build(),
                    RewardAdLoadCallback(this@RingtoneActivity),
                )
            }
        }
    }

    /**
     * Explains the default dialer role and, on confirm, asks the system for it; the answer returns
     * to onActivityResult with request code 1. Each dialog is shown only while the activity is not
     * finishing.
     */
    fun openDefaultDialerInfoDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.default_dialer_info_title))
        builder.setMessage(getString(R.string.default_dialer_info_description))

        builder.setPositiveButton(
            getString(R.string.default_dialer_positive),
        ) { dialog: DialogInterface?, whichButton: Int ->
            if (!isFinishing) {
                var intent: Intent? = null
                // Android 10 and later request the dialer role through RoleManager; older versions
                // send TelecomManager's change-default-dialer intent naming this package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = getSystemService(ROLE_SERVICE) as RoleManager
                    intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                } else {
                    intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            this.packageName,
                        )
                }
                try {
                    // Request code 1 is matched in onActivityResult to recheck the dialer role and
                    // update the banner.
                    startActivityForResult(intent, 1)
                } catch (e: ActivityNotFoundException) {
                    // When no activity can handle the request, a second dialog offers the general
                    // settings screen instead.
                    val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    builder.setTitle(getString(R.string.alert))
                    builder.setMessage(getString(R.string.no_default_dialer_activity_message))
                    builder.setPositiveButton(
                        getString(R.string.go_to_setting),
                    ) { dialog: DialogInterface?, whichButton: Int ->
                        startActivity(
                            Intent(Settings.ACTION_SETTINGS),
                        )
                    }
                    if (!isFinishing) {
                        builder.show()
                    }
                }
            }
        }
        builder.setNegativeButton(
            getString(R.string.default_dialer_negative),
        ) { dialog: DialogInterface, whichButton: Int -> dialog.dismiss() }
        if (!isFinishing) builder.show()
    }

    /**
     * Registers the file in MediaStore as a ringtone and makes it the default ringtone, which
     * needs write-settings permission; a null file does nothing. Success shows a toast, rebinds
     * the list and opens SuccessActivity with success_type 2. Any exception shows the can-not-set
     * toast instead.
     */
    fun setRingtone(file: File?) {
        if (file != null) {
            try {
                // On Android 10 and later the file's bytes are copied into a new MediaStore audio
                // row; earlier versions register the file by its path through the DATA column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.TITLE, file.name)
                    values.put(MediaStore.MediaColumns.SIZE, file.length())
                    values.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        with(FunctionHelper) { file.getMimeType(applicationContext) },
                    )
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name))
                    // These flags list the row as a ringtone only, not as notification, alarm or
                    // music.
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false)
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false)
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false)

                    //Insert it into the database
                    val newUri = contentResolver.insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values,
                    )

                    // A null uri means the insert was refused; a toast is shown and the default
                    // ringtone stays as it was.
                    if (newUri != null) {
                        try {
                            contentResolver.openOutputStream(newUri).use { outputStream ->
                                val size = file.length()
                                // The whole file is copied through one in-memory array of
                                // file.length() bytes.
                                val byteArray = ByteArray(size.toInt())

                                BufferedInputStream(FileInputStream(file)).use { buf ->
                                    buf.read(byteArray, 0, byteArray.size)
                                }

                                outputStream?.write(byteArray)
                                outputStream?.close()
                                outputStream?.flush()
                            }
                        } catch (e: Exception) {
                            // a failed copy removes the new row and leaves the ringtone unchanged
                            contentResolver.delete(newUri, null, null)
                            Toast.makeText(
                                this,
                                getString(R.string.ringtone_feature_not_working),
                                Toast.LENGTH_LONG,
                            ).show()
                            return
                        }
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.ringtone_feature_not_working),
                            Toast.LENGTH_LONG,
                        ).show()
                        return
                    }

                    // Reached only after the copy succeeded, so the new row is the one made
                    // default.
                    RingtoneManager.setActualDefaultRingtoneUri(
                        this,
                        RingtoneManager.TYPE_RINGTONE,
                        newUri,
                    )
                } else {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    values.put(MediaStore.MediaColumns.TITLE, file.name)
                    values.put(MediaStore.MediaColumns.SIZE, file.length())
                    values.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        with(FunctionHelper) { file.getMimeType(applicationContext) },
                    )
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name))
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false)
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false)
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false)
                    // With no content URI for the path, the method returns without any toast;
                    // otherwise an existing row for the same path is deleted first, so the insert
                    // does not add a duplicate.
                    val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath) ?: return
                    contentResolver.delete(
                        uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(file.absolutePath),
                    )
                    // The new row's uri from insert is passed straight in as the default ringtone.
                    RingtoneManager.setActualDefaultRingtoneUri(
                        this,
                        RingtoneManager.TYPE_RINGTONE,
                        contentResolver.insert(uri, values),
                    )
                }

                Toast.makeText(
                    this,
                    getString(R.string.ringtone_set_successfully),
                    Toast.LENGTH_LONG,
                ).show()

                // Notify Ringtone Changed
                adapter?.notifyDataSetChanged()

                startActivity(
                    Intent(applicationContext, SuccessActivity::class.java).putExtra(
                        "success_type",
                        2,
                    ),
                )
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.can_not_set_ringtone),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    /**
     * Handles two returns: 1002 from the write-settings screen opened by
     * RingtoneFileDialogListener, and 1 from the default dialer request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 1002) {
            // The result code is ignored; permission is checked again directly, and the ringtone
            // is set only if it is now granted.
            if (Settings.System.canWrite(applicationContext)) {
                // The file is rebuilt from selectedData's path, as the download named it. A null path yields a null file,
                // which setRingtone ignores.
                val file = FunctionHelper.getName(selectedData?.path)?.let { fileName ->
                    File(
                        FunctionHelper.getRingtoneFolder(
                            applicationContext,
                        ),
                        fileName,
                    )
                }
                setRingtone(file)
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.write_setting_permission_not_granted),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else if (requestCode == 1) {
            // Still not the default dialer: the banner and its listeners are shown again;
            // accepted: an analytics event is logged and the banner hidden.
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardDefaultDialer.visibility = View.VISIBLE
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility = View.GONE
                }
                binding.buttonSet.setOnClickListener {
                    openDefaultDialerInfoDialog()
                }
            } else {
                val bundle = Bundle()
                bundle.putString("accept_default_dialer", "true")
                FirebaseAnalytics.getInstance(applicationContext).logEvent("accept_default_dialer", bundle)
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }

    /**
     * Acts on the tapped ringtone: a file already in the ringtone folder opens a menu to play, set
     * or delete it, and otherwise the item is downloaded, subject to the premium check. Nothing
     * happens when the ringtone folder path is null.
     */
    override fun onRingtoneClick(
        view: View?,
        ringtoneEntity: RingtoneEntity.Data,
    ) {
        val downloadFolderPath = FunctionHelper.getRingtoneFolder(applicationContext)?.absolutePath
        if (downloadFolderPath != null) {
            val file = FunctionHelper.getName(ringtoneEntity.path)?.let { fileName ->
                File(downloadFolderPath, fileName)
            }

            // The file name is derived from the path the same way the download launchers derive
            // it, so a downloaded item is found here again.
            if (file != null && file.exists()) {
                val popupMenu = PopupMenu(this@RingtoneActivity, view!!)
                popupMenu.menuInflater.inflate(
                    R.menu.ringtone_people_menu,
                    popupMenu.menu,
                )

                popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                    if (item.itemId == R.id.play_sound) {
                        // The dialog's buttons map to listener modes: positive (2) sets the
                        // ringtone, while negative (1) and neutral (0) both open the file in a
                        // player.
                        val ringtoneDialog = RingtoneFileDialog(ringtoneEntity.name)

                        ringtoneDialog.setClickPositiveListener(
                            getString(R.string.set_contact_ringtone_sound),
                            RingtoneFileDialogListener(file, this@RingtoneActivity, 2),
                        )
                        ringtoneDialog.setClickNegativeListener(
                            getString(R.string.play_sound),
                            RingtoneFileDialogListener(file, this@RingtoneActivity, 1),
                        )
                        ringtoneDialog.setClickNeutralListener(
                            getString(R.string.default_ringtone),
                            RingtoneFileDialogListener(file, this@RingtoneActivity, 0),
                        )

                        val fragmentManager = this@RingtoneActivity.supportFragmentManager
                        ringtoneDialog.show(
                            fragmentManager,
                            RingtoneFileDialog.TAG,
                        )
                    } else if (item.itemId == R.id.menu_delete) {
                        val builderSingle =
                            MaterialAlertDialogBuilder(
                                this@RingtoneActivity,
                                R.style.AlertDialogTheme,
                            )
                        builderSingle.setIcon(R.mipmap.ic_launcher)
                        builderSingle.setTitle(getString(R.string.delete_ringtone))
                        builderSingle.setMessage(getString(R.string.delete_ringtone_description))
                        // Confirming deletes only the local file; the list entry stays, and the
                        // next tap finds no file and takes the download route.
                        builderSingle.setPositiveButton(
                            getString(R.string.menu_delete),
                        ) { dialog, which ->
                            file.delete()
                            adapter?.notifyDataSetChanged()
                        }
                        builderSingle.setNegativeButton(
                            getString(R.string.cancel),
                            null,
                        )
                        builderSingle.show()
                    }
                    // Returns true for every menu item, marking the click as handled.
                    true
                }

                popupMenu.show()
            } else {
                // Stored before the premium check so the reward callback and the 1002 result know
                // which ringtone was chosen.
                selectedData = ringtoneEntity
                // A premium ringtone asks a user without a purchase for a rewarded ad (when one is
                // loaded) or for pro first; the reward downloads selectedData.
                if (Preferences.getPayload(applicationContext) == null && ringtoneEntity.isPremium == 1) {
                    if (isRewardLoaded) {
                        ProOrAdDialog().show(supportFragmentManager, ProOrAdDialog::class.java.name)
                    } else {
                        BecomeProDialog().show(supportFragmentManager, BecomeProDialog::class.java.name)
                    }
                    return
                }
                // Free items, or any item once a payload is stored, download straight away.
                RingtoneDownloadLauncher(this, ringtoneEntity).launch()
            }
        }
    }
}
