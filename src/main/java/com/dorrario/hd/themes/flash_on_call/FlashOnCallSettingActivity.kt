/*
 * Shows and edits the flash-on-call settings: an enable switch, two sliders for how long the flash
 * stays on and off, and a button that tests the blinking. It loads stored values from Preferences
 * in onCreate, but only the done image saves the switch and both sliders, then opens
 * SuccessActivity. A test sends the current slider values to FlashHelper.callAlert, and
 * isFleshTestOn records that it is running. startOrStopTest(false) stops it when the switch turns
 * off, a slider is dragged, or the screen pauses, stops or goes back. A native ad loads only when
 * no payload is stored, and a default-dialer prompt card appears when a role request with code 1
 * returns without the app becoming default dialer.
 */
package com.dorrario.hd.themes.flash_on_call

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityFlashOnCallSettingBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FlashHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.abs

class FlashOnCallSettingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or lifecycle method reads it, and being lateinit,
     * any earlier access throws.
     */
    lateinit var binding: ActivityFlashOnCallSettingBinding
    /**
     * Set only when the ad loads, so onDestroy can release it; it stays null when a payload exists
     * or loading fails.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Decides both the test button label and whether a tap on that button starts or stops the
     * test.
     */
    private var isFleshTestOn: Boolean = false
    private val flashHelper = FlashHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityFlashOnCallSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge draws under the system bars, so the root is padded by their insets;
        // returning the insets unconsumed lets child views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.backLayout.setOnClickListener { onBackPressed() }

        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this)
                val nativeAdId = admobAdJsonV5?.nFlashlight
                // The load is deferred until the ads SDK finishes initialising; onLoaded keeps the
                // ad so it can be destroyed later.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, nativeAdId, this, binding.adLayoutNativeSmall,
                        onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (_: Exception) {
                // If reading the ad config or scheduling the load throws, the shimmer placeholder
                // stops and the ad slot is hidden.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }

        // verticalOffset is 0 when fully expanded and grows negative while collapsing; with a
        // scroll range of 300, an offset of -300 shows the title and -150 hides it.
        binding.appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Show the small toolbar title once the app bar is fully collapsed
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    binding.toolbarTitle.visibility = View.VISIBLE
                    binding.viewBottomLine.visibility = View.VISIBLE
                } else {
                    binding.toolbarTitle.visibility = View.INVISIBLE
                    binding.viewBottomLine.visibility = View.INVISIBLE
                }
            }
        )


        // The stored flag is applied before the change listener is attached, so this initial value
        // triggers no listener.
        binding.switchEnableFlashOnCall.also {
            if (Preferences.getEnableFlashOnCall(applicationContext)) {
                it.isChecked = true
            } else {
                it.isChecked = false
            }
        }

        // The listener is not attached yet, so the matching rows are shown or hidden here by hand.
        showHideControllerView(binding.switchEnableFlashOnCall.isChecked)
        // Turning the switch off stops a running test; this listener never writes the flag to
        // Preferences.
        binding.switchEnableFlashOnCall.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) startOrStopTest(false)
            showHideControllerView(isChecked)
        }

        // Toggling the switch here also fires its change listener, and unlike a direct switch tap,
        // this row saves the new flag at once.
        binding.layoutEnableFlashOnCall.setOnClickListener {
            if (binding.switchEnableFlashOnCall.isChecked) {
                binding.switchEnableFlashOnCall.isChecked = false
                Preferences.setEnableFlashOnCall(applicationContext, false)
            } else {
                binding.switchEnableFlashOnCall.isChecked = true
                Preferences.setEnableFlashOnCall(applicationContext, true)
            }
        }

        // When nothing is stored, both sliders start at 500.
        binding.seekbarLightOnTime.value = Preferences.getFlashOnTime(applicationContext) ?: 500f
        binding.seekbarLightOffTime.value = Preferences.getFlashOffTime(applicationContext) ?: 500f

        // No test is running yet, so this sets the label to test_on.
        changeButtonState()

        // The last flag is true only for user drags; callAlert received the durations when the
        // test began, so a drag stops the test and the user must restart it to use the new values.
        binding.seekbarLightOnTime.addOnChangeListener { t: Slider, fl: Float, b: Boolean ->
            if (b) {
                startOrStopTest(false)
            }
        }
        binding.seekbarLightOffTime.addOnChangeListener { t: Slider, fl: Float, b: Boolean ->
            if (b) {
                startOrStopTest(false)
            }
        }

        // Testing is allowed only while the switch is on; otherwise a toast asks the user to
        // enable it.
        binding.buttonTest.setOnClickListener {
            if (binding.switchEnableFlashOnCall.isChecked) {
                if (isFleshTestOn) startOrStopTest(false)
                else startOrStopTest(true)
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.need_to_enable_flash_on_call),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The switch and both slider values are saved together here, then the success screen opens
        // with type 6, and finish removes this screen from the back stack.
        binding.imageDone.setOnClickListener {
            Preferences.setEnableFlashOnCall(
                applicationContext,
                binding.switchEnableFlashOnCall.isChecked
            )
            Preferences.setFlashOnTime(applicationContext, binding.seekbarLightOnTime.value)
            Preferences.setFlashOffTime(applicationContext, binding.seekbarLightOffTime.value)
            startActivity(
                Intent(applicationContext, SuccessActivity::class.java)
                    .putExtra(
                        "success_type",
                        6
                    )
            )
            finish()
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden rows take up no space.
     */
    fun showHideControllerView(show: Boolean) {
        if (show) {
            binding.layoutLightOnTime.visibility = View.VISIBLE
            binding.layoutLightOffTime.visibility = View.VISIBLE
            binding.buttonTest.visibility = View.VISIBLE
        } else {
            binding.layoutLightOnTime.visibility = View.GONE
            binding.layoutLightOffTime.visibility = View.GONE
            binding.buttonTest.visibility = View.GONE
        }
    }

    /**
     * Starting passes the slider values as they are now; stopping calls closeFlash(true) even when
     * no test was running, as happens on pause and back.
     */
    fun startOrStopTest(start: Boolean) {
        if (start) {
            isFleshTestOn = true
            flashHelper.callAlert(
                applicationContext,
                binding.seekbarLightOnTime.value,
                binding.seekbarLightOffTime.value
            )
            changeButtonState()
        } else {
            isFleshTestOn = false
            flashHelper.closeFlash(true)
            changeButtonState()
        }
    }

    /**
     * Called after each start and stop so the label matches isFleshTestOn.
     */
    fun changeButtonState() {
        if (isFleshTestOn) {
            binding.buttonTest.text = getString(R.string.test_off)
        } else {
            binding.buttonTest.text = getString(R.string.test_on)
        }
    }

    /**
     * Stops the flash as soon as the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        startOrStopTest(false)
    }

    override fun onStop() {
        super.onStop()
        // onStop follows onPause, so this repeats the stop; each call clears the flag and resets
        // the label again.
        startOrStopTest(false)
    }

    override fun onDestroy() {
        // Releases the loaded native ad and drops the reference.
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The back arrow in the layout also comes here, so every back navigation stops the test
        // first.
        startOrStopTest(false)
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the default dialer request
        if (requestCode == 1) {
            // Each time the app is still not default dialer, the card is shown and its close and
            // set listeners are attached again.
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardDefaultDialer.visibility = View.VISIBLE
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility =
                        View.GONE
                }
                binding.buttonSet.setOnClickListener {
                    // This dialog explains why the role is needed before the system request opens.
                    val builder: androidx.appcompat.app.AlertDialog.Builder =
                        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    builder.setTitle(getString(R.string.default_dialer_info_title))
                    builder.setMessage(getString(R.string.default_dialer_info_description))
                    builder.setPositiveButton(getString(R.string.default_dialer_positive)) { _: DialogInterface?, _: Int ->
                        if (!isFinishing) {
                            // On Android Q and later the dialer role is requested through
                            // RoleManager; earlier versions use the TelecomManager change-dialer
                            // intent with this package name.
                            val intent1: Intent =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val roleManager =
                                        getSystemService(ROLE_SERVICE) as RoleManager
                                    roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                                } else {
                                    Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                        .putExtra(
                                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                            packageName
                                        )
                                }
                            try {
                                startActivityForResult(intent1, 1)
                            } catch (e: ActivityNotFoundException) {
                                val builder1 =
                                    MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                                builder1.setTitle(getString(R.string.alert))
                                builder1.setMessage(getString(R.string.no_default_dialer_activity_message))
                                builder1.setPositiveButton(getString(R.string.go_to_setting)) { _: DialogInterface?, _: Int ->
                                    startActivity(
                                        Intent(Settings.ACTION_SETTINGS)
                                    )
                                }
                                if (!isFinishing) builder1.show()
                            }
                        }
                    }
                    builder.setNegativeButton(
                        getString(R.string.default_dialer_negative)
                    ) { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }
                    if (!isFinishing) builder.show()
                }
            } else {
                // Once the app is default dialer, an analytics event records it and the card is
                // hidden.
                val analytics = FirebaseAnalytics.getInstance(applicationContext)
                val bundle = Bundle()
                bundle.putString("accept_default_dialer", "true")
                analytics.logEvent("accept_default_dialer", bundle)
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }
}
