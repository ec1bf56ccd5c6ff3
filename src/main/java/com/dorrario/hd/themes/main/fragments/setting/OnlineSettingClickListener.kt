/*
 * Routes a click to one of four screens that need a network connection, but only while the hosting
 * SettingFragment is attached. When a connection is reported, it starts the chosen activity and
 * then asks the fragment to show an interstitial ad. When there is no connection, a dismissible
 * Snackbar on anchorView reports it instead. Every branch repeats the same sequence: check
 * isAdded, check connectivity, launch, then request the ad.
 */
package com.dorrario.hd.themes.main.fragments.setting

import com.dorrario.hd.themes.call_button.CallButtonsActivity
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import android.content.Intent
import android.view.View
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.fake_call.FakeCallSettingActivity
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.google.android.material.snackbar.Snackbar

// Opens setting screens that need an internet connection; actionId selects the screen.
class OnlineSettingClickListener(
    val fragment: SettingFragment,
    val anchorView: View,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // actionId is fixed at construction, so one listener instance always opens the same
        // screen. 0 opens call buttons, 1 call background and 2 fake call settings. Any other
        // value, negative included, falls through to the ringtone screen.
        when (actionId) {
            0 -> {
                // A detached fragment ignores the click, because requireContext() and getString()
                // throw on a fragment that is not attached.
                if (fragment.isAdded) {
                    // Connectivity is checked against fragment.activity on each click, so a
                    // connection that drops after the screen was built is still caught here.
                    if (FunctionHelper.isInternetConnected(fragment.activity)) {
                        fragment.startActivity(Intent(fragment.requireContext(), CallButtonsActivity::class.java))
                        // In every branch the ad request comes after startActivity, so the new
                        // screen is already launching when the fragment handles the ad.
                        fragment.showInterstitialAd()
                    } else {
                        // Duration 0 is Snackbar.LENGTH_LONG. The message is anchored to
                        // anchorView, not to the clicked view, which onClick receives as nullable.
                        val snackbar = Snackbar.make(anchorView, fragment.getString(R.string.no_internet_connection), 0)
                        // The X action only closes the bar; the lambda captures this same snackbar
                        // reference so it dismisses itself.
                        snackbar.setAction("X") { snackbar.dismiss() }
                        snackbar.show()
                    }
                }
            }
            1 -> {
                if (fragment.isAdded) {
                    if (FunctionHelper.isInternetConnected(fragment.activity)) {
                        fragment.startActivity(Intent(fragment.requireContext(), CallBackgroundActivity::class.java))
                        fragment.showInterstitialAd()
                    } else {
                        val snackbar = Snackbar.make(anchorView, fragment.getString(R.string.no_internet_connection), 0)
                        snackbar.setAction("X") { snackbar.dismiss() }
                        snackbar.show()
                    }
                }
            }
            2 -> {
                if (fragment.isAdded) {
                    if (FunctionHelper.isInternetConnected(fragment.activity)) {
                        fragment.startActivity(Intent(fragment.requireContext(), FakeCallSettingActivity::class.java))
                        fragment.showInterstitialAd()
                    } else {
                        val snackbar = Snackbar.make(anchorView, fragment.getString(R.string.no_internet_connection), 0)
                        snackbar.setAction("X") { snackbar.dismiss() }
                        snackbar.show()
                    }
                }
            }
            else -> {
                if (fragment.isAdded) {
                    if (FunctionHelper.isInternetConnected(fragment.activity)) {
                        fragment.startActivity(Intent(fragment.requireContext(), RingtoneActivity::class.java))
                        fragment.showInterstitialAd()
                    } else {
                        val snackbar = Snackbar.make(anchorView, fragment.getString(R.string.no_internet_connection), 0)
                        snackbar.setAction("X") { snackbar.dismiss() }
                        snackbar.show()
                    }
                }
            }
        }
    }
}
