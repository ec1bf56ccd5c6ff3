/*
 * Shows a settings screen where the user picks one of five dialer options, each stored in
 * Preferences as an int from 1 to 5 and marked in the list by a trailing check drawable. onCreate
 * sets things up in order: edge-to-edge insets, the back row, an optional native ad, the app bar
 * title toggle, the initial check mark read from Preferences, and five click listeners that each
 * save a new value and move the mark. The loaded NativeAd is kept in a field so onDestroy can
 * release it. Reading Preferences at startup and writing it on each tap keeps the visible check
 * and the stored choice in step.
 */
package com.dorrario.hd.themes.dialer_setting

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.databinding.ActivityDialerSettingBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.math.abs

class DialerSettingActivity : AppCompatActivity() {


    /**
     * Holds the ad handed back by the onLoaded callback; it stays null if no ad arrives or the ad
     * branch is skipped, and it is destroyed and cleared in onDestroy.
     */
    var admobNativeAdView: NativeAd? = null

    /**
     * Assigned in onCreate before any listener or callback uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityDialerSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge lets content draw under the system bars, so the insets listener below is
        // what keeps the layout clear of them.
        enableEdgeToEdge()

        this.binding = ActivityDialerSettingBinding.inflate(layoutInflater)
        setContentView(this.binding.root)


        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Pads the root by the system bar sizes; for example, a 24 px status bar and a 48 px
            // navigation bar become 24 px top and 48 px bottom padding. The insets are returned
            // unconsumed so child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            insets
        }

        binding.backLayout.setOnClickListener {
            finish()
        }


        // The ad path runs only when getPayload returns null; any other value hides the ad
        // container at once.
        if (Preferences.getPayload(this@DialerSettingActivity.applicationContext)==null) {
            try {

                // The safe call gives null if no ad JSON is stored, and that null is passed on to
                // getAdmobNavAd unchanged.
                val len = Preferences.getAdmobAdJsonV5(this@DialerSettingActivity)?.nFlashlight

                // The ad request waits until the SDK initializer calls back; onLoaded keeps the ad
                // so onDestroy can release it.
                MobileSDKInitializer.runAfterInit(this@DialerSettingActivity.applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, len, this, binding.adLayoutNativeSmall, onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (_: Exception) {
                // If anything inside the try throws, the shimmer placeholder is stopped and the ad
                // area removed, so no empty animated box is left on screen.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        }else{
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        // verticalOffset is 0 when fully expanded and grows negative while collapsing. The title
        // and line show only at full collapse: offset -200 with a range of 200 gives 0 and shows
        // them, while -150 gives -50 and hides them.
        binding.appbarLayout.addOnOffsetChangedListener { it, verticalOffset ->
            if (abs(verticalOffset) - it.totalScrollRange == 0) {
                //  Collapsed
                binding.toolbarTitle.visibility = View.VISIBLE
                binding.viewBottomLine.visibility = View.VISIBLE
            } else {
                //Expanded
                binding.toolbarTitle.visibility = View.GONE
                binding.viewBottomLine.visibility = View.GONE
            }
        }

        // 1 = favourites, 2 = recent, 3 = contact, 4 = keypad, 5 = last opened
        when (Preferences.getDialerSetting(this@DialerSettingActivity.applicationContext)) {
            // Exactly one row gets the check and the other four are cleared; a stored value
            // outside 1 to 5 matches no branch and leaves every row unchecked.
            1 -> {
                // The arguments are left, top, right and bottom drawables, so the icon in the
                // third slot sits at the row's end; 0 clears a slot.
                binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
                binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            }
            2 -> {
                binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
            }
            3 -> {
                binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
                binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            4 -> {
                binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
                binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            5 -> {
                binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
                binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }


        // Each listener saves its code first and then redraws all five rows, so the mark follows
        // the last tap without reloading. The codes match the when above: favourites 1, recent 2,
        // contact 3, keypad 4, last opened 5.
        binding.textFavourites.setOnClickListener {
            Preferences.setDialerSetting(this@DialerSettingActivity.applicationContext, 1)
            binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
            binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Keypad saves 4 even though it is the second listener here; the order of the listeners
        // does not follow the codes.
        binding.textKeypad.setOnClickListener {
            Preferences.setDialerSetting(this@DialerSettingActivity.applicationContext, 4)
            binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
            binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        binding.textContact.setOnClickListener {
            Preferences.setDialerSetting(this@DialerSettingActivity.applicationContext, 3)
            binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
            binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.textLastOpened.setOnClickListener {
            Preferences.setDialerSetting(this@DialerSettingActivity.applicationContext, 5)
            binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
            binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.textRecent.setOnClickListener {
            Preferences.setDialerSetting(this@DialerSettingActivity.applicationContext, 2)
            binding.textFavourites.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textKeypad.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textContact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textLastOpened.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.textRecent.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.dorrario.hd.themes.R.drawable.ic_done_black_24dp, 0)
        }
    }

    override fun onDestroy() {

        // destroy releases the ad, and clearing the field drops this activity's reference to it
        // before super.onDestroy runs.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()

    }

}
