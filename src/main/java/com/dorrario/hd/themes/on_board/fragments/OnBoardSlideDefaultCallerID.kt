/*
 * Onboarding slide that asks the user to give the app the call-screening role, and blocks moving
 * forward through the SlidePolicy callbacks until isDefaultCallerId reports true. onCreateView
 * checks that each expected view exists and builds the binding that onViewCreated, checkConditions
 * and the snackbar rely on. The grant button launches the RoleManager request intent. When there
 * is no intent or no activity to handle it, a dialog leading to system settings is shown instead.
 * The result returns through onActivityResult under defaultCallerIDPermissionCode. The skip link
 * marks onboarding done in shared preferences, finishes the host activity and may open the
 * location onboarding screen.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.app.Activity.RESULT_OK
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.OnBoardSlideDefaultDialerBinding
import com.dorrario.hd.themes.helper.FunctionHelper.hasLocationPermission
import com.dorrario.hd.themes.helper.FunctionHelper.isDefaultCallerId
import com.dorrario.hd.themes.on_board.OnBoardActivity
import com.dorrario.hd.themes.on_board.OnBoardLocationActivity
import com.dorrario.hd.themes.on_board.OnBoardPermissionActivity
import com.github.appintro.SlidePolicy
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

class OnBoardSlideDefaultCallerID : Fragment(), SlidePolicy {
    /**
     * Assigned only in onCreateView, after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OnBoardSlideDefaultDialerBinding
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult, so the
     * role request's result can be told apart from others.
     */
    val defaultCallerIDPermissionCode = 123

    override fun onSaveInstanceState(outState: Bundle) {
        // Slide keeps no state to save
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.on_board_slide_default_caller_id, container, false)

        // Every view of the layout must be present; the first missing one is reported
        var missingId = R.id.button_grant_permission
        val buttonGrantPermission: MaterialButton? = ViewBindings.findChildViewById(rootView, missingId)
        if (buttonGrantPermission != null) {
            missingId = R.id.description
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) != null) {
                missingId = R.id.image
                if (ViewBindings.findChildViewById<LottieAnimationView>(rootView, missingId) != null) {
                    missingId = R.id.imageview_default_caller_id
                    val imageviewDefaultCallerId: AppCompatImageView? =
                        ViewBindings.findChildViewById(rootView, missingId)
                    if (imageviewDefaultCallerId != null) {
                        missingId = R.id.label_make_default_caller_id
                        if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) != null) {
                            missingId = R.id.sub_label_make_default_caller_id
                            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) != null) {
                                missingId = R.id.text_skip
                                val textSkip: MaterialTextView? =
                                    ViewBindings.findChildViewById(rootView, missingId)
                                if (textSkip != null) {
                                    missingId = R.id.title
                                    if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) != null) {
                                        // Only four of the checked views are kept in the binding;
                                        // the rest are checked for presence only.
                                        binding = OnBoardSlideDefaultDialerBinding(
                                            rootView as ConstraintLayout, buttonGrantPermission,
                                            imageviewDefaultCallerId, textSkip
                                        )
                                        return binding.rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID into its resource
        // name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once the binding exists, so the icon and button show whether the role is already
        // held when the slide appears.
        checkConditions()

        binding.buttonGrantPermission.setOnClickListener {
            // Comparing with true makes a null result count as not yet default, so the request
            // still goes ahead.
            if (isDefaultCallerId(activity?.applicationContext) != true
            ) {
                // A null activity or service leaves i null, which sends the flow to the settings
                // dialog instead of the role request.
                val roleManager = activity?.getSystemService(Context.ROLE_SERVICE) as RoleManager?
                val i = roleManager?.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)

                try {
                    if (i != null)
                        // The user's answer arrives in onActivityResult tagged with
                        // defaultCallerIDPermissionCode.
                        startActivityForResult(i, defaultCallerIDPermissionCode)
                    else {
                        val alertDialog =
                            activity?.let {
                                MaterialAlertDialogBuilder(
                                    it, R.style.AlertDialogTheme
                                )
                            }
                        alertDialog?.setTitle(getString(R.string.alert))
                        alertDialog?.setMessage(
                            getString(R.string.no_default_caller_id_activity_message)
                        )
                        alertDialog?.setPositiveButton(
                            getString(R.string.go_to_setting)
                        ) { _: DialogInterface?, _: Int ->
                            val i =
                                Intent(Settings.ACTION_SETTINGS)
                            startActivity(i)
                        }

                        // The dialog is shown only while an activity is attached and not
                        // finishing, so it never appears over a closing screen.
                        if (activity != null && requireActivity().isFinishing.not()) {
                            alertDialog?.show()
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    val alertDialog =
                        activity?.let {
                            MaterialAlertDialogBuilder(
                                it, R.style.AlertDialogTheme
                            )
                        }
                    alertDialog?.setTitle(getString(R.string.alert))
                    alertDialog?.setMessage(
                        getString(R.string.no_default_caller_id_activity_message)
                    )
                    alertDialog?.setPositiveButton(
                        getString(R.string.go_to_setting)
                    ) { _: DialogInterface?, _: Int ->
                        val i =
                            Intent(Settings.ACTION_SETTINGS)
                        startActivity(i)
                    }

                    if (activity != null && requireActivity().isFinishing.not()) {
                        alertDialog?.show()
                    }
                }
            }
        }

        // Skipping counts as finishing onboarding: an analytics event is logged, the flag is
        // stored and the host activity is closed.
        binding.textSkip.setOnClickListener {
            activity?.let { it1 ->
                val params = Bundle()
                params.putString("skip_caller_id", "true")
                FirebaseAnalytics.getInstance(it1).logEvent("skip_default_caller_id", params)
            }

            val sharedPref: SharedPreferences? =
                activity?.getSharedPreferences(
                    "preference", Context.MODE_PRIVATE
                )
            // apply writes the flag asynchronously; with no activity the editor is null and
            // nothing is saved.
            with(sharedPref?.edit()) {
                this?.putBoolean(
                    "on_board", true
                )
                this?.apply()
            }

            activity?.finish()

            // When location permission is missing, the location onboarding screen is started from
            // this fragment after the host activity is asked to finish.
            if (hasLocationPermission(activity)) {
                activity?.finish()
            } else {
                activity?.finish()
                startActivity(
                    Intent(
                        activity, OnBoardLocationActivity::class.java
                    )
                )
            }

            // The activity is read once so that the smart casts below act on a single reference;
            // moveToNextSlide runs in this fragment's lifecycle scope.
            val currentActivity = activity
            if (currentActivity is OnBoardActivity)
                lifecycleScope.launch {
                    currentActivity.moveToNextSlide()
                }
            else if (currentActivity is OnBoardPermissionActivity)
                lifecycleScope.launch {
                    currentActivity.moveToNextSlide()
                }
        }

    }

    /**
     * Does nothing unless the fragment is added. With the role held it shows a done icon and hides
     * the grant button; otherwise it shows a lock icon and leaves the button visible.
     */
    fun checkConditions() {
        if (isAdded) {
            if (isDefaultCallerId(activity) == true) {
                Glide.with(binding.imageviewDefaultDialer).load(R.drawable.ic_done)
                    .into(binding.imageviewDefaultDialer)
                binding.buttonGrantPermission.visibility = View.GONE
            } else {
                Glide.with(binding.imageviewDefaultDialer).load(R.drawable.ic_lock_outline_gray)
                    .into(binding.imageviewDefaultDialer)
            }
        }
    }

    /**
     * Queried by the intro library before it leaves the slide; a false result leads to
     * onUserIllegallyRequestedNextPage.
     */
    override fun isPolicyRespected(): Boolean {
        return isDefaultCallerId(activity) == true
    }

    /**
     * Tells the user why the slide cannot be left; the X action dismisses the long snackbar early.
     */
    override fun onUserIllegallyRequestedNextPage() {
        if (isAdded) {
            val snackbar = Snackbar.make(
                binding.rootView,
                getString(R.string.make_default_caller_id_to_continue),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction("X") {
                snackbar.dismiss()
            }
            snackbar.show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the role request refreshes the icon and logs acceptance; a
        // cancelled request leaves the slide unchanged.
        if (requestCode == defaultCallerIDPermissionCode) {
            if (resultCode == RESULT_OK) {
                checkConditions()
                activity?.let {
                    val params = Bundle()
                    params.putString("accept_default_caller_id", "true")
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("accept_default_caller_id", params)
                }
            }
        }
    }
}
