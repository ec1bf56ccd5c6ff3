/*
 * Shows an onboarding slide that asks for fine location access. onCreateView inflates the layout,
 * checks that its required views exist, and turns the privacy policy phrase in the description
 * into a link to PrivacyPolicyActivity. A tap on the button, handled in onViewCreated, either asks
 * the system for the permission with request code 100 or finishes the host activity.
 * onRequestPermissionsResult handles that same code. A flag kept in Preferences is set from
 * shouldShowRequestPermissionRationale after a result and cleared on grant. It separates a first
 * request from a denial for which the system will no longer show a dialog.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemAllRecentBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.new_intro.IntroClickableSpan
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

class OnBoardSlideLocationPermission : Fragment() {

    /**
     * Set in onCreateView and read in onViewCreated, so it must not be used before the view is
     * created.
     */
    lateinit var binding: ItemAllRecentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each of the five IDs below must be found in the layout; the first missing one falls
        // through its if and throws further down.
        val view: View = inflater.inflate(R.layout.on_board_slide_location_permission, container, false)
        val buttonGrantPermission = view.findViewById<MaterialButton>(R.id.button_grant_permission)
        if (buttonGrantPermission != null) {
            val description = view.findViewById<MaterialTextView>(R.id.description)
            if (description != null) {
                if (view.findViewById<AppCompatImageView>(R.id.image) != null) {
                    if (view.findViewById<MaterialTextView>(R.id.text_skip) != null) {
                        if (view.findViewById<MaterialTextView>(R.id.title) != null) {
                            // Only the button and the description go into the binding; the image,
                            // skip text and title are only checked for presence.
                            binding = ItemAllRecentBinding(view as ConstraintLayout, buttonGrantPermission, description)


                            // A one-entry list pairing the privacy policy label with the action
                            // that opens PrivacyPolicyActivity; the code below only reads index 0.
                            val mapClickMethod: List<*> = listOf<Pair<*, *>>(
                                Pair<String, View.OnClickListener>(
                                    getString(R.string.privacy_policy),
                                    View.OnClickListener {
                                        startActivity(
                                            Intent(
                                                activity,
                                                PrivacyPolicyActivity::class.java
                                            )
                                        )
                                    }))
                            // Turns the privacy policy text inside the description into a clickable link
                            try {
                                val string = SpannableString(description.text)
                                // key is the exact label text to search for in the description.
                                val (key, value) = mapClickMethod[0] as Pair<String, View.OnClickListener>
                                // The span covers the first case-sensitive match of key: for a
                                // description "Read our Privacy Policy" and key "Privacy Policy",
                                // indexOf gives 9 and the end is 9 + 14 = 23. If the label is
                                // absent, indexOf gives -1, setSpan throws, and the catch leaves
                                // the text without a link.
                                string.setSpan(
                                    IntroClickableSpan(mapClickMethod[0] as Pair<String, View.OnClickListener>, 3),
                                    description.text.toString().indexOf(key, 0, false),
                                    description.text.toString()
                                        .indexOf(key, 0, false) + key.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // LinkMovementMethod routes taps on the text to the clickable
                                // span; without it the span would not react.
                                description.movementMethod =
                                    LinkMovementMethod.getInstance()
                                description.setText(string, TextView.BufferType.SPANNABLE)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            return binding.rootView
                        }
                        // Reached when every other view was found but the title was not; each
                        // branch below reports its own missing ID the same way, with the full
                        // resource name in package:id/name form.
                        val resourceName = view.getResources().getResourceName(R.id.title)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                    val resourceName = view.getResources().getResourceName(R.id.text_skip)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                val resourceName = view.getResources().getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            val resourceName = view.getResources().getResourceName(R.id.description)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val resourceName = view.getResources().getResourceName(R.id.button_grant_permission)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The flag is only written while it is false, so once true it stays true until a grant
        // clears it below. After a first denial shouldShowRequestPermissionRationale returns true,
        // so the flag becomes true. Before any request, or once the user blocks further dialogs,
        // it returns false.
        if (!Preferences.isLocationPermissionRationale(activity)) {
            Preferences.setLocationPermissionRationale(
                activity,
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }

        when (requestCode) {
            // 100 is the code used by both requestPermissions calls in onViewCreated; other codes
            // are ignored.
            100 -> when {
                FunctionHelper.hasLocationPermission(activity) -> {
                    // Clearing the flag on grant sends a later request back through the
                    // first-request path.
                    Preferences.setLocationPermissionRationale(activity, false)
                    if (isAdded) {
                        // activity is null once the fragment is detached, so the consent manager
                        // and analytics may both be null and are checked before use.
                        val googleMobileAdsConsentManager: GoogleMobileAdsConsentManager? = activity?.let {
                            GoogleMobileAdsConsentManager.getInstance(
                                it
                            )
                        }
                        val firebaseAnalytics:FirebaseAnalytics?= activity?.let { FirebaseAnalytics.getInstance(
                            it
                        ) }
                        if (firebaseAnalytics != null) {
                            val firBundle = Bundle()
                            firBundle.putString("granted","true")
                            (firebaseAnalytics.logEvent("location_granted",firBundle))
                        }
                        // consent_granted is logged only when the consent manager reports that ads
                        // can be requested, and it is skipped when analytics is null.
                        if (googleMobileAdsConsentManager!=null && googleMobileAdsConsentManager.canRequestAds) {
                            val firBundle = Bundle()
                            firBundle.putString("granted","true")
                            firebaseAnalytics?.logEvent("consent_granted",firBundle)
                        }
                        // Both a grant and a denial end by finishing the host activity.
                        activity?.finish()
                    }
                }
                else-> if (isAdded) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Empty override: nothing is written into outState here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Traced for one user: on the first tap the rationale is false and the flag is false, so
        // the dialog is requested. After one denial the rationale is true, so it is requested
        // again. After the user blocks it, the rationale is false and the flag is already true, so
        // the activity finishes.
        binding.buttonShowAllHistory.setOnClickListener {
            if(isAdded){

                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!Preferences.isLocationPermissionRationale(activity)) {
                        if(isAdded) {
                            // The isAdded checks keep requestPermissions and finish from running
                            // while the fragment has no host; the answer arrives in
                            // onRequestPermissionsResult with code 100.
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                100
                            )
                        }
                    } else {
                        // The permission was denied for good, so the request would not be shown again
                        if (isAdded) {
                            activity?.finish()
                        }
                    }
                } else {
                    if (isAdded) {
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            100
                        )
                    }

                }
            }
        }
    }
}
