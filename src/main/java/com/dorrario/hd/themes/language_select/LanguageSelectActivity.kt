/*
 * Lets the user pick an app language from a list and applies it only when a confirm control is
 * tapped. The adapter reports each tap through onLanguageSelected, which just records the code.
 * Confirming stores the code, sets it as the application locale and finishes; when not opened from
 * settings it then starts MainActivity with "isFromIntro". When Preferences holds no payload, a
 * native ad is shown. It is either reused from NativeAdUtils or loaded after MobileSDKInitializer
 * finishes, then drawn by displayNativeAd, with a shimmer placeholder until it arrives.
 */
package com.dorrario.hd.themes.language_select

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.databinding.ActivityLanguageSelectBinding
import com.dorrario.hd.themes.databinding.LayoutAdNativeBinding
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NativeAdUtils
import com.dorrario.hd.themes.helper.PointerAnimationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.models.AdIDV5
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.Locale

class LanguageSelectActivity : AppCompatActivity() {

    lateinit var binding: ActivityLanguageSelectBinding
    private var adapter: LanguageAdapter? = null
    /**
     * Defaults to true, so a launch without the "isFromSetting" extra shows the save button and
     * back row and never starts MainActivity.
     */
    private var isFromSetting = true
    /**
     * The ad currently bound to the layout; it can be the very instance held by NativeAdUtils,
     * which onDestroy checks by identity.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Seeded from the stored code and replaced on each tap; at confirm a null value falls back to
     * "en" for the locale but is still passed to setAppLanguageCode as null.
     */
    private var selectedLanguageCode: String? = null
    /**
     * Releases the ad's resources unless the shared cache still holds it for reuse; the field is
     * cleared so this screen does not bind it again.
     */
    public override fun onDestroy() {
        if (admobNativeAdView != null) {
            if (admobNativeAdView !== NativeAdUtils.getNativeAd()) admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLanguageSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Under edge-to-edge the root is padded by the system-bar insets so content is not drawn
        // beneath the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        PointerAnimationHelper(binding.imageRight, 30000L).apply {
            start()
        }

        // Read only when present so the true default survives a missing extra.
        if (intent.hasExtra("isFromSetting")) {
            isFromSetting = intent.getBooleanExtra("isFromSetting", true)
        }

        selectedLanguageCode = Preferences.getAppLanguageCode(applicationContext)
        adapter = LanguageAdapter(applicationContext) { languageOption: LanguageOptionsV3 ->
            onLanguageSelected(languageOption)
        }
        binding.recyclerviewLanguage.adapter = adapter

        // The ad section runs only when no payload is stored; otherwise the ad views are left
        // untouched.
        if (Preferences.getPayload(applicationContext) == null) {
            var nativead = NativeAdUtils.getNativeAd()
            // A cached ad is reused only if its headline is non-null and non-empty; anything else
            // triggers a fresh load.
            if (nativead?.headline != null && nativead.headline!!.length != 0) {
                admobNativeAdView = nativead
                displayNativeAd()
            } else {

                // Any exception while reading the ad IDs or scheduling the load hides the ad
                // container instead of leaving the shimmer running.
                try {
                    val adIDs: AdIDV5? = Preferences.getAdmobAdJsonV5(this)
                    val nLanguage = adIDs?.nLanguage
                    MobileSDKInitializer.runAfterInit(applicationContext) {
                        (binding.adLayoutNative as LayoutAdNativeBinding).shimmerLayoutNative.visibility =
                            View.VISIBLE
                        // The ad unit ID is the last path segment of nLanguage, e.g. "x/y/z"
                        // yields "z"; the !! throws if there is no segment.
                        val builder = AdLoader.Builder(
                            this@LanguageSelectActivity, Uri.parse(nLanguage).getLastPathSegment()!!
                        )
                        val c =
                            NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()
                        builder.withNativeAdOptions(c)
                        // A loaded ad is kept both here and in NativeAdUtils, so later screens can
                        // reuse it and onDestroy will not destroy the shared instance.
                        builder.forNativeAd { unifiedNativeAd ->
                            admobNativeAdView = unifiedNativeAd
                            NativeAdUtils.setNativeAd(unifiedNativeAd)
                            displayNativeAd()
                        }
                        val adLoader =
                            builder.withAdListener(object : AdListener() {
                                // On failure the shimmer stops and the whole ad container is
                                // removed from layout.
                                override fun onAdFailedToLoad(i: LoadAdError) {
                                    (binding.adLayoutNative as LayoutAdNativeBinding).shimmerLayoutNative.stopShimmer()
                                    (binding.adLayoutNative as LayoutAdNativeBinding).root.visibility =
                                        View.GONE
                                }
                            }).build()
                        adLoader.loadAd(AdRequest.Builder().build())
                    }
                } catch (e: Exception) {
                    (binding.adLayoutNative as LayoutAdNativeBinding).shimmerLayoutNative.stopShimmer()
                    (binding.adLayoutNative as LayoutAdNativeBinding).root.visibility = View.GONE
                }
            }
        }

        // Settings launches confirm with the save button and allow going back; the first-run flow
        // confirms with the done image and has no back row.
        if (isFromSetting) {
            binding.buttonSave.visibility = View.VISIBLE
            binding.backLayout.visibility = View.VISIBLE
            binding.imageDone.visibility = View.GONE
        } else {
            binding.buttonSave.visibility = View.GONE
            binding.backLayout.visibility = View.GONE
            binding.imageDone.visibility = View.VISIBLE
        }

        binding.backLayout.setOnClickListener { finish() }

        // Both confirm handlers run the same steps in this order: flag the language as chosen,
        // store the code, apply the locale, finish, then start MainActivity only in the first-run
        // flow.
        binding.imageDone.setOnClickListener {
            Preferences.setLanguageSelected(applicationContext, true)
            Preferences.setAppLanguageCode(applicationContext, selectedLanguageCode)
            // setApplicationLocales applies the language app-wide and may recreate running
            // activities when the locale changes.
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.create(Locale.forLanguageTag(selectedLanguageCode ?: "en"))
            )
            finish()
            if (!isFromSetting) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra("isFromIntro", true)
                startActivity(intent)
            }
        }

        binding.buttonSave.setOnClickListener {
            Preferences.setLanguageSelected(applicationContext, true)
            Preferences.setAppLanguageCode(applicationContext, selectedLanguageCode)
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.create(Locale.forLanguageTag(selectedLanguageCode ?: "en"))
            )
            finish()
            if (!isFromSetting) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra("isFromIntro", true)
                startActivity(intent)
            }
        }
    }
    /**
     * Asset views are registered with the NativeAdView first, then filled from the ad, and
     * setNativeAd comes last so the ad is bound to views that are already populated.
     */
    fun displayNativeAd() {
        val adView = (binding.adLayoutNative as LayoutAdNativeBinding)
        adView.admobNativeAdView.callToActionView = adView.admobAdCallToAction
        adView.admobNativeAdView.headlineView = adView.admobAdHeadline
        adView.admobNativeAdView.bodyView = adView.admobAdBody
        adView.admobNativeAdView.iconView = adView.admobAdAppIcon
        adView.admobNativeAdView.mediaView = adView.admobAdMedia
        adView.admobAdHeadline.text = admobNativeAdView?.headline
        if (admobNativeAdView != null) {
            val mediaContent = admobNativeAdView!!.getMediaContent()
            if (mediaContent != null) {
                adView.admobAdMedia.setMediaContent(mediaContent)
            }
        }
        // A missing body or call to action is made INVISIBLE, keeping its space, while a missing
        // icon is GONE and collapses.
        if (admobNativeAdView?.body == null) {
            adView.admobAdBody.visibility = View.INVISIBLE
        } else {
            adView.admobAdBody.visibility = View.VISIBLE
            adView.admobAdBody.text = admobNativeAdView?.body
        }
        if (admobNativeAdView?.callToAction == null) {
            adView.admobAdCallToAction.visibility = View.INVISIBLE
        } else {
            adView.admobAdCallToAction.visibility = View.VISIBLE
            adView.admobAdCallToAction.text = admobNativeAdView?.callToAction
        }
        adView.admobAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        if (admobNativeAdView?.icon == null) {
            adView.admobAdAppIcon.visibility = View.GONE
        } else {
            // The icon drawable is loaded with both Glide memory and disk caching skipped.
            Glide.with(adView.admobAdAppIcon)
                .load(admobNativeAdView?.icon?.drawable)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(adView.admobAdAppIcon)
            adView.admobAdAppIcon.visibility = View.VISIBLE
        }

        // With no ad the shimmer is left showing; with one, the placeholder is hidden and stopped
        // and the ad view is revealed.
        if (admobNativeAdView != null) {
            adView.admobNativeAdView.setNativeAd(admobNativeAdView!!)
            adView.shimmerLayoutNative.visibility = View.GONE
            adView.admobNativeAdView.visibility = View.VISIBLE
            adView.shimmerLayoutNative.stopShimmer()
        }
    }
    /**
     * Only records the code; nothing is saved or applied until a confirm control is tapped.
     */
    private fun onLanguageSelected(selectedLanguageOptions: LanguageOptionsV3) {
        selectedLanguageCode = selectedLanguageOptions.languageCode
    }

}
