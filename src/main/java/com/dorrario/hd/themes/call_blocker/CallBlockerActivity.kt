/*
 * Runs the call-blocking screen. If the app holds the default dialer role, it swaps in
 * CallBlockerFragment; otherwise it shows a permission prompt whose controls request the role.
 * Numbers are added in one of two ways: a manual dialog handled by CallBlockerClickListener, or a
 * contact picker whose result onActivityResult turns into a blocked-numbers provider insert. Role
 * results come back through onActivityResult, and onResume checks again so a role granted
 * elsewhere also shows the list. A native ad loads only when no payload is stored, and its
 * reference is kept so onDestroy can release it.
 */
package com.dorrario.hd.themes.call_blocker

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BlockedNumberContract
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.databinding.ActivityCallBlockerBinding
import com.dorrario.hd.themes.databinding.LayoutDialogAddNumberBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CallBlockerActivity : AppCompatActivity() {


    /**
     * Assigned in onCreate before any listener or lifecycle method reads it.
     */
    lateinit var binding: ActivityCallBlockerBinding
    /**
     * Request code shared by openDefaultDialerDialog and onActivityResult; the contact picker uses
     * 12345 instead, so the two results stay apart.
     */
    private val defaultDialerPermissionCode = 123
    /**
     * Filled by the onLoaded callback of the ad request, then released and cleared in onDestroy.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Hides the prompt and mounts the list fragment. It is called from onCreate, onActivityResult
     * and onResume. commitAllowingStateLoss lets the transaction run even after state has been
     * saved, where a plain commit would throw.
     */
    fun initViews() {
        binding.layoutPermission.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(binding.containerLayout.id, CallBlockerFragment()).commitAllowingStateLoss()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK shows the list; a refused or cancelled role request leaves the prompt in
        // place.
        if (requestCode == defaultDialerPermissionCode) {
            if (resultCode == RESULT_OK) {
                initViews()
            }
        } else if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picker returns the contact's lookup key in the "lookupkey" extra; a
                    // missing or blank key ends here with no message.
                    if (data != null && data.hasExtra("lookupkey")) {
                        val lookupKey = data.getStringExtra("lookupkey")
                        if (lookupKey == null || lookupKey.isBlank()) {
                            return
                        }

                        // A failing query is swallowed and leaves cursor null, so nothing is
                        // inserted and no toast appears.
                        var cursor: Cursor? = null
                        try {
                            cursor = contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " = ?",
                                arrayOf(lookupKey),
                                null
                            )
                        } catch (ignored: Exception) {

                        }
                        try {
                        // Only the first phone row is used, so a contact with several numbers has
                        // just one of them blocked.
                        if (cursor != null && cursor.moveToFirst()) {
                            val phonee = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            if (phonee == null || phonee.isEmpty()) {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.contact_have_not_number),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val values = ContentValues()
                                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, phonee)
                                contentResolver.insert(
                                    BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                                    values
                                )
                            }
                        }
                        } finally {
                            // Closes the cursor even when reading or inserting throws, before the
                            // outer catch runs.
                            cursor?.close()
                        }
                    }
                } catch (ignored: Exception) {
                    // Any exception from reading the row or inserting ends here and shows the same
                    // message as a contact with an empty number.
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.contact_have_not_number),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityCallBlockerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets. Returning the insets unconsumed still lets child views receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The role is checked here. A role granted later shows the list through
        // onActivityResult or onResume instead.
        if (FunctionHelper.isDefaultDialer(applicationContext))
            initViews()
        else {
            // The prompt image, the button and the label all open the same role request.
            Glide.with(binding.imageviewPermission).load(R.drawable.intro_default)
                .into(binding.imageviewPermission)
            binding.layoutPermission.visibility = View.VISIBLE
            binding.buttonGrantPermission.setOnClickListener { openDefaultDialerDialog() }
            binding.labelGrantPermission.setOnClickListener { openDefaultDialerDialog() }
            binding.imageviewPermission.setOnClickListener { openDefaultDialerDialog() }
        }
        // Ads load only while Preferences.getPayload returns null; otherwise the ad container is
        // hidden at once.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val adId = Preferences.getAdmobAdJsonV5(this)?.nCallBlocker
                // Ads are requested only after the mobile ads SDK has initialised.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this@CallBlockerActivity, adId, this@CallBlockerActivity,
                        binding.adLayoutNativeSmall, onLoaded = { admobNativeAdView = it }
                    )
                }
            } catch (ignored: Exception) {
                // If setting up the ad request throws, the shimmer stops and the container hides,
                // so no empty placeholder remains.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        binding.backLayout.setOnClickListener { finish() }


        // The role is checked on every tap because it can be lost after the screen opened. With
        // the role, the user chooses manual entry or contact import; without it, an explanation
        // offers the role request.
        binding.imageAdd.setOnClickListener {
            val options = arrayOf<CharSequence>(getString(R.string.add_contact_manually), getString(R.string.import_from_contact))

            if (FunctionHelper.isDefaultDialer(applicationContext)) {

                val selectImportTypeDialog =
                    MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                // Index 0 matches the first option, manual entry; any other index opens the
                // contact picker.
                selectImportTypeDialog.setItems(options) { _, index ->
                    if (index == 0) {
                        val blockManuallyDialog =
                            MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                        val blockManuallyDialogBinding = LayoutDialogAddNumberBinding.inflate(
                            layoutInflater, null, false
                        )

                        blockManuallyDialog.setTitle(getString(R.string.block_manually_dialog_title))
                            .setView(blockManuallyDialogBinding.root)
                            .setCancelable(false)
                        // The dialog is created before its buttons are wired so both listeners can
                        // close it. Since it is not cancelable, only Cancel or a successful block
                        // closes it.
                        val blockManuallyDialogCreate = blockManuallyDialog.create()

                        blockManuallyDialogBinding.block.setOnClickListener(
                            CallBlockerClickListener(
                                blockManuallyDialogBinding, this@CallBlockerActivity, blockManuallyDialogCreate
                            )
                        )

                        blockManuallyDialogBinding.cancel.setOnClickListener(
                            DismissDialogClickListener(blockManuallyDialogCreate)
                        )

                        // Showing a dialog on a finishing activity can throw a window token error,
                        // so each show is guarded by isFinishing.
                        if (!isFinishing)
                            blockManuallyDialogCreate.show()

                        blockManuallyDialogCreate.setOnCancelListener { }
                    } else {
                        // Request code 12345 must match the branch in onActivityResult that reads
                        // the picked contact.
                        startActivityForResult(
                            Intent(applicationContext, ContactPickActivity::class.java),
                            12345
                        )
                        overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                    }
                }

                val selectImportTypeDialogCreate = selectImportTypeDialog.create()
                if (!isFinishing)
                    selectImportTypeDialogCreate.show()

                selectImportTypeDialogCreate.setOnCancelListener { }

            } else {
                val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                builder.setTitle(getString(R.string.default_dialer_info_title))
                    .setMessage(getString(R.string.default_dialer_info_description))
                    .setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
                        if (!isFinishing)
                            openDefaultDialerDialog()
                    }
                    .setNegativeButton(getString(R.string.default_dialer_negative)) { _, _ -> }
                if (!isFinishing)
                    builder.show()
            }
        }
        val appBarLayout: AppBarLayout = binding.appbarLayout
        // When the bar is fully collapsed, the toolbar appears and the keyboard is hidden. For
        // example, with totalScrollRange 200 an offset of −200 passes the check and −150 does not.
        // The bottom line is hidden in both branches.
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset <= -appBarLayout.totalScrollRange) {
                binding.toolbar.visibility = View.VISIBLE
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                binding.viewBottomLine.visibility = View.GONE
            } else {
                binding.toolbar.visibility = View.GONE
                binding.viewBottomLine.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked only while the prompt is visible, so returning from settings with the role swaps
        // in the list once. Later resumes skip this, because initViews hid the prompt, and the
        // fragment is not replaced again.
        if (binding.layoutPermission.visibility == View.VISIBLE && FunctionHelper.isDefaultDialer(applicationContext))
            initViews()
    }

    override fun onDestroy() {
        // The ad is destroyed before super and the reference is nulled so it is not destroyed
        // twice.
        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super.onDestroy()
    }

    /**
     * From Android Q on, RoleManager builds a role request; earlier versions use the
     * TelecomManager change-default intent with this package. A null intent or
     * ActivityNotFoundException falls back to settings. Any other failure shows a dialog that
     * offers settings.
     */
    fun openDefaultDialerDialog() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (getSystemService(Context.ROLE_SERVICE) as RoleManager?)
                ?.createRequestRoleIntent(RoleManager.ROLE_DIALER)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    packageName
                )
        }
        try {
            if (intent != null) {
                startActivityForResult(intent, defaultDialerPermissionCode)
            } else {
                redirectToDefaultAppSettings()
            }
        } catch (e: ActivityNotFoundException) {
            redirectToDefaultAppSettings()
        } catch (e: Exception) {
            val dialogBuilder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.no_default_dialer_activity_message))
                .setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                    redirectToDefaultAppSettings()
                }
                .setNegativeButton(android.R.string.cancel, null)
            if (!isFinishing)
                dialogBuilder.show()
        }
    }

    /**
     * Returns at once if the app is already the default dialer. Otherwise it tries a chain of
     * screens, each checked with resolveActivity before starting, and ends at general settings.
     * Any exception along the way also ends at general settings.
     */
    fun redirectToDefaultAppSettings() {
        try {
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager

            if (telecomManager.defaultDialerPackage == packageName) return

            // The manufacturer string is lowercased and matched by substring, and the first
            // matching branch wins. An unmatched manufacturer gets the standard default-apps
            // settings screen.
            val settingsIntent = when {
                Build.MANUFACTURER.lowercase().contains("samsung") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }

                Build.MANUFACTURER.lowercase().contains("xiaomi") -> {
                    Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS").apply {
                        addCategory("android.intent.category.DEFAULT")
                    }
                }

                Build.MANUFACTURER.lowercase()
                    .contains("oppo") || Build.MANUFACTURER.lowercase().contains("realme") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    )
                }

                Build.MANUFACTURER.lowercase().contains("vivo") || Build.MANUFACTURER.lowercase()
                    .contains("iqoo") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"
                        )
                    )
                }

                Build.MANUFACTURER.lowercase()
                    .contains("huawei") || Build.MANUFACTURER.lowercase().contains("honor") -> {
                    Intent().setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.applications.DefaultAppSettings"
                        )
                    )
                }

                else -> {
                    Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                }
            }

            // Starts the chosen screen only if some activity can handle it; otherwise the generic
            // fallbacks below are tried in order.
            if (settingsIntent.resolveActivity(packageManager) != null) {
                startActivity(settingsIntent)
                return
            }

            val fallbackIntent1 = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
            if (fallbackIntent1.resolveActivity(packageManager) != null) {
                startActivity(fallbackIntent1)
                return
            }

            val fallbackIntent2 = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).apply {
                putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
            }
            if (fallbackIntent2.resolveActivity(packageManager) != null) {
                startActivity(fallbackIntent2)
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fallbackIntent4 = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                if (fallbackIntent4.resolveActivity(packageManager) != null) {
                    startActivity(fallbackIntent4)
                    return
                }
            }

            // Near-last resort: this app's details page, addressed with a package: URI.
            val fallbackIntent5 = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            }
            if (fallbackIntent5.resolveActivity(packageManager) != null) {
                startActivity(fallbackIntent5)
                return
            }

            startActivity(Intent(Settings.ACTION_SETTINGS))

        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }



}
