/*
 * Shows a screen that asks for the draw-over-other-apps permission and moves on once it is
 * granted. onCreate reads two intent flags and makes every visible element open the permission
 * request. It may also start loading an interstitial ad, which the load callback stores in
 * interstitialAdmob. checkConditions runs on create, on resume and when request 100 returns. Once
 * the permission is held, it logs an analytics event, schedules a background job, clears
 * notification 1023, then opens MainActivity or simply finishes, and shows the ad if it has
 * already loaded.
 */
package com.dorrario.hd.themes.new_intro

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIntroOverlayPermissionBinding
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.OverlayPermissionManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.system.exitProcess

class IntroOverlayPermissionActivity : AppCompatActivity() {

    lateinit var binding: ActivityIntroOverlayPermissionBinding
    /**
     * Set from the "is_from_notification" extra; when true, the permission request opens straight
     * away during onCreate.
     */
    private var isFromNotification = false
    /**
     * Stays true when the "needFinish" extra is absent. True means a grant opens MainActivity and
     * back goes to the home screen and ends the process. False means a grant or back just closes
     * this screen.
     */
    private var needFinish = true
    /**
     * Set by IntroOverlayPermissionAdLoadCallback on a successful load and reset to null on
     * dismiss, failed show or failed load; null means there is nothing to show.
     */
    var interstitialAdmob: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityIntroOverlayPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returns the insets unchanged and applies no padding, so the layout draws under the
        // system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            insets
        }

        if (intent.hasExtra("is_from_notification")) {
            val intentValue = intent.getBooleanExtra("is_from_notification", false)
            isFromNotification = intentValue
        }

        if (intent.hasExtra("needFinish")) {
            val intentValue = intent.getBooleanExtra("needFinish", true)
            needFinish = intentValue
        }


        // If the permission is already held, this finishes the activity, but the rest of onCreate
        // still runs, including listener setup and the ad load.
        checkConditions()

        binding.buttonGrantPermission.setOnClickListener {
            goToSettingForOverlayPermission()
        }
        binding.title.setOnClickListener {
            goToSettingForOverlayPermission()
        }
        binding.imageviewDefaultDialer.setOnClickListener {
            goToSettingForOverlayPermission()
        }
        binding.description.setOnClickListener {
            goToSettingForOverlayPermission()
        }
        binding.labelMakeDefaultDialer.setOnClickListener {
            goToSettingForOverlayPermission()
        }
        binding.subLabelMakeDefaultDialer.setOnClickListener {
            goToSettingForOverlayPermission()
        }



        if (isFromNotification) {
            goToSettingForOverlayPermission()
        }

        // Loads an ad only when no payload is stored and overlay ads are enabled. The unit id
        // comes from stored JSON, and a null id skips the load once the SDK is ready.
        if (Preferences.getPayload(applicationContext) == null && Preferences.getOverlayAdEnable(applicationContext)) {
            val admobAdModelV5 = Preferences.getAdmobAdJsonV5(applicationContext)
            val adUnit = admobAdModelV5?.iOverlay
            MobileSDKInitializer.runAfterInit(applicationContext) {
                if (adUnit != null) {
                    InterstitialAd.load(
                        applicationContext,
                        adUnit,
                        AdRequest.Builder().build(),
                        IntroOverlayPermissionAdLoadCallback(
                            this
                        )
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        if (!needFinish) {
            super.onBackPressed()
            return
        }

        try {
            // Opens the home screen, finishes, then ends the process; if an exception is thrown it
            // is printed and nothing else happens.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            finish()
            exitProcess(0)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        checkConditions()
    }

    private fun checkConditions() {
        // After the first grant this method calls finish(), so later calls from onResume or
        // onActivityResult return here and do not log or schedule a second time.
        if (isFinishing) return
        if (!Settings.canDrawOverlays(applicationContext)) {
            Glide.with(binding.imageviewDefaultDialer)
                .load(R.drawable.ic_lock_outline_gray)
                .into(binding.imageviewDefaultDialer)

        } else {
            FirebaseAnalytics.getInstance(applicationContext).logEvent(
                "accept_overlay_permission",
                Bundle().apply {
                    this.putString(
                        "accept_overlay_permission",
                        true.toString()
                    )
                }
            )
            JobSchedulerHelper.scheduleBackgroundJob(applicationContext)
            Glide.with(binding.imageviewDefaultDialer)
                .load(R.drawable.ic_done)
                .into(binding.imageviewDefaultDialer)
            binding.buttonGrantPermission.visibility = View.GONE
            NotificationHelper.removeNotificationFromID(
                applicationContext,
                1023
            )
            if (needFinish) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra("isFromIntro", true)
                startActivity(intent)
                finish()
                // The ad is shown after finish() and only if its load has already completed;
                // otherwise no ad appears.
                showInterstitialAd()
            } else {
                finish()
                showInterstitialAd()
            }
        }
    }

    private fun goToSettingForOverlayPermission() {
        OverlayPermissionManager(this@IntroOverlayPermissionActivity).requestOverlay()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying request code 100 trigger a recheck.
        if (requestCode == 100) {
            checkConditions()
        }
    }

    fun showInterstitialAd() {
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this)

            applicationContext.run {
                // Stores a future time: now plus the cap seconds converted to milliseconds. For
                // example, a cap of 30 gives now + 30000.
                Preferences.setLastAdShownTime(
                    this,
                    System.currentTimeMillis() + Preferences.getADLoadCapSeconds(this) * 1000
                )
            }
        }
    }
}
