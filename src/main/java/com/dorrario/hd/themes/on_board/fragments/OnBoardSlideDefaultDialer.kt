/*
 * An onboarding slide that asks the user to make the app the default phone dialer, and blocks
 * moving forward until that is true. onCreateView inflates the layout, checks that each required
 * child view exists and builds the binding, which onViewCreated and checkConditions then use.
 * Tapping the grant button shows an explanation dialog whose positive action launches the system
 * dialer request. The result comes back through onActivityResult under
 * defaultDialerPermissionCode, where the icon is refreshed and an analytics event is logged. The
 * slide policy is respected only while FunctionHelper.isDefaultDialer reports true, and the skip
 * text logs its own event before handing control back to the hosting onboarding activity.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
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
import com.dorrario.hd.themes.helper.FunctionHelper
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

/**
 * Implements SlidePolicy from the appintro library, so the pager calls isPolicyRespected before
 * advancing and calls onUserIllegallyRequestedNextPage when that returns false.
 */
class OnBoardSlideDefaultDialer : Fragment(), SlidePolicy {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, so checkConditions and the click listeners depend on
     * the fragment's view lifecycle order.
     */
    lateinit var binding: OnBoardSlideDefaultDialerBinding

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; both
     * sides must use this same value or the returned result is ignored.
     */
    val defaultDialerPermissionCode = 123
    /**
     * Sets the status icon through Glide: a done drawable when the app is the default dialer, a
     * grey lock otherwise. When the app is already the default dialer the grant button is hidden,
     * and the else branch does not make it visible again, so once hidden it stays hidden for this
     * view.
     */
    fun checkConditions() {
        // isAdded keeps this from running after the fragment is detached, when activity would be
        // null.
        if (isAdded) {
            if (FunctionHelper.isDefaultDialer(activity)) {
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
     * The answer is recomputed on every query rather than cached, so granting the role in the
     * system screen unlocks forward navigation without any stored state.
     */
    override fun isPolicyRespected(): Boolean {
        return FunctionHelper.isDefaultDialer(activity)
    }

    @SuppressLint("InlinedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for this slide's request code counts. A cancelled or refused request
        // leaves the icon and the analytics untouched.
        if (requestCode == defaultDialerPermissionCode && resultCode == Activity.RESULT_OK) {
            checkConditions()
            // FirebaseAnalytics is only obtained while the fragment still has an activity; without
            // one, the event is not logged.
            val mFirebaseAnalytics =
                activity?.let { FirebaseAnalytics.getInstance(it) }
            // Bundle for logging the event
            val bundle = Bundle()
            bundle.putString("accept_default_dialer", "true")
            mFirebaseAnalytics?.logEvent("accept_default_dialer", bundle)
        }
    }

    /**
     * Builds the binding by hand. Each of the eight required child views is looked up in turn, and
     * the first one that is missing stops inflation with a NullPointerException that names its
     * resource, instead of failing later.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root: View =
            inflater.inflate(R.layout.on_board_slide_default_dialer, container, false)
        val rootView = root

        val buttonGrantPermission =
            ViewBindings.findChildViewById<MaterialButton?>(rootView, R.id.button_grant_permission)
        if (buttonGrantPermission != null) {
            val description = ViewBindings.findChildViewById<MaterialTextView?>(rootView, R.id.description)
            if (description != null) {
                val image = ViewBindings.findChildViewById<LottieAnimationView?>(rootView, R.id.image)
                if (image != null) {
                    val imageviewDefaultDialer =
                        ViewBindings.findChildViewById<AppCompatImageView?>(rootView, R.id.imageview_default_dialer)
                    if (imageviewDefaultDialer != null) {
                        val labelMakeDefaultDialer =
                            ViewBindings.findChildViewById<MaterialTextView?>(rootView, R.id.label_make_default_dialer)
                        if (labelMakeDefaultDialer != null) {
                            val subLabelMakeDefaultDialer =
                                ViewBindings.findChildViewById<MaterialTextView?>(
                                    rootView,
                                    R.id.sub_label_make_default_dialer
                                )
                            if (subLabelMakeDefaultDialer != null) {
                                val textSkip = ViewBindings.findChildViewById<MaterialTextView?>(rootView, R.id.text_skip)
                                if (textSkip != null) {
                                    val title = ViewBindings.findChildViewById<MaterialTextView?>(rootView, R.id.title)
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // root element must be a ConstraintLayout or this line
                                        // throws ClassCastException.
                                        binding = OnBoardSlideDefaultDialerBinding(
                                            rootView as ConstraintLayout,
                                            buttonGrantPermission, imageviewDefaultDialer, textSkip
                                        )
                                        return binding.getRoot()
                                    } else {
                                        // getResourceName turns the integer id into its
                                        // package:type/name form, so the exception message shows
                                        // which view is missing.
                                        val id = R.id.title
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            rootView.resources.getResourceName(
                                                id
                                            )
                                        ))
                                    }
                                } else {
                                    val id = R.id.text_skip
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        rootView.resources.getResourceName(
                                            id
                                        )
                                    ))
                                }
                            } else {
                                val id = R.id.sub_label_make_default_dialer
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    rootView.resources.getResourceName(
                                        id
                                    )
                                ))
                            }
                        } else {
                            val id = R.id.label_make_default_dialer
                            throw NullPointerException("Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    id
                                )
                            ))
                        }
                    } else {
                        val id = R.id.imageview_default_dialer
                        throw NullPointerException("Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                id
                            )
                        ))
                    }
                } else {
                    val id = R.id.image
                    throw NullPointerException("Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            id
                        )
                    ))
                }
            } else {
                val id = R.id.description
                throw NullPointerException("Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                ))
            }
        } else {
            val id = R.id.button_grant_permission
            throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(
                    id
                )
            ))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is intentionally not saved for this slide
    }

    /**
     * Called by the pager when isPolicyRespected returned false. The long snackbar has an X action
     * that only dismisses it.
     */
    override fun onUserIllegallyRequestedNextPage() {

        if (isAdded) {
            val snackbar = Snackbar.make(
                binding.root, getString(R.string.make_default_dialer_to_continue),
                Snackbar.LENGTH_LONG
            )
            snackbar.setAction("X") { snackbar.dismiss() }
            snackbar.show()
        }
    }

    /**
     * Runs after onCreateView has set binding, so checkConditions can draw the initial icon state
     * and the two click listeners can be attached.
     */
    @SuppressLint("InlinedApi", "QueryPermissionsNeeded")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkConditions()

        binding.buttonGrantPermission.setOnClickListener {

            // The builder is null when the fragment has no activity, and every later call on it
            // uses a safe call, so a detached fragment shows no dialog.
            val alertDialogBuilder =
                activity?.let { t -> MaterialAlertDialogBuilder(t, R.style.AlertDialogTheme) }
            alertDialogBuilder?.setTitle(activity?.getString(R.string.default_dialer_info_title))
            alertDialogBuilder?.setMessage(activity?.getString(R.string.default_dialer_info_description))

            alertDialogBuilder?.setPositiveButton(activity?.getString(R.string.default_dialer_positive)) { _, _ ->

                if ((activity != null)) {
                    // Both the activity's state and the dialer status are checked again when the
                    // button is tapped, because the user may have become the default dialer while
                    // the dialog was open.
                    if (!requireActivity().isFinishing && !FunctionHelper.isDefaultDialer(
                            activity?.applicationContext
                        )
                    ) {
                        // From Android 10 (API 29, Q) the RoleManager dialer role request is used.
                        // Older versions use the telecom change-default-dialer action, carrying
                        // this app's package name as an extra.
                        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val roleManager = activity?.getSystemService(Context.ROLE_SERVICE) as RoleManager
                            roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                        } else {
                            Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").putExtra(
                                "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                                activity?.packageName
                            )
                        }
                        try {
                            // The outcome is delivered to this fragment's onActivityResult with
                            // defaultDialerPermissionCode.
                            startActivityForResult(intent, defaultDialerPermissionCode)
                        } catch (e: ActivityNotFoundException) {
                            // No activity can change the default dialer, offer the system settings instead
                            val noDialerBuilder =
                                activity?.let { t -> MaterialAlertDialogBuilder(t, R.style.AlertDialogTheme) }
                            noDialerBuilder?.setTitle(getString(R.string.alert))
                            noDialerBuilder?.setMessage(getString(R.string.no_default_dialer_activity_message))
                            // Opens the top-level Settings screen rather than a dialer-specific
                            // page, so the user has to find the default apps setting from there.
                            noDialerBuilder?.setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                                startActivity(Intent(Settings.ACTION_SETTINGS))
                            }
                            if (activity != null) {
                                if (!requireActivity().isFinishing) {
                                    noDialerBuilder?.show()
                                }
                            }
                        }

                    }

                }
            }
            // The negative button has an empty handler, so pressing it only closes the dialog.
            alertDialogBuilder?.setNegativeButton(activity?.getString(R.string.default_dialer_negative)) { _, _ -> }
            // show is skipped while the activity is finishing, so no dialog is attached to a
            // window that is being torn down.
            if (activity != null) {
                if (!requireActivity().isFinishing) {
                    alertDialogBuilder?.show()
                }
            }
        }

        // Skipping first logs skip_default_dialer, then leaves this slide without the dialer role
        // being granted.
        binding.textSkip.setOnClickListener {

            val mFirebaseAnalytics =
                activity?.let { FirebaseAnalytics.getInstance(it) }
            // Bundle for logging the event
            val bundle = Bundle()
            bundle.putString("skip_default_dialer", "true")
            mFirebaseAnalytics?.logEvent("skip_default_dialer", bundle)


            // If overlay permission is already granted, onboarding is marked complete under
            // on_board in the private preference file and the hosting activity is finished.
            // Otherwise only the next slide is requested.
            if (Settings.canDrawOverlays(activity)) {
                val pref: SharedPreferences? =
                    activity?.getSharedPreferences("preference", Context.MODE_PRIVATE)
                val editor = pref?.edit()
                editor?.putBoolean("on_board", true)
                editor?.apply()
                activity?.finish()

                // The location onboarding screen is started only when
                // FunctionHelper.hasLocationPermission reports false. The activity is finished on
                // both branches.
                if (FunctionHelper.hasLocationPermission(activity)) {
                    activity?.finish()
                } else {
                    activity?.finish()
                    startActivity(Intent(activity, OnBoardLocationActivity::class.java))
                }

                // Move to next screen
                if (activity is OnBoardActivity) {
                    // moveToNextSlide runs inside lifecycleScope.launch, in a coroutine tied to
                    // this fragment's lifecycle that is cancelled if the fragment is destroyed
                    // first.
                    lifecycleScope.launch {
                        (activity as OnBoardActivity).moveToNextSlide()
                    }
                } else if (activity is OnBoardPermissionActivity) {
                    lifecycleScope.launch {
                        (activity as OnBoardPermissionActivity).moveToNextSlide()
                    }
                }
            } else {
                // Move to next screen
                if (activity is OnBoardActivity) {
                    // The host is matched by its type. Any other activity class gets no slide
                    // change from this tap.
                    lifecycleScope.launch {
                        (activity as OnBoardActivity).moveToNextSlide()
                    }
                } else if (activity is OnBoardPermissionActivity) {
                    lifecycleScope.launch {
                        (activity as OnBoardPermissionActivity).moveToNextSlide()
                    }
                }
            }
        }

    }
}
