/*
 * Hosts a two-page pager of photo and video call backgrounds, kept in step with a segmented
 * control, and loads native, rewarded and interstitial ads. onCreate builds both fragments, hands
 * them to the pager adapter and wires the control and pager to each other. It starts the native
 * and rewarded ad loads only when no payload is stored, and onResume makes the same check before
 * loading an interstitial. The fragments report picks through itemSelect, and onDialogClose tells
 * both fragments to reload.
 */
package com.dorrario.hd.themes.call_background

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.adapter.TabsAdapter
import com.dorrario.hd.themes.call_background.fragments.PhotoBackgroundFragment
import com.dorrario.hd.themes.call_background.fragments.VideoBackgroundFragment
import com.dorrario.hd.themes.databinding.ActivityCallBackgroundBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.interfaces.ItemSelectListener
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

class CallBackgroundActivity : AppCompatActivity(), OnDialogCloseListener, ItemSelectListener {
    /**
     * The native ad now on screen. A newer ad replaces it only after it is destroyed, and
     * onDestroy releases it.
     */
    var admobNativeAdView: NativeAd? = null

    lateinit var binding: ActivityCallBackgroundBinding

    /**
     * Stays null until a load succeeds. loadAdmobReward requests an ad only while this is null.
     */
    var admobRewardedAd: RewardedAd? = null

    /**
     * Set to true when a rewarded ad loads and to false when a load fails.
     */
    var isRewardLoaded: Boolean = false

    /**
     * Cleared once the interstitial has shown, so the next onResume can load a new one.
     */
    var interstitialAdmob: InterstitialAd? = null

    /**
     * Keeps its null default when the starting intent has no "lookupkey" extra.
     */
    var lookupkey: String? = null

    /**
     * The adapter gets these same instances, so onDialogClose reloads the pages that are actually
     * shown.
     */
    var photoBackgroundFragment: PhotoBackgroundFragment? = null
    var videoBackgroundFragment: VideoBackgroundFragment? = null

    var selectedFileUrl: String? = null
    var selectedFolderPath: String? = null

    /**
     * Each call overwrites both fields with the latest pair, nulls included. No history is kept.
     */
    override fun itemSelect(
        selectedFolderPath: String?,
        selectedFileUrl: String?
    ) {
        this.selectedFileUrl = selectedFileUrl
        this.selectedFolderPath = selectedFolderPath
    }
    /**
     * The unit id is read now, but the request waits until the ads SDK has initialised. Nothing is
     * requested when the id is null or empty, or when an ad is already held.
     */
    fun loadAdmobReward() {
        val unit = Preferences.getAdmobAdJsonV5(applicationContext)?.reward
        MobileSDKInitializer.runAfterInit(applicationContext) {

            if (unit != null && unit.isNotEmpty() && admobRewardedAd == null) {
                val adRequest = AdRequest.Builder().build()
                RewardedAd.load(this@CallBackgroundActivity,
                    unit,
                    adRequest,
                    object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            admobRewardedAd = null
                            isRewardLoaded = false
                        }

                        override fun onAdLoaded(rewardedAd: RewardedAd) {
                            admobRewardedAd = rewardedAd
                            isRewardLoaded = true
                        }
                    })
            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, so the insets listener below has to pad it back
        // out.
        enableEdgeToEdge()
        // A layout missing a required view throws, naming the first missing id.
        binding = ActivityCallBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Pads the left, right and bottom by the system bar sizes and leaves the top at 0. For
        // example, bar insets of (0, 63, 0, 48) give padding (0, 0, 0, 48).
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view: View?, insets: WindowInsetsCompat? ->
            val systemBars = insets!!.getInsets(WindowInsetsCompat.Type.systemBars())
            view!!.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }


        // Initialize Fragments
        photoBackgroundFragment = PhotoBackgroundFragment()
        videoBackgroundFragment = VideoBackgroundFragment()
        // Set up ViewPager
        val supportFragmentManager = supportFragmentManager
        val adapter = TabsAdapter(supportFragmentManager)
        // The fragment and title lists are matched by index: photo is page 0 and video is page 1.
        // The segment positions below rely on this order.
        adapter.mFragmentList.add(photoBackgroundFragment!!)
        adapter.mFragmentTitleList.add(getString(R.string.photo))
        adapter.mFragmentList.add(videoBackgroundFragment!!)
        adapter.mFragmentTitleList.add(getString(R.string.video))
        binding.viewPager.adapter = adapter


        binding.backLayout.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        // A stored payload turns off the native and rewarded ads on this screen and hides the
        // placeholder. onResume checks the same value before loading an interstitial.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val nativeAdUnit = Preferences.getAdmobAdJsonV5(this)?.nPhotoBackground
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    if (!nativeAdUnit.isNullOrEmpty()) {
                        AdLoader.Builder(this, nativeAdUnit)
                            .forNativeAd { nativeAd ->
                                if (isDestroyed) {
                                    nativeAd.destroy()
                                    return@forNativeAd
                                }
                                admobNativeAdView?.destroy()
                                admobNativeAdView = nativeAd
                                Admobv5Connection.show(nativeAd, binding.adLayoutNativeSmall)
                            }
                            .withAdListener(object : AdListener() {
                                // A failed load stops the shimmer placeholder and removes the ad
                                // container from the layout.
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                                    binding.adLayoutNativeSmall.root.visibility = View.GONE
                                }
                            })
                            .build()
                            .loadAd(AdRequest.Builder().build())
                    }
                }
            } catch (e: Exception) {
                // A setup exception hides the placeholder in the same way as a failed load.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
            // The rewarded ad is requested whatever happens to the native ad, but only in this
            // no-payload branch.
            loadAdmobReward()
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }



        if (intent.hasExtra("lookupkey")) {
            lookupkey = intent.getStringExtra("lookupkey")
        }

        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 1))

        @Suppress("UNCHECKED_CAST")
        binding.segmentedControlBackground.addOnSegmentSelectListener { segmentViewHolder, isSelected, _ ->
            if (isSelected) {
                binding.viewPager.setCurrentItem(segmentViewHolder.absolutePosition, true)
            }
        }

        // Starts on segment 0 to match the pager's first page.
        binding.segmentedControlBackground.setSelectedSegment(0)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Mirrors swipes back onto the control. Together with the segment listener, this
                // keeps both widgets on the same page whichever one the user touches.
                binding.segmentedControlBackground.setSelectedSegment(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


    }

    /**
     * The native ad is released before the activity is torn down.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            if (admobNativeAdView != null) {
                admobNativeAdView!!.destroy()
            }
            admobNativeAdView = null
        }
        super.onDestroy()
    }


    /**
     * Each reload runs on the main thread inside that fragment's own lifecycle scope, so it is
     * cancelled if the fragment is destroyed. The try only catches exceptions thrown while
     * launching. Exceptions thrown inside loadData happen in the coroutine, not here.
     */
    override fun onDialogClose() {
        photoBackgroundFragment?.let {
            try {
                it.lifecycleScope.launch(Dispatchers.Main) {
                    it.loadData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        videoBackgroundFragment?.let {
            try {
                it.lifecycleScope.launch(Dispatchers.Main) {
                    it.loadData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume. A load starts only when the unit id is set, no payload is stored,
        // no interstitial is held, and the stored next-allowed time is already in the past.
        val unit = Preferences.getAdmobAdJsonV5(applicationContext)?.iBackground
        MobileSDKInitializer.runAfterInit(applicationContext) {

            if (unit != null && unit.isNotEmpty() && Preferences.getPayload(applicationContext) == null) {
                // The stored time works as a cooldown end. If it is now+30000 ms, resumes within
                // the next 30 s load nothing.
                if (interstitialAdmob == null && Preferences.getLastAdShownTime(applicationContext) < System.currentTimeMillis()
                ) {

                    val adRequest = AdRequest.Builder().build()
                    // The application context is used, so the load does not hold on to this
                    // activity.
                    InterstitialAd.load(applicationContext,
                        unit,
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                interstitialAdmob = null
                            }

                            override fun onAdLoaded(ad: InterstitialAd) {
                                interstitialAdmob = ad
                                interstitialAdmob!!.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            super.onAdFailedToShowFullScreenContent(adError)
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            // Dropping the reference here lets the next onResume
                                            // request a fresh interstitial.
                                            interstitialAdmob = null
                                        }
                                    }
                            }
                        })
                }
            }

        }

    }


    /**
     * Shows the loaded rewarded ad, whose reward downloads the premium item last selected; with none
     * loaded, nothing happens.
     */
    fun showRewardAd() {
        // The callback is attached before show. Both calls do nothing while no rewarded ad is
        // loaded.
        admobRewardedAd?.fullScreenContentCallback = RewardAdFullScreenCallback(this)
        admobRewardedAd?.show(this, RewardShowListener(this))
    }

    /**
     * Does nothing if no interstitial is held. Otherwise it shows the ad and pushes the cooldown
     * forward.
     */
    fun showInterstitialAd() {
        if (interstitialAdmob != null) {
            if (interstitialAdmob != null) {
                interstitialAdmob!!.show(this)
            }
            // The cap is in seconds and is turned into milliseconds. A cap of 60 stores now+60000,
            // counted from when show is called, not from when the ad is dismissed.
            Preferences.setLastAdShownTime(
                applicationContext,
                System.currentTimeMillis() + (Preferences.getADLoadCapSeconds(applicationContext) * 1000)
            )
        }
    }

}
