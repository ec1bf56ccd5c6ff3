/*
 * Shows a list of fake-call schedule timings and returns the one the user taps to the activity
 * that started it. Picking a row sets RESULT_OK with the timing in extra "value", while the back
 * button and system back both set RESULT_CANCELED. A small native ad is loaded only when no
 * payload is stored in Preferences, and otherwise its slot is hidden. The ad delivered by the
 * loader is kept in a field so onDestroy can release it.
 */
package com.dorrario.hd.themes.fake_call

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dorrario.hd.themes.databinding.ActivityFakeCallScheduleBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.Constants
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.new_intro.adapter.IntroPagerAdapter
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.math.abs

class FakeCallScheduleActivity : AppCompatActivity() {

    lateinit var binding: ActivityFakeCallScheduleBinding
    /**
     * Set by the onLoaded callback and stays null if loading never finishes.
     */
    var admobNativeAdView: NativeAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityFakeCallScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        // A tapped timing goes back to the fake-call settings as extra "value" (ms).
        val adapter = IntroPagerAdapter({ position: Int ->
            setResult(RESULT_OK, Intent().putExtra("value", Constants.fakeCallScheduleTiming[position]))
            finish()
        }, 2)
        // The tapped position is used directly as an index into Constants.fakeCallScheduleTiming,
        // so the adapter's rows must follow that array's order.
        binding.recyclerviewTimeSchedule.adapter = adapter
        val payload = Preferences.getPayload(applicationContext)
        if (payload == null) {

            try {
                val adUnitId = Preferences.getAdmobAdJsonV5(this)?.nFakeCall
                // Load the small native ad once the ads SDK is ready
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, adUnitId, this, binding.adLayoutNativeSmall,
                        onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (ignored: Exception) {
                // Any exception thrown while setting up the ad stops the shimmer and hides the ad
                // slot.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        }else{
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }
        // verticalOffset is negative while collapsing. With a range of 200, an offset of -200
        // shows the title and -150 hides it.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.toolbarTitle.visibility = if (abs(verticalOffset) == appBarLayout.totalScrollRange) View.VISIBLE else View.GONE
        }
        // Back button
        binding.backLayout.setOnClickListener {
            // Like system back, the back button reports no timing, so nothing is scheduled.
            setResult(RESULT_CANCELED, Intent())
            finish()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    public override fun onDestroy() {
            // Releases the native ad and drops the reference.
            admobNativeAdView?.destroy()
            admobNativeAdView = null
            super.onDestroy()
    }

}
