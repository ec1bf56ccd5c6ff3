/*
 * Shows the incoming call style screen, where the user picks a banner or full-screen presentation
 * and the choice is saved through Preferences. onCreate inflates the binding, then decides whether
 * to request a small native ad, ties the toolbar title to how far the app bar has collapsed, and
 * matches the two preview images to the stored setting. A loaded ad is kept in a field so
 * onDestroy can release it.
 */
package com.dorrario.hd.themes.incoming_call_style

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIncomingCallStyleBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.math.absoluteValue

class IncomingCallStyleActivity : AppCompatActivity() {

    lateinit var binding: ActivityIncomingCallStyleBinding
    var admobNativeAdView: NativeAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityIncomingCallStyleBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }


        binding.backLayout.setOnClickListener { finish() }

        // An ad is requested only when getPayload returns null; otherwise the ad slot is hidden.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this)
                val adId = admobAdJsonV5?.nFakeCall
                // The ad loaded in onLoaded is stored so onDestroy can destroy it.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this@IncomingCallStyleActivity,
                        adId,
                        this@IncomingCallStyleActivity,
                        binding.adLayoutNativeSmall,
                        onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (e: Exception) {
                // The catch covers only exceptions thrown while this block runs; it stops the
                // shimmer placeholder and hides the slot.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }


        // Show the small toolbar title once the app bar is collapsed past its midpoint
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alphaValue = verticalOffset.absoluteValue

            // verticalOffset is 0 when fully expanded and turns negative while collapsing. With
            // totalScrollRange 400 the midpoint is 200, so offset -250 shows the title and offset
            // -100 hides it.
            val midpoint = appBarLayout.totalScrollRange / 2
            if (alphaValue >= midpoint) {
                binding.toolbarTitle.visibility = View.VISIBLE
            } else {
                binding.toolbarTitle.visibility = View.GONE
            }
        }


        // Any result other than true, including null, selects the full-screen preview.
        if (Preferences.isCallSettingBanner(applicationContext) == true) {
            binding.imageBanner.visibility = View.VISIBLE
            binding.imageFullScreen.visibility = View.GONE
        } else {
            binding.imageBanner.visibility = View.GONE
            binding.imageFullScreen.visibility = View.VISIBLE
        }
        binding.textFullScreen.setOnClickListener {

            // The choice is saved before the previews change, so the screen shows the stored value
            // the next time it opens.
            Preferences.setCallSettingBanner(applicationContext, false)
            binding.imageBanner.visibility = View.GONE
            binding.imageFullScreen.visibility = View.VISIBLE
            Toast.makeText(
                applicationContext,
                getString(R.string.fullscreen_set_successfully),
                Toast.LENGTH_LONG
            ).show()

        }
        binding.textBanner.setOnClickListener {
            Preferences.setCallSettingBanner(applicationContext, true)
            binding.imageBanner.visibility = View.VISIBLE
            binding.imageFullScreen.visibility = View.GONE
            Toast.makeText(
                applicationContext,
                getString(R.string.banner_set_successfully),
                Toast.LENGTH_LONG
            ).show()

        }


    }

    override fun onDestroy() {
        if (admobNativeAdView != null) {
            // Nulling the field after destroy keeps a repeated check from destroying the same ad
            // twice.
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }


}
