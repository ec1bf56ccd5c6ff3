/*
 * Lets the user turn an app-level location option on or off, keeps the stored flag in step with
 * the real ACCESS_FINE_LOCATION grant, shows a native ad, and shows a privacy-options row when the
 * consent SDK asks for one. A switch change goes through onChangeListener, and a tap on the row
 * goes through its click handler. Either one opens openLocationInfoDialog or
 * openKeepLocationOnDialog. When the grant is missing, those dialogs call askLocationPermission,
 * which either shows the system permission request or sends the user to the app's system settings
 * page. Both return paths, onRequestPermissionsResult and onActivityResult, reread the real grant
 * and write the same value to the switch and to Preferences. binding must be set in onCreate
 * before any of these callbacks run.
 */
package com.dorrario.hd.themes.privacy_setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityPrivacySettingBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.views.switch_button.SwitchButton
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class PrivacySettingActivity : AppCompatActivity() {
    /**
     * Set in onCreate. Every dialog button and result callback reads it to update the switch.
     */
    lateinit var binding: ActivityPrivacySettingBinding
    /**
     * Released in onDestroy if it is non-null.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Kept so the success callback of the consent update can read the privacy-options requirement.
     */
    var consentInformation: ConsentInformation? = null

    /**
     * A null stored flag matches neither == true nor == false. For example, with on = true, a null
     * flag and no grant, only the third branch fires. The third branch is reached only when the
     * flag is true but the grant is missing, because a false flag is already caught by the first
     * branch. Turning the switch off while the flag is already false opens no dialog.
     */
    val onChangeListener: SwitchButton.OnCheckedChangeListener = SwitchButton.OnCheckedChangeListener { button, on ->
        if (on && Preferences.isLocationPermissionEnable(applicationContext) == false) {
            //Show information popup at first time enable option
            openLocationInfoDialog()
        } else if (!on && Preferences.isLocationPermissionEnable(applicationContext) == true) {
            //Show notice popup to disable location permission
            openKeepLocationOnDialog()
        } else if (on && (Preferences.isLocationPermissionEnable(applicationContext) == false ||
                    !FunctionHelper.hasLocationPermission(applicationContext))
        ) {
            //Show permission popup which not give location permission yet
            openLocationInfoDialog()
        }
    }

    /**
     * Called with true from openKeepLocationOnDialog and with false from openLocationInfoDialog.
     * The flag only changes the dialog text when the user must go to system settings.
     */
    fun askLocationPermission(fromEnable: Boolean) {
        // When the system says a rationale should be shown, the permission can still be requested
        // in place, so the request is made directly with request code 100.
        if (shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requestPermissions(
                Array(1) { Manifest.permission.ACCESS_FINE_LOCATION }, 100
            )
        } else {
            // When no rationale flag is stored, the runtime request is also tried directly. Only a
            // stored true value leads to the settings-page dialog below.
            if (!Preferences.isLocationPermissionRationale(
                    applicationContext
                )
            ) {
                requestPermissions(
                    Array(1) { Manifest.permission.ACCESS_FINE_LOCATION }, 100
                )
            } else {
                if (fromEnable) {
                    val builder = MaterialAlertDialogBuilder(
                        this, R.style.AlertDialogTheme
                    )
                    builder.setTitle(getString(R.string.location_permission))
                    builder.setMessage(getString(R.string.location_permission_description))
                    builder.setPositiveButton(getString(R.string.enable)) { dialogInterface, i ->
                        val intent =
                            Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri =
                            Uri.fromParts("package", packageName, null)
                        intent.setData(uri)
                        try {
                            // Request code 102 is not checked in onActivityResult. That method
                            // rechecks the grant for any result.
                            startActivityForResult(intent, 102)
                        } catch (e: Exception) {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.no_apps_found_for_call_setting),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Cancelling turns both the switch and the stored flag off, so the two stay
                    // equal.
                    builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
                        binding.switchEnableLocationPermission.setChecked(false)
                        Preferences.setLocationPermissionEnable(applicationContext, false)
                    }
                    // Showing a dialog for an activity that is finishing would fail, so the dialog
                    // is skipped in that case.
                    if (!isFinishing) {
                        builder.show()
                    }
                } else {
                    //Show notice popup to give location permission
                    val builder = MaterialAlertDialogBuilder(
                        this, R.style.AlertDialogTheme
                    )
                    builder.setTitle(getString(R.string.allow_permission))
                    builder.setMessage(getString(R.string.allow_permission_from_setting))
                    builder.setPositiveButton(getString(R.string.allow)) { dialogInterface, i ->
                        val intent =
                            Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri =
                            Uri.fromParts("package", packageName, null)
                        intent.setData(uri)
                        try {
                            startActivityForResult(intent, 102)
                        } catch (e: Exception) {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.no_apps_found_for_this_setting),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
                        binding.switchEnableLocationPermission.setChecked(false)
                        Preferences.setLocationPermissionEnable(applicationContext, false)
                    }
                    if (!isFinishing) {
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Returns from the settings page. The grant is read again because the user may have changed it
     * there, and resultCode is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val hasPermission: Boolean = FunctionHelper.hasLocationPermission(applicationContext)
        if (!hasPermission) {
            binding.switchEnableLocationPermission.setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        } else {
            binding.switchEnableLocationPermission.setChecked(true)
            Preferences.setLocationPermissionEnable(this.applicationContext, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system-bar insets after enableEdgeToEdge. This keeps content clear
        // of the status and navigation bars. Returning insets unchanged passes them on to child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }
        // Hidden until the consent update reports that privacy options are required. If the update
        // fails, the failure listener is empty and the row stays hidden.
        binding.layoutPrivacyConsent.visibility = View.GONE
        GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // Debug consent settings are built but not passed to the request
        ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .build()
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(applicationContext)
        // The request uses default parameters. The callbacks arrive after this method returns, so
        // the row's visibility may change after the screen is already shown.
        consentInformation?.requestConsentInfoUpdate(
            this,
            params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                if (consentInformation?.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                ) {
                    binding.layoutPrivacyConsent.visibility = View.VISIBLE
                } else {
                    binding.layoutPrivacyConsent.visibility = View.GONE
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener {
            }
        )
        binding.backLayout.setOnClickListener {
            finish()
        }

        // The native ad is loaded only when no payload is stored. Otherwise the ad area is hidden.
        if (Preferences.getPayload(applicationContext) == null) {
            try {

                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this@PrivacySettingActivity)
                // This is null when no ad JSON is stored, and it is passed on as is.
                val gson = admobAdJsonV5?.nGeneralSetting
                // The ad request runs only once the mobile SDK has finished initializing. It
                // passes the general ad settings, which may be null, and a callback object that
                // this activity owns.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this,
                        gson,
                        this,
                        binding.adLayoutNativeSmall,
                        listener = MainActivityCallbacks(13, this, this)
                    )
                }
            } catch (e: Exception) {
                // When setting up the ad load fails, the shimmer is stopped and the whole ad area
                // is hidden, so no empty placeholder is left.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }
        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 25))

        val viewEnableCheck = binding.switchEnableLocationPermission
        // The switch starts checked only when the stored flag is true and the permission is
        // actually granted. A granted permission with a false flag still starts unchecked.
        if (Preferences.isLocationPermissionEnable(applicationContext) == true) {
            if (FunctionHelper.hasLocationPermission(applicationContext)) {
                viewEnableCheck.setChecked(true)
            } else {
                viewEnableCheck.setChecked(false)
            }
        } else {
            viewEnableCheck.setChecked(false)
        }

        // Shows the location description in a snackbar that stays until the user taps its X
        // action.
        binding.imageLocationInfo.setOnClickListener { view ->
            val snackbar =
                Snackbar.make(
                    binding.main,
                    getString(R.string.location_permission_description),
                    Snackbar.LENGTH_INDEFINITE
                )
            snackbar.setAction(
                "X"
            ) { view ->
                snackbar.dismiss()
            }
            val snackbarView = snackbar.view
            // Relies on the snackbar view's first child being a SnackbarContentLayout, so that its
            // message can be allowed up to five lines.
            val textView =
                ((snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                    .messageView
            textView.maxLines = 5

            snackbar.show()
        }


        // The listener is attached only after the initial switch state is set above, so setting
        // that state cannot reach the listener.
        binding.switchEnableLocationPermission.setOnCheckedChangeListener(onChangeListener)
        // A tap on the row opens the dialog that matches the switch's current state: the
        // confirm-to-disable dialog when it is checked, the enable dialog when it is not.
        binding.layoutEnableLocationPermission.setOnClickListener { v: View? ->
            if (binding.switchEnableLocationPermission.isChecked()) {
                //Show permission popup which disable location permission
                openKeepLocationOnDialog()
            } else {
                //Show permission popup which enable location permission
                openLocationInfoDialog()
            }
        }

        binding.layoutPrivacyConsent.setOnClickListener {
            // Opens the consent SDK's privacy options form. Any form error is ignored.
            UserMessagingPlatform.showPrivacyOptionsForm(
                this
            ) { formError ->
            }
        }
    }

    /**
     * Releases the held native ad before the activity is torn down, then clears the reference.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView!!.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    /**
     * Handles request code 100 from askLocationPermission. grantResults and requestCode are not
     * read. The grant is checked again, and the same value is written to both the switch and
     * Preferences.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val hasPermission: Boolean = FunctionHelper.hasLocationPermission(applicationContext)
        if (!hasPermission) {
            binding.switchEnableLocationPermission.setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        } else {
            binding.switchEnableLocationPermission.setChecked(true)
            Preferences.setLocationPermissionEnable(this.applicationContext, true)
        }
    }

    /**
     * Two-step flow for turning the option off. Choosing keep at either step restores the option,
     * asking for the permission first if it is missing. Only proceed at both steps turns the
     * option off.
     */
    fun openKeepLocationOnDialog() {
        val builder = MaterialAlertDialogBuilder(
            this, R.style.AlertDialogTheme
        )
        val dialogInfoText =
            getString(R.string.location_permission)
        builder.setTitle(dialogInfoText)
        builder.setMessage(getString(R.string.location_permission_dialog_description))
        // If the grant is missing, askLocationPermission(true) is called, and the switch and flag
        // are then set by the permission or settings result. Otherwise both are set on right away.
        builder.setPositiveButton(getString(R.string.keep)) { dialogInterface, i ->
            val hasPermission: Boolean =
                FunctionHelper.hasLocationPermission(applicationContext)
            if (!hasPermission) {
                // Ask for the permission
                askLocationPermission(true)
            } else {
                //Enable location permission
                binding.switchEnableLocationPermission.setChecked(true)
                Preferences.setLocationPermissionEnable(applicationContext, true)
            }
        }
        // The first proceed does not change any state. It only opens the confirmation dialog.
        builder.setNegativeButton(getString(R.string.proceed)) { dialogInterface, i ->
            val b1 = MaterialAlertDialogBuilder(
                this@PrivacySettingActivity, R.style.AlertDialogTheme
            )
            b1.setTitle(getString(R.string.are_you_sure))
            b1.setMessage(getString(R.string.location_permission_sure_dialog_description))
            b1.setPositiveButton(getString(R.string.keep)) { i, w ->
                val hasPermission: Boolean =
                    FunctionHelper.hasLocationPermission(applicationContext)
                if (!hasPermission) {
                    // Ask for the permission
                    askLocationPermission(true)
                } else {
                    //Enable location permission
                    binding.switchEnableLocationPermission.setChecked(true)
                    Preferences.setLocationPermissionEnable(applicationContext, true)
                }
            }
            // Only this button turns the option off. It writes the stored flag before unchecking
            // the switch.
            b1.setNegativeButton(getString(R.string.proceed)) { d, w ->
                // Disable location permission
                Preferences.setLocationPermissionEnable(this.applicationContext, false)
                binding.switchEnableLocationPermission.setChecked(false)
            }
            if (!isFinishing) {
                b1.show()
            }
        }
        if (!isFinishing) {
            builder.show()
        }
    }

    /**
     * Dialog for turning the option on. Cancel resets the switch and the flag to off, so a switch
     * turned on by the user goes back to off.
     */
    fun openLocationInfoDialog() {
        val builder = MaterialAlertDialogBuilder(
            this, R.style.AlertDialogTheme
        )
        val dialogInfoText =
            getString(R.string.location_permission)
        builder.setTitle(dialogInfoText)
        builder.setMessage(getString(R.string.location_permission_description))
        builder.setPositiveButton(getString(R.string.enable)) { dialogInterface, i ->
            val hasPermission: Boolean =
                FunctionHelper.hasLocationPermission(applicationContext)
            // With the permission missing, askLocationPermission(false) is called, and the final
            // state comes from onRequestPermissionsResult or onActivityResult. With the permission
            // already granted, both values are set on here.
            if (!hasPermission) {
                // Ask for the permission
                askLocationPermission(false)
            } else {
                //Enable location permission
                Preferences.setLocationPermissionEnable(applicationContext, true)
                binding.switchEnableLocationPermission.setChecked(true)
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
            binding.switchEnableLocationPermission.setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        }
        if (!isFinishing) {
            builder.show()
        }
    }
}
