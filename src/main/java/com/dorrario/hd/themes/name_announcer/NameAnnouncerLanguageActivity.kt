package com.dorrario.hd.themes.name_announcer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.dorrario.hd.themes.BuildConfig
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.dorrario.hd.themes.helper.InstanceNativeAdsV5
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.OnNativeAdsLoadedListener
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.name_announcer.adpater.NameAnnouncerLanguageAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * Lists the languages the TextToSpeech engine reports and lets the user pick one. The TextToSpeech
 * init listener reads `binding` and `tts` back from this activity.
 */
class NameAnnouncerLanguageActivity : AppCompatActivity(), NameAnnouncerLanguageAdapter.OnItemSelected {
    lateinit var binding: ActivityProV1Binding
    var tts: TextToSpeech? = null

    // Admob Native Ads
    var admobNativeAdView: NativeAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val rootView = layoutInflater.inflate(R.layout.activity_name_announcer_language, null, false)

        // Every required view must exist; the first missing one fails the inflation
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // The native ad slot is bound through ActivityCallButtonsBinding. Like every view below,
        // it must exist, or inflation throws before anything is shown.
        val adLayoutNativeSmall = ActivityCallButtonsBinding.bind(requireView<View>(R.id.ad_layout_native_small))
        val appbarLayout = requireView<AppBarLayout>(R.id.appbarLayout)
        val backLayout = requireView<RelativeLayout>(R.id.back_layout)
        requireView<MaterialCardView>(R.id.card_announcer_language)
        requireView<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        requireView<CoordinatorLayout>(R.id.coordinator_layout)
        requireView<AppCompatImageView>(R.id.image_back)
        // The inflated root itself is the ConstraintLayout. Any other root type throws
        // ClassCastException here.
        val main = rootView as ConstraintLayout
        val recyclerviewLanguage = requireView<RecyclerView>(R.id.recyclerview_language)
        val shimmerFrameLayout = requireView<ShimmerFrameLayout>(R.id.shimmerFrameLayout)
        val toolbar = requireView<MaterialToolbar>(R.id.toolbar)
        requireView<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = requireView<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = requireView<View>(R.id.viewBottomLine)

        // The binding is filled by hand, so its field names do not match this layout.
        // buttonPurchase holds the ad slot, groupContent the app bar, recyclerViewProFeature the
        // language list and shimmerLayout the list placeholder. All fields must be set before the
        // TTS listener touches them.
        binding = ActivityProV1Binding()
        binding.buttonPurchase = adLayoutNativeSmall
        binding.groupContent = appbarLayout
        binding.backLayout = backLayout
        binding.main = main
        binding.recyclerViewProFeature = recyclerviewLanguage
        binding.shimmerLayout = shimmerFrameLayout
        binding.imageClose = toolbar
        binding.textCancelSubscription = toolbarTitle
        binding.textHelp = viewBottomLine
        setContentView(main)
        // With edge-to-edge on, the root is padded by the system bar insets. The insets are
        // returned unconsumed so child views still receive them.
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
        // A stored payload hides the ad slot, and no ad is requested at all.
        if (Preferences.getPayload(applicationContext) != null) {
            binding.buttonPurchase.rootView.visibility = View.GONE
        } else {
            try {
                val aD_MobNativeAdModel: AdIDV5? = Preferences.getAdmobAdJsonV5(this@NameAnnouncerLanguageActivity)
                val bannerActivity: String? = aD_MobNativeAdModel?.nAnnouncer
                // The ad request waits for SDK initialisation. The ad unit id is null when no ad
                // config is stored.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    InstanceNativeAdsV5.loadAdmobNativeAds(
                        bannerActivity,
                        this@NameAnnouncerLanguageActivity,
                        this@NameAnnouncerLanguageActivity,
                        { nativeAd: NativeAd? ->
                            admobNativeAdView = nativeAd
                            // The loaded ad is kept in a field so onDestroy can destroy it.
                            InstanceNativeAdsV5.refreshAd(
                                this@NameAnnouncerLanguageActivity,
                                admobNativeAdView, false,
                                object : OnNativeAdsLoadedListener {
                                    override fun onAdLoaded(ad: NativeAd?) {
                                        InstanceNativeAdsV5.populateNativeAdView(
                                            ad,
                                            binding.buttonPurchase.adLayoutNativeSmall,
                                            BuildConfig.USE_SDK_LOGO
                                        )
                                        binding.buttonPurchase.shimmerFrameLayout.stopShimmer()
                                        binding.buttonPurchase.shimmerFrameLayout.visibility =
                                            View.GONE
                                    }

                                    // A load error hides the whole slot, shimmer included.
                                    override fun onError(error: LoadAdError) {
                                        binding.buttonPurchase.rootView.visibility = View.GONE
                                    }

                                    override fun onNoFill(error: LoadAdError) {
                                        binding.buttonPurchase.rootView.visibility = View.GONE
                                    }
                                })
                        }
                    )
                }
            } catch (e: Exception) {
                // Any exception while reading the ad config or starting the load also hides the
                // slot.
                binding.buttonPurchase.shimmerFrameLayout.stopShimmer()
                binding.buttonPurchase.rootView.visibility = View.GONE
            }
        }

        // An offset of 0 means the app bar is fully expanded. The back layout shows once it has
        // collapsed by any amount. Each offset change posts its own update 50 ms later, so the
        // last posted update decides the final state.
        binding.groupContent.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.backLayout.visibility = if (verticalOffset == 0) View.GONE else View.VISIBLE
                },
                50
            )
        })
        // Leaving this screen never returns a selection as RESULT_OK.
        binding.backLayout.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
        // The shimmer stays until the init listener has built the language list, or TTS has
        // failed.
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
        // classId 0 selects the language-list branch of the listener, which queries the engine
        // through this `tts` field.
        tts = TextToSpeech(
            applicationContext,
            NameAnnouncerInitListener(this, 0)
        )
    }

    /**
     * The ad and the engine are released here. The engine is stopped before shutdown so any queued
     * speech is dropped.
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

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
