/*
 * Lets the user pick a light, dark or follow-system night mode and applies it. onCreate reads the
 * stored theme type, fills two parallel lists of mode codes and labels for ModeAdapter, and wires
 * the done button. Rows call back into onModeClick, which updates selectedThemeType. The done
 * handler then saves that value and maps it to an AppCompatDelegate night mode before finishing. A
 * small native ad is requested only when no payload is stored, and the loaded ad is kept so
 * onDestroy can release it.
 */
package com.dorrario.hd.themes.change_mode

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.change_mode.adapter.ModeAdapter
import com.dorrario.hd.themes.databinding.ActivityChangeModeBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.AdIDV5
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

class ChangeModeActivity : AppCompatActivity() {
    lateinit var binding: ActivityChangeModeBinding
    lateinit var adapter: ModeAdapter
    /**
     * modeType and modeTypeName are parallel lists: the label at index i names the code at index
     * i, so both must get the same entries in the same order.
     */
    val modeType = ArrayList<Int>()
    val modeTypeName = ArrayList<String>()
    /**
     * This is null until it is loaded from preferences. If it holds anything other than 111, 222
     * or 333, done still saves it, but no case matches, so the night mode is unchanged and the
     * screen stays open.
     */
    var selectedThemeType: Int? = null
    var admobNativeAdView: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityChangeModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Zeroing the padding and returning the insets unconsumed means this edge-to-edge root
        // adds no system-bar padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.main
        ) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(0, 0, 0, 0)
            insets
        }

        selectedThemeType = Preferences.getThemeType(applicationContext)

        binding.backLayout.setOnClickListener { finish() }
        // A stored payload hides the ad slot; without one, an ad is requested.
        if (Preferences.getPayload(applicationContext) == null) {
            // Any exception thrown while reading the ids or scheduling the load stops the shimmer
            // and hides the slot.
            try {
                // Show native ad
                val admobIds: AdIDV5? = Preferences.getAdmobAdJsonV5(this)
                // If no ids are stored, adUnitIdNat is null and is still passed on to the loader.
                val adUnitIdNat = admobIds?.nChangeMode
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(this, adUnitIdNat, this, binding.adLayoutNativeSmall, onLoaded = { admobNativeAdView = it })
                }

            } catch (e: Exception) {
                // hide shimmer
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }


        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }


        modeType.add(222)
        modeType.add(111)
        // The system-default option (333) is added only on API 29 and above, to both lists, so
        // their sizes stay equal.
        if (Build.VERSION.SDK_INT >= 29) {
            modeType.add(333)
        }
        modeTypeName.add(getString(R.string.light))
        modeTypeName.add(getString(R.string.dark))
        if (Build.VERSION.SDK_INT >= 29) {
            modeTypeName.add(getString(R.string.system_default))
        }

        adapter = ModeAdapter(
            this,
            applicationContext,
            modeType,
            modeTypeName
        )
        binding.recyclerviewMode.adapter = adapter

        binding.imageDone.setOnClickListener {
            Preferences.setThemeType(applicationContext, selectedThemeType)
            // For example, tapping Dark stores 111, which maps to MODE_NIGHT_YES before the screen
            // closes.
            when (selectedThemeType) {
                333 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        finish()
                    }
                }

                111 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        finish()
                    }
                }

                222 -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        finish()
                    }

                }
            }

        }

        // The toolbar title and bottom line show only when the app bar is fully collapsed. With a
        // scroll range of 200, an offset of -200 shows them, while -150 hides them.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.toolbarTitle.visibility = View.VISIBLE
                binding.viewBottomLine.visibility = View.VISIBLE
            } else {
                binding.toolbarTitle.visibility = View.GONE
                binding.viewBottomLine.visibility = View.GONE
            }
        })
    }

    /** A row was tapped: it becomes the choice that done stores, and the tick moves to it. */
    fun onModeClick(modeType: Int) {
        selectedThemeType = modeType
        adapter.selectedThemeType = modeType
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // The kept ad is destroyed on teardown to release it, and the field is cleared so it is
        // not reused.
        admobNativeAdView?.apply {
            destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }
}
