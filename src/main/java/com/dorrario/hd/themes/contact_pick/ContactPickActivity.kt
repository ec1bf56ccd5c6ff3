/*
 * Shows the contact list in pick mode and may show a small native ad below it. onCreate builds the
 * view binding and pads the root by the system bar insets. It then puts in a ContactsFragment with
 * "isForPick" set to true. When Preferences holds a payload the ad slot is hidden. Otherwise the
 * ad loads once the mobile SDK has finished initialising. The loaded ad is kept in
 * admobNativeAdView so that onDestroy can release it.
 */
package com.dorrario.hd.themes.contact_pick

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commit

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityContactPickBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.fragments.contact.ContactsFragment
import com.google.android.gms.ads.nativead.NativeAd

class ContactPickActivity : AppCompatActivity() {
    lateinit var binding: ActivityContactPickBinding
    var admobNativeAdView: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatActivity>.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityContactPickBinding.bind(layoutInflater.inflate(R.layout.activity_contact_pick, null, false))
        setContentView(binding.root)
        // enableEdgeToEdge lets content draw under the status and navigation bars, so the root
        // takes their insets as padding; returning the insets unconsumed still passes them on to
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // allowStateLoss lets this commit go through even if the activity's state has already been
        // saved, instead of throwing.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.containerLayout.id, ContactsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isForPick", true)
                }
            })
        }

        // With a stored payload the ad slot is hidden and no ad request is ever made, which is why
        // the method returns here.
        val hasPayload = Preferences.getPayload(applicationContext) != null
        if (hasPayload) {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
            return
        }

        // If starting the ad request throws, the shimmer placeholder is stopped and the ad slot is
        // removed from the layout.
        try {
            val nativeAdID = Preferences.getAdmobAdJsonV5(this)?.nContactPick
            MobileSDKInitializer.runAfterInit(applicationContext) {
                Admobv5Connection.getAdmobNavAd(
                    this, nativeAdID, this, binding.adLayoutNativeSmall, onLoaded = { admobNativeAdView = it }
                )
            }
        } catch (e: Exception) {
            binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Destroys the ad handed back through onLoaded and drops the reference; it is null if no
        // ad ever loaded.
        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super<AppCompatActivity>.onDestroy()
    }
}
