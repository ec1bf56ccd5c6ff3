/*
 * Shows the fake call settings screen, whose rows open the caller detail, schedule and ringtone
 * screens, and each tap also shows an interstitial if one is loaded. A native ad is requested only
 * when no payload is stored. The interstitial is reloaded on every resume through
 * FakeCallSettingActivityLoadAdmobInterstitialAdCallback, which writes interstitialAdmob. When the
 * schedule screen returns a result, the activity shows the success screen and sets a one-shot
 * wake-up alarm that broadcasts to FakeCallReceiver after the returned delay.
 */
package com.dorrario.hd.themes.fake_call

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.broadcasts.FakeCallReceiver
import com.dorrario.hd.themes.databinding.ActivityFakeCallSettingBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout

class FakeCallSettingActivity : AppCompatActivity() {
    /**
     * Set by the load callback on success and cleared on load failure or dismissal, so null means
     * there is nothing to show.
     */
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Kept only so onDestroy can destroy the native ad that onLoaded hands back.
     */
    var admobNativeAdView: NativeAd? = null
    var alarmManager: AlarmManager? = null

    val binding by lazy { ActivityFakeCallSettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge draws under the system bars, so the root is padded by their insets to keep
        // content visible.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?


        binding.backLayout.setOnClickListener {
            finish()
        }

        // The native ad is only requested when no payload is saved; otherwise its container is
        // hidden.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val nativeAdId = Preferences.getAdmobAdJsonV5(this)?.nFakeCall
                // The request waits for SDK initialisation, and the loaded ad is stored so it can
                // be destroyed later.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, nativeAdId, this, binding.adLayoutNativeSmall, onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (e: Exception) {
                // If the request throws, the shimmer placeholder is stopped and the empty
                // container hidden.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        // The offset is 0 when fully expanded and grows negative while collapsing, so -150 shows
        // the divider and -50 hides it.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < -100) {
                binding.viewBottomLine.visibility = View.VISIBLE
            } else {
                binding.viewBottomLine.visibility = View.GONE
            }

        })
        binding.layoutCallerInfo.setOnClickListener {
            startActivity(Intent(this,FakeCallCallerDetailActivity::class.java))
            showInterstitialAd()
        }

        binding.layoutScheduleCall.setOnClickListener {
            // Request code 434 is what onActivityResult checks before scheduling.
            startActivityForResult(Intent(applicationContext, FakeCallScheduleActivity::class.java), 434)
            showInterstitialAd()
        }

        binding.layoutSetRingtone.setOnClickListener {
            startActivity(Intent(applicationContext,FakeCallRingtoneActivity::class.java))
            showInterstitialAd()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result or one without data schedules nothing.
        if (requestCode == 434 && resultCode == Activity.RESULT_OK && data != null) {
            showInterstitialAd()

            // Show the success screen
            startActivity(
                Intent(applicationContext, SuccessActivity::class.java)
                    .putExtra("success_type", 4)
            )

            val alarmIntent = Intent(this, FakeCallReceiver::class.java)
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each
            // time, so a new schedule replaces any pending fake call instead of adding another.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    1234,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            // Schedule alarm based on duration from intent or default
            val scheduleTime = data.getLongExtra(
                "value",
                Constants.fakeCallScheduleTiming[0]
            )
            // The extra is a millisecond offset from now, defaulting to the first entry of
            // Constants.fakeCallScheduleTiming, so a value of 30000 fires about 30 seconds later;
            // RTC_WAKEUP wakes the device, though the system may defer a plain set.
            alarmManager?.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + scheduleTime,
                pendingIntent
            )
        }
    }

    override fun onDestroy() {
        // The native ad is released before the activity is torn down.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Loading on every resume supplies a fresh ad after the previous one was dismissed and
        // cleared.
        val interstitialAdId = Preferences.getAdmobAdJsonV5(applicationContext)?.iFakeCall
        MobileSDKInitializer.runAfterInit(applicationContext) {
            interstitialAdId?.let {
                InterstitialAd.load(
                    this@FakeCallSettingActivity,
                    it,
                    AdRequest.Builder().build(),
                    FakeCallSettingActivityLoadAdmobInterstitialAdCallback(this@FakeCallSettingActivity)
                )
            }
        }
    }

    fun showInterstitialAd() {
        // Does nothing when no ad has loaded.
        if (interstitialAdmob != null) {
            interstitialAdmob?.show(this@FakeCallSettingActivity)
            // Stores a future time of now plus the cap in milliseconds, so a 30-second cap gives
            // now + 30000.
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + (Preferences.getADLoadCapSeconds(applicationContext) * 1000)
            )
        }
    }

}
