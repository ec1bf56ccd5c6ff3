/*
 * Hosts a picker screen that lists announcement counts through NameAnnouncerNumberAdapter and
 * returns the chosen row to the activity that started it. onCreate inflates the binding and pads
 * it for the bottom system bar. It attaches the adapter, then requests a small native ad or hides
 * the ad slot, depending on the stored purchase payload. A tap in the list sets the OK result and
 * finishes this screen, while back leaves with a cancelled result.
 */
package com.dorrario.hd.themes.name_announcer

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.dorrario.hd.themes.databinding.ActivityNameAnnouncerNumberBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.name_announcer.adpater.NameAnnouncerNumberAdapter
import com.google.android.gms.ads.nativead.NativeAd

class NameAnnouncerNumberActivity : AppCompatActivity() {
    /**
     * onDestroy destroys any ad held here and resets the field to null.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: ActivityNameAnnouncerNumberBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding= ActivityNameAnnouncerNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the bottom inset is applied, so the list clears the navigation bar while the top is
        // left unpadded. Returning insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }

        // Passing this activity selects the adapter's count mode, classId 0.
        val mAdapter = NameAnnouncerNumberAdapter(applicationContext, this)
        binding.recyclerviewNumberOfCounts.adapter = mAdapter

        // Native ad is only shown when no purchase payload is stored
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                // nAnnouncer may be null when no ad config is stored, and it is passed on as is. A
                // throw raised directly here or by runAfterInit hides the ad slot in the catch
                // below.
                val nativeListAds = Preferences.getAdmobAdJsonV5(this)
                val size = nativeListAds?.nAnnouncer
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this,
                        size,
                        this,
                        binding.adLayoutNativeSmall,
                        listener = MainActivityCallbacks(7, this, this)
                    )
                }
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        // verticalOffset is 0 when the app bar is fully expanded and turns negative as it
        // collapses. At -50 the big title's alpha is 0.5 and the toolbar title's is (1 - 0.5) *
        // 1.5 = 0.75, so the small title fades in as the big one fades out.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.toolbarBigTitle.alpha = (100f + verticalOffset) / 100f
            binding.toolbarTitle.alpha = (1.0f - (100f + verticalOffset) / 100f) * 1.5f
            binding.viewBottomLine.elevation = 0f
        }

        // Calling finish() without setResult gives the caller RESULT_CANCELED, the same as
        // onBackPressed.
        binding.backLayout.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
}
