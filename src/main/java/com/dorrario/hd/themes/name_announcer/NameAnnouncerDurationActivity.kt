/*
 * Hosts a duration-choice screen: a RecyclerView driven by NameAnnouncerNumberAdapter, which gets
 * this activity as well as the application context. Leaving through the back button or the back
 * layout finishes with RESULT_CANCELED. A small native ad is requested only when Preferences holds
 * no payload, and only after MobileSDKInitializer finishes starting the SDK. Otherwise the ad
 * container is hidden. onDestroy releases any native ad held in admobNativeAdView.
 */
package com.dorrario.hd.themes.name_announcer

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityNameAnnouncerDurationBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.name_announcer.adpater.NameAnnouncerNumberAdapter
import com.google.android.gms.ads.nativead.NativeAd

import kotlin.math.abs

class NameAnnouncerDurationActivity : AppCompatActivity() {

    /**
     * Public holder for a native ad; onDestroy destroys it and clears it whenever it is non-null.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: ActivityNameAnnouncerDurationBinding


    override fun onBackPressed() {
        val returnIntent = Intent()
        // The result intent carries no extras, so the caller receives only the cancelled code.
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding =
            ActivityNameAnnouncerDurationBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // With edge-to-edge drawing, padding binding.main by the system-bar insets keeps content
        // out from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val customAdapter = NameAnnouncerNumberAdapter(applicationContext, this)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerview_duration_of_counts)
        recyclerView.adapter = customAdapter


        // Native ads are only shown when there is no purchase payload
        if (Preferences.getPayload(applicationContext) == null) {
            // If reading the ad config or scheduling the load throws, the shimmer is stopped and
            // the ad placeholder is hidden instead of loading forever.
            try {
                // A null config or a null nAnnouncer field yields a null unit id, which is passed
                // on unchanged.
                val adUnitId = Preferences.getAdmobAdJsonV5(this)?.nAnnouncer
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    loadNativeAd(adUnitId)
                }
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }

        // Show the small toolbar title once the app bar is fully collapsed
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
            binding.toolbarTitle.visibility = if (collapsed) View.VISIBLE else View.INVISIBLE
        }

        binding.backLayout.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadNativeAd(adUnitId: String?) {
        Admobv5Connection.getAdmobNavAd(
            this, adUnitId, this, binding.adLayoutNativeSmall, listener = MainActivityCallbacks(5, this, this)
        )
    }

    override fun onDestroy() {
        // Nulling the field after destroy stops a later call from destroying the same ad twice.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

}
