package com.dorrario.hd.themes.privacy_setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBindings
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.FragmentContactBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.views.switch_button.SwitchButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.appupdate.zzd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.common.base.Splitter

class PrivacySettingActivity : AppCompatActivity() {
    lateinit var binding: FragmentContactBinding
    var admobNativeAdView: NativeAd? = null
    var consentInformation: ConsentInformation? = null

    /**
     * The three branches are: turning on when the preference is false, turning off when it is
     * true, and turning on when the preference is true but the permission is missing. Turning on
     * with both the preference and the permission set, or turning off with the preference already
     * false, does nothing.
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
     * fromEnable only picks the wording of the settings dialog. It is true from the keep dialogs
     * and false from the info dialog.
     */
    fun askLocationPermission(fromEnable: Boolean) {
        if (shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requestPermissions(
                Array(1) { Manifest.permission.ACCESS_FINE_LOCATION }, 100
            )
        } else {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user picks "don't ask again", so this stored flag is what tells the two
            // cases apart: while it is false the system dialog is tried, otherwise the user is
            // sent to the app's settings page.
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
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val uri =
                            Uri.fromParts("package", packageName, null)
                        intent.setData(uri)
                        // If no activity can open the app details settings, the exception is
                        // caught and a toast is shown, and the switch and preference are left
                        // unchanged.
                        try {
                            startActivityForResult(intent, 102)
                        } catch (e: Exception) {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.no_apps_found_for_call_setting),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Cancelling turns both the switch and the stored preference off, so the two
                    // never disagree after the dialog closes.
                    builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
                        (binding.recyclerviewContacts as SwitchButton).setChecked(false)
                        Preferences.setLocationPermissionEnable(applicationContext, false)
                    }
                    // Showing a dialog on a finishing activity can fail, so every dialog here is
                    // guarded the same way.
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
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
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
                        (binding.recyclerviewContacts as SwitchButton).setChecked(false)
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
     * The request code and result code are ignored. Whatever came back, the switch and the
     * preference are rebuilt from the real permission state, so returning from the settings page
     * with the permission granted turns the option on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val hasPermission: Boolean = FunctionHelper.hasLocationPermission(applicationContext)
        if (!hasPermission) {
            (binding.recyclerviewContacts as SwitchButton).setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        } else {
            (binding.recyclerviewContacts as SwitchButton).setChecked(true)
            Preferences.setLocationPermissionEnable(this.applicationContext, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(R.layout.activity_privacy_setting, null, false)

        // Looks up a view of the layout, failing on the first one that is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val adLayoutNativeSmall =
            ActivityCallButtonsBinding.bind(findRequiredView<View>(R.id.ad_layout_native_small))
        val appbarLayout = findRequiredView<AppBarLayout>(R.id.appbarLayout)
        val backLayout = findRequiredView<RelativeLayout>(R.id.back_layout)
        findRequiredView<MaterialCardView>(R.id.card_general_setting)
        findRequiredView<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        val dividerEnableLocationPermission = findRequiredView<View>(R.id.divider_enable_location_permission)
        val dividerPrivacyConsent = findRequiredView<View>(R.id.divider_privacy_consent)
        findRequiredView<AppCompatImageView>(R.id.image_back)
        val imageLocationInfo = findRequiredView<AppCompatImageView>(R.id.image_location_info)
        findRequiredView<AppCompatImageView>(R.id.imageView_enable_location_permission)
        findRequiredView<AppCompatImageView>(R.id.imageView_privacy_consent)
        val layoutEnableLocationPermission =
            findRequiredView<ConstraintLayout>(R.id.layout_enable_location_permission)
        val layoutPrivacyConsent = findRequiredView<ConstraintLayout>(R.id.layout_privacy_consent)
        // The root is passed to the binding twice, in the first and tenth positions.
        val rootLayout = view as CoordinatorLayout
        val switchEnableLocationPermission =
            findRequiredView<SwitchButton>(R.id.switch_enable_location_permission)
        findRequiredView<MaterialTextView>(R.id.textView_enable_location_permission)
        findRequiredView<MaterialTextView>(R.id.textView_privacy_consent)
        val toolbar = findRequiredView<MaterialToolbar>(R.id.toolbar)
        findRequiredView<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = findRequiredView<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = findRequiredView<View>(R.id.viewBottomLine)
        binding = FragmentContactBinding(
            rootLayout, adLayoutNativeSmall, appbarLayout, backLayout,
            dividerEnableLocationPermission, dividerPrivacyConsent, imageLocationInfo,
            layoutEnableLocationPermission, layoutPrivacyConsent, rootLayout,
            switchEnableLocationPermission, toolbar, toolbarTitle, viewBottomLine
        )
        setContentView(rootLayout)

        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // top and bottom sizes. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.noContactLayout as CoordinatorLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                top = systemBars.top,
                bottom = systemBars.bottom
            )
            insets
        }
        (binding.editTextSearch as ConstraintLayout).visibility = View.GONE
        GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // Debug consent settings are built but not passed to the request
        val debugSettings = Splitter(this)
        debugSettings.limit = 1
        debugSettings.build()
        val params = ConsentRequestParameters(zzd(0.toByte(), 5))
        consentInformation = zza.zza(applicationContext).zzb()
        consentInformation?.requestConsentInfoUpdate(
            this,
            params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                // The privacy consent row is shown only when privacy options are REQUIRED. On
                // failure the listener does nothing, so the row stays hidden as set above.
                if (consentInformation?.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                ) {
                    (binding.editTextSearch as ConstraintLayout).visibility = View.VISIBLE
                } else {
                    (binding.editTextSearch as ConstraintLayout).visibility = View.GONE
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener {
            }
        )
        (binding.buttonAddContacts as RelativeLayout).setOnClickListener {
            finish()
        }

        // Native ads are loaded only when there is no stored payload. Otherwise, or if setting up
        // the load throws, the ad container is hidden, and its shimmer is stopped first in the
        // failure case.
        if (Preferences.getPayload(applicationContext) == null) {
            try {

                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this@PrivacySettingActivity)
                // This is null when no ad JSON is stored, and it is passed on as is. The Boolean
                // given to the callback is ignored.
                val gson = admobAdJsonV5?.nGeneralSetting
                MobileSDKInitializer.runAfterInit(
                    applicationContext, FunctionalTask { _: Boolean ->
                        loadNativeAds(
                            gson,
                            this,
                            this,
                            admobNativeAdView
                        )
                    }
                )
            } catch (e: Exception) {
                ((binding.imageAdd as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.imageAdd as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }
        } else {
            (binding.imageAdd as ActivityCallButtonsBinding).rootView.visibility = View.GONE
        }
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
        }

        // The initial state is set before onChangeListener is attached below, so these setChecked
        // calls cannot open any dialog. The switch is checked only when the preference is on and
        // the permission is still held, so a permission revoked outside the app shows as off here
        // even though the preference stays true.
        val viewEnableCheck = binding.recyclerviewContacts as SwitchButton
        if (Preferences.isLocationPermissionEnable(applicationContext) == true) {
            if (FunctionHelper.hasLocationPermission(applicationContext)) {
                viewEnableCheck.setChecked(true)
            } else {
                viewEnableCheck.setChecked(false)
            }
        } else {
            viewEnableCheck.setChecked(false)
        }

        binding.btnClearSearch.setOnClickListener { view ->
            val snackbar =
                Snackbar.make(
                    binding.rootView as CoordinatorLayout,
                    getString(R.string.location_permission_description),
                    Snackbar.LENGTH_INDEFINITE
                )
            // The snackbar is indefinite, so this action is the only way to dismiss it.
            snackbar.setAction(
                "X"
            ) { view ->
                snackbar.dismiss()
            }
            // getChildAt(0) assumes the snackbar's first child is its SnackbarContentLayout. The
            // message gets up to 5 lines so the longer description is not cut short.
            val snackbarView = snackbar.view
            val textView =
                (snackbarView.getChildAt(0) as SnackbarContentLayout)
                    .messageView
            textView.maxLines = 5

            snackbar.show()
        }


        (binding.recyclerviewContacts as SwitchButton).setOnCheckedChangeListener(onChangeListener)
        // Tapping the row opens the opposite dialog to the current switch state: keep-on when
        // checked, enable-info when unchecked.
        binding.layoutPermission.setOnClickListener { v: View? ->
            if ((binding.recyclerviewContacts as SwitchButton).isChecked()) {
                //Show permission popup which disable location permission
                openKeepLocationOnDialog()
            } else {
                //Show permission popup which enable location permission
                openLocationInfoDialog()
            }
        }

        (binding.editTextSearch as ConstraintLayout).setOnClickListener {
            zza.zza(this).zzc().zze(
                this
            ) { formError ->
            }
        }
    }

    /**
     * The native ad is destroyed before super.onDestroy and the field is cleared so the finished
     * activity holds no reference to it.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView!!.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    /**
     * Like onActivityResult, this ignores the request code and grantResults and re-reads the
     * permission, so the switch and the preference always end up matching what the system reports.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val hasPermission: Boolean = FunctionHelper.hasLocationPermission(applicationContext)
        if (!hasPermission) {
            (binding.recyclerviewContacts as SwitchButton).setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        } else {
            (binding.recyclerviewContacts as SwitchButton).setChecked(true)
            Preferences.setLocationPermissionEnable(this.applicationContext, true)
        }
    }

    fun openKeepLocationOnDialog() {
        val builder = MaterialAlertDialogBuilder(
            this, R.style.AlertDialogTheme
        )
        val dialogInfoText =
            getString(R.string.location_permission)
        builder.setTitle(dialogInfoText)
        builder.setMessage(getString(R.string.location_permission_dialog_description))
        builder.setPositiveButton(getString(R.string.keep)) { dialogInterface, i ->
            val hasPermission: Boolean =
                FunctionHelper.hasLocationPermission(applicationContext)
            if (!hasPermission) {
                // Ask for the permission
                askLocationPermission(true)
            } else {
                //Enable location permission
                (binding.recyclerviewContacts as SwitchButton).setChecked(true)
                Preferences.setLocationPermissionEnable(applicationContext, true)
            }
        }
        // Proceed does not disable at once. It opens a second confirmation, and only its own
        // proceed button turns location off. Keep in either dialog re-enables location or asks for
        // the permission.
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
                    (binding.recyclerviewContacts as SwitchButton).setChecked(true)
                    Preferences.setLocationPermissionEnable(applicationContext, true)
                }
            }
            b1.setNegativeButton(getString(R.string.proceed)) { d, w ->
                // Disable location permission
                (binding.recyclerviewContacts as SwitchButton).setChecked(false)
                Preferences.setLocationPermissionEnable(this.applicationContext, false)
            }
            if (!isFinishing) {
                b1.show()
            }
        }
        if (!isFinishing) {
            builder.show()
        }
    }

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
            // With the permission already held, the switch and preference are set on directly and
            // no request is made.
            if (!hasPermission) {
                // Ask for the permission
                askLocationPermission(false)
            } else {
                //Enable location permission
                (binding.recyclerviewContacts as SwitchButton).setChecked(true)
                Preferences.setLocationPermissionEnable(applicationContext, true)
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, i ->
            (binding.recyclerviewContacts as SwitchButton).setChecked(false)
            Preferences.setLocationPermissionEnable(this.applicationContext, false)
        }
        if (!isFinishing) {
            builder.show()
        }
    }
}
