/*
 * Shows an intro screen that asks for fine location permission, makes the privacy-policy phrase
 * inside the description text tappable, and then moves on to MainActivity with the "isFromIntro"
 * extra set to true. The grant button chooses between asking for the permission and skipping
 * straight ahead. It decides this from the system's rationale flag together with a stored flag in
 * Preferences. onRequestPermissionsResult updates that stored flag and logs an analytics event.
 * For request code 100 it opens MainActivity and finishes whether or not the permission was
 * granted.
 */
package com.dorrario.hd.themes.new_intro

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIntroLocationPermissionBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.google.firebase.analytics.FirebaseAnalytics

class IntroLocationPermissionActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityIntroLocationPermissionBinding

    /**
     * Opens the launcher's home screen, finishes, and then ends the whole process with
     * System.exit, so back never returns to an earlier screen.
     */
    override fun onBackPressed() {
        try {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            finish()
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityIntroLocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // enableEdgeToEdge lets content draw behind the system bars, so the root is padded by
        // their insets, which are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        binding.buttonGrantPermission.setOnClickListener {
            if (!isFinishing) {
                // No rationale is shown both before the first request and after a permanent
                // denial. The stored flag tells the two apart. For example, a first denial makes
                // the rationale true, which stores true. A later "don't ask again" denial makes
                // the rationale false while the stored flag stays true, so the next tap goes
                // straight to MainActivity instead of asking again.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!Preferences.isLocationPermissionRationale(applicationContext)) {
                        if (!isFinishing) {
                            requestPermissions(
                                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                                100
                            )
                        }
                    } else {
                        if (!isFinishing) {
                            val main = Intent(applicationContext, MainActivity::class.java)
                            main.putExtra("isFromIntro", true)
                            startActivity(main)
                            finish()
                        }
                    }
                } else {
                    // The system says a rationale applies, so the user has denied before but can
                    // still be asked.
                    if (!isFinishing) {
                        requestPermissions(
                            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                            100
                        )
                    }
                }
            }
        }
        // Each pair holds a phrase to find in the description text and the action to run when it
        // is tapped.
        val containerStyles = mutableListOf<Pair<String, View.OnClickListener>>(
            Pair(
                getString(R.string.privacy_policy),
                View.OnClickListener {
                    startActivity(
                        Intent(
                            applicationContext,
                            PrivacyPolicyActivity::class.java
                        )
                    )
                }
            )
        )
        try {
            val spannableString = SpannableString(binding.description.text)
            for (containerStyle in containerStyles) {
                // Wraps the listener in a span so that only the matched phrase reacts to taps.
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        containerStyle.second.onClick(widget)
                    }
                }
                // indexOf gives -1 when the phrase is absent, and setSpan then throws. The catch
                // below handles this, and the description keeps its plain, unlinked text.
                val startIndexOfClick =
                    binding.description.text.toString().indexOf(containerStyle.first)
                spannableString.setSpan(
                    clickableSpan, startIndexOfClick,
                    startIndexOfClick + (containerStyle.first).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            binding.description.movementMethod = LinkMovementMethod.getInstance()
            binding.description.setText(spannableString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The stored flag is written only while it is false, so once true it stays true until a
        // grant resets it below.
        if (!Preferences.isLocationPermissionRationale(applicationContext)) {
            Preferences.setLocationPermissionRationale(
                applicationContext,
                shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // 100 matches the request code passed at both requestPermissions calls, so results for any
        // other code are ignored.
        if (requestCode == 100) {
            if (FunctionHelper.hasLocationPermission(applicationContext)) {
                // Clearing the flag means a later revoke starts the decision logic in the click
                // handler afresh.
                Preferences.setLocationPermissionRationale(applicationContext, false)
                if (!isFinishing) {
                    val googleMobileAdsConsentManager =
                        GoogleMobileAdsConsentManager.getInstance(applicationContext)
                    val params = Bundle()
                    params.putString("granted", "true")
                    firebaseAnalytics.logEvent("location_granted", params)
                    // The consent event is logged only when a consent manager instance exists and
                    // it reports that ads can be requested.
                    if (googleMobileAdsConsentManager!=null && googleMobileAdsConsentManager.canRequestAds) {
                        val data = Bundle()
                        data.putString("granted", "true")
                        firebaseAnalytics.logEvent("consent_granted", data)
                    }
                    val locationPermission = Intent(applicationContext, MainActivity::class.java)
                    locationPermission.putExtra("isFromIntro", true)
                    startActivity(locationPermission)
                    finish()
                }
            } else {
                // A denial still leads on to MainActivity, so refusing the permission does not
                // block the user from reaching the main screen.
                if (!isFinishing) {
                    val params = Bundle()
                    params.putString("granted", "false")
                    firebaseAnalytics.logEvent("location_skipped", params)
                    val locationPermission = Intent(applicationContext, MainActivity::class.java)
                    locationPermission.putExtra("isFromIntro", true)
                    startActivity(locationPermission)
                    finish()
                }
            }
        }
    }

}
