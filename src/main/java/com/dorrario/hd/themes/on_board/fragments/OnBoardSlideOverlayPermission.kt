/*
 * Shows an onboarding slide that asks for permission to draw over other apps. Through the AppIntro
 * SlidePolicy contract it keeps the user on the slide until that permission is granted. The grant
 * button opens the system overlay settings page for this app with request code 100.
 * checkConditions reads the current overlay state, updates the status icon, and once the
 * permission is allowed it logs an analytics event and hides the button. It runs when the view is
 * created, on every resume and when a code-100 result returns, and all of these rely on binding
 * being set in onCreateView.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.OnBoardSlideOverlayPermissionBinding
import com.github.appintro.SlidePolicy
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

class OnBoardSlideOverlayPermission : Fragment(), SlidePolicy {

    /**
     * Holds the grant button and the status image found in onCreateView.
     */
    lateinit var binding: OnBoardSlideOverlayPermissionBinding

    /**
     * Updates the slide from Settings.canDrawOverlays. If drawing is not allowed, it shows a lock
     * icon and leaves the button visible; if allowed, it shows a done icon and hides the button.
     * Because it runs on each resume, accept_overlay_permission is logged on every resume while
     * the permission is held.
     */
    fun checkConditions() {
        if(isAdded) {
            if (!Settings.canDrawOverlays(activity)) {
                Glide.with(binding.imageviewDefaultDialer)
                    .load(R.drawable.ic_lock_outline_gray)
                    .into(binding.imageviewDefaultDialer)
                return
            }
            val firebaseAnalytics:FirebaseAnalytics?= activity?.let { FirebaseAnalytics.getInstance(
                it
            ) }
            if (firebaseAnalytics != null) {
                val firBundle = Bundle()
                firBundle.putString("accept_overlay_permission","true")
                firebaseAnalytics.logEvent("accept_overlay_permission",firBundle)
            }
            Glide.with(binding.imageviewDefaultDialer)
                .load(R.drawable.ic_done)
                .into(binding.imageviewDefaultDialer)
            binding.buttonGrantPermission.visibility = View.GONE
        }
    }

    /**
     * AppIntro checks this before leaving the slide; false keeps the user here and leads to
     * onUserIllegallyRequestedNextPage.
     */
    override fun isPolicyRespected(): Boolean = Settings.canDrawOverlays(activity)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the code passed to startActivityForResult in onViewCreated; resultCode is not
        // read, because checkConditions asks Settings directly.
        if (requestCode == 100) {
            checkConditions()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required ID is checked in turn, and a missing one throws with its resource name in
        // package:id/name form.
        val view: View = inflater.inflate(R.layout.on_board_slide_overlay_permission, container, false)
        val buttonGrantPermission = view.findViewById<MaterialButton>(R.id.button_grant_permission)
        if (buttonGrantPermission != null) {
            if (view.findViewById<MaterialTextView>(R.id.description) != null) {
                if (view.findViewById<AppCompatImageView>(R.id.image) != null) {
                    val defaultDialerImage = view.findViewById<AppCompatImageView>(R.id.imageview_default_dialer)
                    if (defaultDialerImage != null) {
                        if (view.findViewById<MaterialTextView>(R.id.label_make_default_dialer) != null) {
                            if (view.findViewById<MaterialTextView>(R.id.sub_label_make_default_dialer) != null) {
                                if (view.findViewById<MaterialTextView>(R.id.title) != null) {
                                    // The grant button and default-dialer image found above are
                                    // stored here.
                                    binding = OnBoardSlideOverlayPermissionBinding(view as ConstraintLayout, buttonGrantPermission, defaultDialerImage)
                                    return binding.root
                                }
                                val resourceName = view.getResources().getResourceName(R.id.title)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                            }
                            val resourceName = view.getResources().getResourceName(R.id.sub_label_make_default_dialer)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                        val resourceName = view.getResources().getResourceName(R.id.label_make_default_dialer)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                    val resourceName = view.getResources().getResourceName(R.id.imageview_default_dialer)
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

    /**
     * Coming back from the settings page resumes the fragment, so the slide reflects any change
     * made there.
     */
    override fun onResume() {
        super.onResume()
        checkConditions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Shows a long snackbar over the slide's root with an X action that dismisses it.
     */
    override fun onUserIllegallyRequestedNextPage() {
        if(isAdded) {
            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.permission_overlay_error),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction("X") { snackbar.dismiss() }
            snackbar.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the icon at once so the slide is correct when it first appears.
        checkConditions()
        binding.buttonGrantPermission.setOnClickListener {
            // The result is checked in onActivityResult with the same request code
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity?.packageName)),
                100
            )
        }

    }
}
