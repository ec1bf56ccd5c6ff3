/*
 * Shows a two-column grid of call-button styles fetched from a remote API, and lets the user
 * preview one, first downloading and unzipping its archive when it is not yet on disk. onCreate
 * wires the views, starts ad loading when no payload is stored, and gets the API base URL from
 * preferences or Firebase Remote Config before loadData fills the shared items list and adapter. A
 * tap goes through downloadOrSetFile, which opens ViewBackgroundActivity at once, puts premium
 * styles behind a pro or reward-ad dialog, or calls downloadFile. An earned reward replays
 * downloadFile with lastSelectedData, and showInterstitialAd runs after each preview launch,
 * limited by a stored cap time.
 */
package com.dorrario.hd.themes.call_button

import android.app.ProgressDialog
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.fragments.OnBecomeProClickListener
import com.dorrario.hd.themes.call_button.adapter.CallButtonAdapter
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.dorrario.hd.themes.models.CallButtonEntity
import com.dorrario.hd.themes.models.FirebaseApiUrlEntity
import com.dorrario.hd.themes.network.APIService
import com.dorrario.hd.themes.network.ApiClient
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import java.io.File
import java.util.ArrayList

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import retrofit2.Call
import retrofit2.Response

class CallButtonsActivity : AppCompatActivity(), OnWatchVideoAdClickListener,
    OnBecomeProClickListener {
    /**
     * Assigned in onCreate before any listener is wired, so every later use, including the
     * callbacks, finds it set.
     */
    lateinit var binding: ActivityCallButtonsBinding
    /**
     * Kept so that onDestroy can destroy the native ad that Admobv5Connection hands back through
     * its callback.
     */
    var admobNativeAdView: NativeAd? = null
    private var adapter: CallButtonAdapter? = null
    /**
     * Handed to the adapter in loadData, which then appends two built-in rows and one DOWNLOAD row
     * per server entry before calling notifyDataSetChanged.
     */
    private val items = ArrayList<CallButtonEntity.Data?>()
    /**
     * Created in onCreate before loadData is called, so the adapter receives a listener that
     * routes every tap to downloadOrSetFile.
     */
    private var onItemClick: CallButtonAdapter.OnItemClick? = null
    private var url: String? = null
    /**
     * Set by downloadOrSetFile just before a premium dialog may open, so the reward callback in
     * onWatchVideoClick knows which style to download.
     */
    private var lastSelectedData: CallButtonEntity.Data? = null
    private var admobRewardedAd: RewardedAd? = null
    /**
     * Mirrors whether admobRewardedAd holds a loaded ad, and decides which dialog
     * downloadOrSetFile shows for a premium style.
     */
    private var isRewardLoaded = false
    /**
     * Cleared once the ad has shown, so the next onResume can load a fresh one; showInterstitialAd
     * does nothing while it is null.
     */
    private var interstitialAdmob: InterstitialAd? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardDefaultDialer.visibility = View.VISIBLE

                // Closing hides the card only until the next code-1 result that finds the app
                // still not the default dialer.
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility = View.GONE
                }

                // The set button first explains the request in a dialog, and only its positive
                // button starts the role request.
                binding.buttonSet.setOnClickListener {
                    val materialAlertDialog = MaterialAlertDialogBuilder(
                        this, R.style.AlertDialogTheme
                    )
                    materialAlertDialog.setTitle(getString(R.string.default_dialer_info_title))
                        .setMessage(getString(R.string.default_dialer_info_description))
                        .setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
                            if (!isFinishing) {
                                val intent: Intent
                                // From Android 10 the dialer role is requested through
                                // RoleManager; older versions use the TelecomManager
                                // change-default-dialer intent that carries this package name.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val roleManager =
                                        getSystemService(ROLE_SERVICE) as RoleManager
                                    intent = roleManager.createRequestRoleIntent(
                                        RoleManager.ROLE_DIALER
                                    )
                                } else {
                                    intent =
                                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                            packageName
                                        )
                                }

                                // When no activity can handle the request, a second dialog offers
                                // the general settings screen instead.
                                try {
                                    startActivityForResult(intent, 1)
                                } catch (e: ActivityNotFoundException) {
                                    val dialogBuilder =
                                        MaterialAlertDialogBuilder(
                                            this, R.style.AlertDialogTheme
                                        )
                                    dialogBuilder.setTitle(getString(R.string.alert))
                                        .setMessage(getString(R.string.no_default_dialer_activity_message))
                                        .setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                                            val settingsIntent =
                                                Intent(Settings.ACTION_SETTINGS)
                                            startActivity(settingsIntent)
                                        }
                                    if (!isFinishing) {
                                        dialogBuilder.show()
                                    }
                                }
                            }
                        }
                        .setNegativeButton(getString(R.string.default_dialer_negative)) { dialog, _ ->
                            dialog.dismiss()
                        }.apply {
                            // The explanation dialog is shown only while the activity is not
                            // finishing, the same check used before the request and the fallback
                            // dialog.
                            if (!isFinishing) {
                                show()
                            }
                        }
                }

            } else {
                // The analytics event is logged only when the result shows the app is now the
                // default dialer, and the card is hidden.
                val analytics = FirebaseAnalytics.getInstance(applicationContext)
                val bundle = Bundle()
                bundle.putString("accept_default_dialer", "true")
                analytics.logEvent("accept_default_dialer", bundle)
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }

    /**
     * Called through OnBecomeProClickListener; opens ProV1Activity with isFromSetting set to
     * false.
     */
    override fun onBecomeProClick() {
        val intent: Intent = Intent(applicationContext, ProV1Activity::class.java).putExtra("isFromSetting", false)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityCallButtonsBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        // With edge-to-edge on, padding binding.main by the system-bar insets keeps content clear
        // of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Created once here and reused by every downloadFile call; it is not cancelable, so it
        // stays up until a download result dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage(getString(R.string.downloading))
        progressDialog?.setCancelable(false)

        binding.backLayout.setOnClickListener { finish() }

        // A stored payload hides the native ad slot and skips loading the rewarded ad; the same
        // check later gates premium styles and interstitials.
        if (Preferences.getPayload(applicationContext) != null) {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        } else {
            try {

                // The native unit id comes from stored ad settings, and the load waits until the
                // ads SDK has initialized; an empty or missing id loads nothing.
                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this)
                val nativeID: String? = admobAdJsonV5?.nCallButton
                MobileSDKInitializer.runAfterInit(
                    applicationContext
                ) {
                    if (!nativeID.isNullOrEmpty()) {
                        Admobv5Connection.getAdmobNavAd(
                            this, nativeID, this, binding.adLayoutNativeSmall, { admobNativeAdView = it }
                        )
                    }
                }

            } catch (e: java.lang.Exception) {
                // If setting up the native ad throws, the placeholder shimmer is stopped and the
                // slot hidden, so no empty ad frame is left on screen.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }

            loadAdmobReward()
        }

        // The grid stays hidden behind a shimmer until loadData gets a response; onFailure only
        // removes the shimmer.
        binding.recyclerviewCallButtonStyle.visibility = View.GONE
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()

        // Title and bottom line show only when the app bar is fully collapsed; with a scroll range
        // of 300, an offset of -300 shows them and -120 hides them.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                binding.viewBottomLine.visibility = View.VISIBLE
                binding.toolbarTitle.visibility = View.VISIBLE
            } else {
                binding.viewBottomLine.visibility = View.GONE
                binding.toolbarTitle.visibility = View.GONE
            }
        }
        onItemClick = object : CallButtonAdapter.OnItemClick {
            override fun onItemClick(data: CallButtonEntity.Data) {
                downloadOrSetFile(data)
            }
        }
        // A stored URL is used at once; otherwise Remote Config is fetched, at most hourly given
        // the 3600-second interval, and its APIURL string is decoded as JSON into
        // FirebaseApiUrlEntity.
        url = Preferences.getAPIUrl(applicationContext)
        if (url.isNullOrEmpty()) {
            val firebaseRemoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated =
                        Json { ignoreUnknownKeys = true }.decodeFromString<FirebaseApiUrlEntity>(
                            firebaseRemoteConfig.getString("APIURL")
                        )
                    // The decoded URL is stored and read back, so the field and later screens use
                    // the same value; a failed fetch is only logged and loadData is not called.
                    Preferences.setAPIUrl(applicationContext, updated.url)
                    url = Preferences.getAPIUrl(applicationContext)
                    loadData(url)
                } else {
                    Log.d("TAG", "CallButtonsActivity: ${task.exception}")
                }
            }
        } else {
            loadData(url)
        }
    }

    override fun onDestroy() {
        // Destroying the native ad before super.onDestroy releases it together with the screen;
        // the field is cleared so it cannot be reused.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen rebinds every row, then tries to preload an interstitial for
        // the next preview launch.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.notifyDataSetChanged()
            val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(applicationContext)
            val interID: String? = admobAdJsonV5?.iCallButton

            MobileSDKInitializer.runAfterInit(
                applicationContext
            ) {
                // Loads only with a non-empty id, no stored payload, no ad already held, and a cap
                // time already passed; for example, with a 60-second cap, shown at time t, loading
                // resumes after t plus 60000 ms.
                if (!interID.isNullOrEmpty() && Preferences.getPayload(applicationContext) == null && interstitialAdmob == null &&
                    Preferences.getLastAdShownTime(
                        applicationContext
                    ) < System.currentTimeMillis()
                ) {
                    InterstitialAd.load(
                        applicationContext,
                        interID,
                        AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(p0: LoadAdError) {
                                interstitialAdmob = null
                            }

                            override fun onAdLoaded(p0: InterstitialAd) {
                                interstitialAdmob = p0
                                // Clearing the field as soon as the ad shows lets the next
                                // onResume load a replacement, since a shown interstitial cannot
                                // be shown again.
                                p0.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                            super.onAdFailedToShowFullScreenContent(p0)
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            interstitialAdmob = null
                                        }

                                    }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Runs when the watch-video choice is made; with no loaded rewarded ad nothing happens, and
     * the earned-reward callback downloads lastSelectedData on the main thread.
     */
    override fun onWatchVideoClick() {
        if (admobRewardedAd != null) {
            admobRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // A finished ad cannot be reused, so the next one is loaded straight away,
                    // also after a failure to show.
                    admobRewardedAd = null
                    isRewardLoaded = false
                    loadAdmobReward()
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    admobRewardedAd = null
                    isRewardLoaded = false
                    loadAdmobReward()
                }

                override fun onAdShowedFullScreenContent() {
                }
            }
            // The download starts only from the earned-reward listener, so dismissing the ad early
            // leaves the style undownloaded, while the dismiss callback still reloads an ad.
            admobRewardedAd?.show(this@CallButtonsActivity,
                OnUserEarnedRewardListener { _ ->
                    try {
                        lifecycleScope.launch(Dispatchers.Main) {
                            lastSelectedData?.let { downloadFile(it) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }
    }

    // Opens an already downloaded style, otherwise asks for pro or a reward ad on premium styles before downloading
    private fun downloadOrSetFile(data: CallButtonEntity.Data?) {
        // Both the preview path and the download path need a connection; offline, a dismissable
        // snackbar is shown instead.
        if (FunctionHelper.isInternetConnected(applicationContext)) {
            val callButtonIDFolder =
                FunctionHelper.getCallButtonIDFolder(applicationContext, data?.id)
            // A built-in style (SLIDE, DEFAULT), or an existing folder for this id with no zip left
            // in it (the style was unpacked earlier), opens in the preview screen with no download.
            if (data?.callButton != CallButtonsType.DOWNLOAD || (callButtonIDFolder != null && callButtonIDFolder.exists() &&
                        !File(callButtonIDFolder, android.webkit.URLUtil.guessFileName(data?.zip, null, null)).exists())) {
                // The preview screen gets the current background type and file name from
                // preferences, plus this style's button type, id and animation type, and a flag
                // that the call-button screen opened it.
                val intent = Intent(
                    applicationContext,
                    ViewBackgroundActivity::class.java
                ).apply {
                    this.putExtra(
                        "background_type",
                        Preferences.getBackgroundsType(applicationContext).toString()
                    )
                    this.putExtra(
                        "background_file_name",
                        Preferences.getCurrentSetFileName(applicationContext)
                    )
                    this.putExtra(
                        "call_button_type",
                        data?.callButton.toString()
                    )
                    this.putExtra(
                        "call_button_id",
                        data?.id
                    )
                    this.putExtra(
                        "call_button_anim_type", data?.type
                    )
                    this.putExtra(
                        "is_from_call_button",
                        true
                    )
                }
                startActivity(intent)
                // The interstitial, if one is held, is shown right after the preview activity
                // starts.
                showInterstitialAd()
                return
            }
            lastSelectedData = data
            // A premium style (isPremium 1) with no stored payload opens ProOrAdDialog when a
            // rewarded ad is ready, otherwise BecomeProDialog, and returns without downloading.
            if (Preferences.getPayload(applicationContext) == null && data != null && data.isPremium == 1) {
                if (isRewardLoaded) {
                    if (!isFinishing) {
                        ProOrAdDialog().show(
                            supportFragmentManager,
                            ProOrAdDialog::class.java.name
                        )
                    }
                } else if (!isFinishing) {
                    BecomeProDialog().show(
                        supportFragmentManager,
                        BecomeProDialog::class.java.name
                    )
                }
                return
            }
            // Non-premium styles, or any style when a payload is stored, are downloaded at once.
            downloadFile(data)
        } else {
            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.no_internet_connection),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction("X") { snackbar.dismiss() }
            snackbar.show()
        }
    }

    private fun loadAdmobReward() {
        // The reward unit id is read on each call; the null check on admobRewardedAd keeps
        // repeated calls from loading a second ad while one is held.
        val rewardID = Preferences.getAdmobAdJsonV5(applicationContext)?.reward
        MobileSDKInitializer.runAfterInit(
            applicationContext
        ) {
            if (!rewardID.isNullOrEmpty() && admobRewardedAd == null) {
                RewardedAd.load(
                    this,
                    rewardID,
                    AdRequest.Builder().build(),
                    object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(p0: LoadAdError) {
                            admobRewardedAd = null
                            isRewardLoaded = false
                        }

                        override fun onAdLoaded(rewardedAd: RewardedAd) {
                            admobRewardedAd = rewardedAd
                            isRewardLoaded = true
                        }
                    },
                )
            }
        }
    }

    private fun downloadFile(data: CallButtonEntity.Data?) {
        // The shared dialog is shown only if it is not already up, so a repeated call does not
        // stack it.
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog?.show()
        }
        // The target folder comes from the style id, and the file name is guessed from the zip
        // URL; the same guess is used after completion and in downloadOrSetFile to find the zip.
        val downloadIDFolder =
            FunctionHelper.getCallButtonIDFolder(applicationContext, data?.id)
        val androidNetworkBuilder = AndroidNetworking.download(
            data?.zip, downloadIDFolder?.absolutePath,
            android.webkit.URLUtil.guessFileName(data?.zip, null, null)
        )
        // The request is tagged with the style id.
        androidNetworkBuilder.setTag(data?.id)
        androidNetworkBuilder.setPriority(Priority.MEDIUM)
        val downloadAndPreloadBackground = androidNetworkBuilder.build()
        downloadAndPreloadBackground.setDownloadProgressListener(object :
            DownloadProgressListener {
            override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {

                if (progressDialog != null && progressDialog!!.isShowing) {
                    // The percentage is bytes times 100 divided by the total; 512000 of 2048000
                    // bytes gives 25.
                    progressDialog?.progress = ((bytesDownloaded * 100).toDouble() / totalBytes).toInt()
                }
            }
        })
        downloadAndPreloadBackground.startDownload(object : DownloadListener {
            override fun onDownloadComplete() {
                // The archive is unpacked on the IO dispatcher, and UI work goes back to Main; a
                // finishing activity skips both.
                if (!isFinishing) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val zipFilePath = File(
                            downloadIDFolder,
                            android.webkit.URLUtil.guessFileName(data?.zip, null, null).toString()
                        ).absolutePath
                        val filesPath = downloadIDFolder?.absolutePath
                        if (FunctionHelper.unzip(zipFilePath, filesPath)) {
                            // Deleting the zip after a successful unzip marks the style as
                            // installed, which is what the check in downloadOrSetFile looks for on
                            // the next tap.
                            val file = File(zipFilePath)
                            file.delete()
                            withContext(Dispatchers.Main) {

                                if (progressDialog != null && progressDialog!!.isShowing) {
                                    progressDialog?.dismiss()
                                }

                                val intent1 = Intent(
                                    applicationContext,
                                    ViewBackgroundActivity::class.java
                                ).apply {
                                    this.putExtra(
                                        "background_type",
                                        Preferences.getBackgroundsType(applicationContext).toString()
                                    )
                                    this.putExtra(
                                        "background_file_name",
                                        Preferences.getCurrentSetFileName(applicationContext)
                                    )
                                    // After a download the button type is set to DOWNLOAD
                                    // directly, rather than taken from the tapped item as on the
                                    // direct preview path.
                                    this.putExtra(
                                        "call_button_type",
                                        CallButtonsType.DOWNLOAD.toString()
                                    )
                                    this.putExtra(
                                        "call_button_id",
                                        data?.id
                                    )
                                    this.putExtra(
                                        "call_button_anim_type", data?.type
                                    )
                                    this.putExtra(
                                        "is_from_call_button",
                                        true
                                    )
                                }
                                startActivity(intent1)
                                showInterstitialAd()
                            }
                        } else {
                            // A failed unzip leaves the zip in the folder, so the next tap on this
                            // style takes the download path again.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (progressDialog != null && progressDialog!!.isShowing) {
                                    progressDialog?.dismiss()
                                }
                            }
                        }
                    }
                }
            }

            override fun onError(aNError: ANError) {

                // Download errors are reported on the main thread with a toast, and the progress
                // dialog is dismissed so the screen can be used again.
                lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.error_downloading),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                    }
                }
            }
        })
    }

    /**
     * Declared here but created in onCreate; all uses go through null and isShowing checks.
     */
    private var progressDialog: ProgressDialog? = null

    private fun showInterstitialAd() {
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this)
            // Stores the next allowed load time as now plus the cap in milliseconds; a 120-second
            // cap pushes it 120000 ms ahead, and onResume compares against it.
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + Preferences.getADLoadCapSeconds(applicationContext) * 1000
            )
        }
    }

    private fun loadData(url: String?) {
        // Only a non-empty URL matching Patterns.WEB_URL triggers the request; any other value
        // leaves the shimmer running and the grid hidden.
        if (!url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()) {
            ApiClient.getRetrofit(url).create(APIService::class.java)
                .getCallButtonStyle().enqueue(object : retrofit2.Callback<CallButtonEntity> {
                    override fun onResponse(
                        call: Call<CallButtonEntity>,
                        response: Response<CallButtonEntity>
                    ) {
                        // Any response, including an error status with a null body, replaces the
                        // shimmer with the grid.
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE
                        binding.recyclerviewCallButtonStyle.visibility = View.VISIBLE
                        val gridLayoutManager = GridLayoutManager(applicationContext, 2)
                        gridLayoutManager.spanSizeLookup =
                            object : GridLayoutManager.SpanSizeLookup() {
                                // A row spans both columns only when its view type is not 0 and
                                // equals the adapter's adViewType; every other row takes one of
                                // the two columns.
                                override fun getSpanSize(position: Int): Int {
                                    val viewType = adapter?.getItemViewType(position)
                                    val normalViewType = if (adapter != null) 0 else null
                                    if (viewType != normalViewType && viewType == adapter?.adViewType) {
                                        return 2
                                    }
                                    return 1
                                }
                            }
                        binding.recyclerviewCallButtonStyle.layoutManager = gridLayoutManager
                        // A new adapter is built on each response and given the shared items list
                        // and the tap listener.
                        adapter = CallButtonAdapter(
                            this@CallButtonsActivity, items, onItemClick
                        )
                        binding.recyclerviewCallButtonStyle.adapter = adapter
                        // The two built-in styles, SLIDE then DEFAULT, come first, ahead of the
                        // server styles.
                        items.add(
                            CallButtonEntity.Data().apply {
                                this.callButton = CallButtonsType.SLIDE
                            }
                        )

                        items.add(
                            CallButtonEntity.Data().apply {
                                this.callButton = CallButtonsType.DEFAULT
                            }
                        )
                        (response.body() as CallButtonEntity?)?.data?.let { backgroundList ->
                            if (backgroundList.isNotEmpty()) {
                                // Each server entry is copied into a new DOWNLOAD row with its
                                // answer, decline, id, zip, type and premium flag; null entries
                                // give rows with null fields.
                                for (b in backgroundList) {
                                    items.add(
                                        CallButtonEntity.Data().apply {
                                            this.callButton = CallButtonsType.DOWNLOAD
                                            this.answer = b?.answer
                                            this.decline = b?.decline
                                            this.id = b?.id
                                            this.zip = b?.zip
                                            this.type = b?.type
                                            this.isPremium = b?.isPremium
                                        },
                                    )
                                }
                                // The refresh runs only when the server list is non-empty; a null
                                // body or empty list adds no DOWNLOAD rows.
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    // Network failures stop the shimmer and show a message.
                    override fun onFailure(call: Call<CallButtonEntity>, t: Throwable) {
                        // Only the shimmer is removed here, and the grid keeps the GONE state set
                        // in onCreate.
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
    }
}
