/*
 * Lists the voice languages the device's text-to-speech engine offers and returns the tapped one
 * to the screen that opened it. onCreate sets edge-to-edge padding and loads the native ad unless
 * a payload is stored. It also wires the collapsing-toolbar back button, starts the shimmer and
 * creates the TextToSpeech, whose NameAnnouncerInitListener with classId 0 fills the list. A row
 * tap arrives through onItemClicked and finishes with RESULT_OK. Back and the back layout finish
 * with RESULT_CANCELED, and onDestroy frees the ad and the engine.
 */
package com.dorrario.hd.themes.name_announcer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dorrario.hd.themes.databinding.ActivityNameAnnouncerLanguageBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.name_announcer.adpater.NameAnnouncerLanguageAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout

import java.util.Locale

class NameAnnouncerLanguageActivity : AppCompatActivity(), NameAnnouncerLanguageAdapter.OnItemSelected {
    lateinit var binding: ActivityNameAnnouncerLanguageBinding
    /**
     * Read by NameAnnouncerInitListener; null until onCreate creates it and null again after
     * onDestroy.
     */
    var tts: TextToSpeech? = null

    // Admob Native Ads
    var admobNativeAdView: NativeAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityNameAnnouncerLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so that, under edge-to-edge, content stays clear
        // of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v: View?, insets: WindowInsetsCompat? ->
            val systemBars = insets!!.getInsets(WindowInsetsCompat.Type.systemBars())
            v!!.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        if (Preferences.getPayload(applicationContext) != null) {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        } else {
            // An exception while reading the ad IDs or starting the ad request stops the ad
            // shimmer and hides the ad area.
            try {
                val aD_MobNativeAdModel: AdIDV5? = Preferences.getAdmobAdJsonV5(this@NameAnnouncerLanguageActivity)
                val bannerActivity: String? = aD_MobNativeAdModel?.nAnnouncer
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this@NameAnnouncerLanguageActivity, bannerActivity, this@NameAnnouncerLanguageActivity,
                        binding.adLayoutNativeSmall, listener = MainActivityCallbacks(6, this@NameAnnouncerLanguageActivity, this@NameAnnouncerLanguageActivity)
                    )
                }
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        }

        // The back button shows only while the app bar is not fully expanded (offset 0), and each
        // offset change applies the visibility 50 ms later.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.backLayout.visibility = if (verticalOffset == 0) View.GONE else View.VISIBLE
                },
                50
            )
        })
        binding.backLayout.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()
        // The engine is built on the application context; its result arrives later through the
        // listener, which reads tts back from this activity.
        tts = TextToSpeech(
            applicationContext,
            NameAnnouncerInitListener(this, 0)
        )
    }

    /**
     * Stopping and shutting down the engine releases it; tts is then set to null, so later reads
     * find no engine.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            if (admobNativeAdView != null) {
                admobNativeAdView!!.destroy()
            }
            admobNativeAdView = null
        }
        if (tts != null) {
            if (tts != null) {
                tts!!.stop()
            }
            if (tts != null) {
                tts!!.shutdown()
            }
            tts = null
        }
        super.onDestroy()
    }

    /** A voice language was tapped: it goes back to the settings screen as extra selectedLocate. */
    override fun onItemClicked() {
        // The cast expects the LanguageAdapter that the init listener attached, with
        // selectedLanguage holding a Locale or null.
        val locale = (binding.recyclerviewLanguage.adapter as LanguageAdapter).selectedLanguage as Locale?
        setResult(RESULT_OK, Intent().putExtra("selectedLocate", locale))
        finish()
    }

    /**
     * Back behaves like the back layout: RESULT_CANCELED with an empty intent.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
