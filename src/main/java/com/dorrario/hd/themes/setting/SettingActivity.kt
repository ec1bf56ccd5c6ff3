/*
 * Shows the settings screen edge to edge, wires the back button, may load a small native ad, and
 * registers the shared toolbar offset listener. The ad path runs only when no stored payload
 * exists, and it queues an AdLoadAction behind SDK initialization. OffsetChangedListener reads the
 * public binding, so the binding is inflated before that listener is added.
 */
package com.dorrario.hd.themes.setting

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.databinding.ActivitySettingBinding
import com.dorrario.hd.themes.faqs.AdLoadAction
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.nativead.NativeAd

class SettingActivity : AppCompatActivity() {
    /**
     * Stays null unless assigned, and onDestroy destroys and clears it.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: ActivitySettingBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySettingBinding.inflate(layoutInflater)
        // The root is both the content view and the target of the insets listener, so window
        // insets pad the whole screen by the system bars.
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.backLayout.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // A stored payload skips the ad and hides its placeholder; with no payload, the load is
        // handed to the SDK initializer.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                MobileSDKInitializer.runAfterInit(
                    applicationContext,
                    AdLoadAction(
                        Preferences.getAdmobAdJsonV5(this)?.nGeneralSetting,
                        this@SettingActivity,
                        this, 28
                    )
                )
            } catch (exception: Exception) {
                // If scheduling the load throws, the shimmer placeholder is stopped and hidden so
                // no loading animation is left running.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else binding.adLayoutNativeSmall.rootView.visibility = View.GONE

        // Id 0 selects the SettingActivity branch, which matches this activity's type for the cast
        // inside the listener.
        binding.appbarLayout.addOnOffsetChangedListener(OffsetChangedListener(this, 0))
    }

    /**
     * The ad is released before super.onDestroy, and the null check makes this step do nothing
     * when no ad was set.
     */
    override fun onDestroy() {
        admobNativeAdView?.let { nativeAd ->
            nativeAd.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
}
