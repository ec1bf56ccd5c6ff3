/*
 * An onboarding slide that asks for phone, contacts, call-log and, on Android 13 and later,
 * notification permissions, and blocks moving forward until FunctionHelper.haveRequiredPermissions
 * reports them granted. The grant button builds the permission list for the running API level and
 * hands a PermissionX request to PermissionCallbacks instances bound to this fragment. The skip
 * link logs an analytics event, then checks the host activity type and the overlay and caller-id
 * state. It either marks onboarding done in the "preference" shared preferences and finishes,
 * possibly opening OnBoardLocationActivity, or moves to the next slide. binding is set in
 * onCreateView and is used by every later handler.
 */
package com.dorrario.hd.themes.on_board.fragments

import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_CALL_LOG
import android.Manifest.permission.WRITE_CONTACTS
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.on_board.OnBoardActivity
import com.dorrario.hd.themes.on_board.OnBoardLocationActivity
import com.dorrario.hd.themes.on_board.OnBoardPermissionActivity
import com.github.appintro.SlidePolicy
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch

class OnBoardSlidePermission : Fragment(), SlidePolicy {

    /**
     * AppIntro checks this before going forward; returning false stops the move and calls
     * onUserIllegallyRequestedNextPage instead.
     */
    override fun isPolicyRespected(): Boolean {
        return FunctionHelper.haveRequiredPermissions(activity)
    }

    /**
     * lateinit, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: com.dorrario.hd.themes.databinding.OnBoardSlidePermissionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = com.dorrario.hd.themes.databinding.OnBoardSlidePermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onUserIllegallyRequestedNextPage() {
        // getString needs an attached context, so the snackbar is built only while the fragment is
        // added.
        if (isAdded) {
            Snackbar.make(
                binding.root,
                getString(R.string.grant_permission_to_continue),
                Snackbar.LENGTH_LONG
            ).apply {
                // The "X" action only closes the snackbar; it grants nothing.
                setAction("X") { dismiss() }
            }.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so the
        // notification row is shown on the same API levels where the list below requests it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.groupNotification.visibility = View.VISIBLE
        } else {
            binding.groupNotification.visibility = View.GONE
        }
        binding.buttonGrantPermission.setOnClickListener {
            if (isAdded) {
                // On API 32 this gives seven permissions; on API 33 and later it gives eight, with
                // POST_NOTIFICATIONS added.
                val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        CALL_PHONE,
                        READ_PHONE_STATE,
                        READ_PHONE_NUMBERS,
                        READ_CONTACTS,
                        WRITE_CONTACTS,
                        READ_CALL_LOG,
                        WRITE_CALL_LOG,
                    )
                } else {
                    listOf(
                        CALL_PHONE,
                        READ_PHONE_STATE,
                        READ_PHONE_NUMBERS,
                        READ_CONTACTS,
                        WRITE_CONTACTS,
                        READ_CALL_LOG,
                        WRITE_CALL_LOG,
                        POST_NOTIFICATIONS
                    )

                }

               // activity is null once the fragment is detached, and let then skips the request.
               activity?.let {
                   if (isAdded) {
                       // Each of the three hooks gets its own PermissionCallbacks holding this
                       // fragment: reason dialogs for denials, a settings dialog for permanent
                       // denials, then the final result.
                       PermissionX.init(it)
                           .permissions(permissions)
                           .onExplainRequestReason(PermissionCallbacks(this))
                           .onForwardToSettings(PermissionCallbacks(this))
                           .request(PermissionCallbacks(this))
                   }
               }
            }
        }

        // Skipping finishes onboarding when overlays are already allowed, otherwise moves to the next slide
        binding.textSkip.setOnClickListener {
            // run on a nullable activity returns null when detached, and the safe call then skips
            // logEvent.
            activity.run {
                this?.let { it1 ->
                    FirebaseAnalytics.getInstance(it1)
                }
            }?.logEvent("skip_all_permission", bundleOf("skip_all_permission" to "true"))
            // The local name hides the fragment's activity property so it can be smart-cast; a
            // host of any other type does nothing on skip.
            when (val activity = this.activity) {
                is OnBoardActivity -> {
                    // From API 29 (Q), finishing also needs the app to be the default caller ID;
                    // "== true" treats a null answer as not default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (FunctionHelper.isDefaultCallerId(activity) == true && Settings.canDrawOverlays(
                                activity
                            )
                        ) {
                            // Setting "on_board" to true in the "preference" file records
                            // onboarding as complete; apply() writes it asynchronously.
                            activity.getSharedPreferences("preference", Context.MODE_PRIVATE)?.edit()
                                ?.putBoolean("on_board", true)
                                ?.apply()
                            activity.finish()
                            // Without location permission, the location onboarding screen is
                            // started through the fragment's startActivity.
                            if (FunctionHelper.hasLocationPermission(activity)) {
                                activity.finish()
                            } else {
                                activity.finish()
                                startActivity(Intent(activity, OnBoardLocationActivity::class.java))
                            }
                        } else {
                            // Runs in the fragment's lifecycleScope, so it is cancelled if the
                            // fragment is destroyed first.
                            lifecycleScope.launch {
                                activity.moveToNextSlide()
                            }
                        }
                    } else {
                        // Below API 29 only the overlay permission decides whether onboarding ends
                        // here.
                        if (Settings.canDrawOverlays(activity)) {
                            activity.getSharedPreferences("preference", Context.MODE_PRIVATE)?.edit()
                                ?.putBoolean("on_board", true)
                                ?.apply()
                            activity.finish()
                            if (FunctionHelper.hasLocationPermission(activity)) {
                                activity.finish()
                            } else {
                                activity.finish()
                                startActivity(Intent(activity, OnBoardLocationActivity::class.java))
                            }
                        } else {
                            lifecycleScope.launch {
                                activity.moveToNextSlide()
                            }
                        }
                    }
                }
                is OnBoardPermissionActivity -> {
                    // For this host the API level and caller-ID state are not checked; the overlay
                    // permission alone decides.
                    if (Settings.canDrawOverlays(activity)) {
                        activity.getSharedPreferences("preference", Context.MODE_PRIVATE)?.edit()
                            ?.putBoolean("on_board", true)
                            ?.apply()
                        activity.finish()
                        if (FunctionHelper.hasLocationPermission(activity)) {
                            activity.finish()
                        } else {
                            activity.finish()
                            startActivity(Intent(activity, OnBoardLocationActivity::class.java))
                        }
                    } else {
                        lifecycleScope.launch {
                            activity.moveToNextSlide()
                        }
                    }
                }
            }
        }
    }

}
