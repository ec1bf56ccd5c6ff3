/*
 * Shows the device's blocked call numbers and lets the user unblock them, but only while the app
 * holds the default dialer role. When the view is created it checks that role. If the role is
 * held, it calls initLoader and attaches a CallBlockerAdapter; otherwise it shows a permission
 * layout whose button requests the role. A successful role request comes back through
 * onActivityResult, which does the same setup. Loader results reach onLoadFinishedComplete, which
 * swaps the cursor into the adapter, and the adapter calls onDeleteCallBlockClicked with a
 * positioned cursor to confirm and unblock one number.
 */
package com.dorrario.hd.themes.call_blocker

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.loader.content.Loader

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseFragment
import com.dorrario.hd.themes.call_blocker.adapter.CallBlockerAdapter
import com.dorrario.hd.themes.databinding.FragmentCallBlockerBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CallBlockerFragment: BaseFragment() {
    /**
     * Request code for the role request; onActivityResult reacts only to results carrying this
     * value.
     */
    private val defaultDialerPermissionCode = 123
    lateinit var binding: FragmentCallBlockerBinding
    /**
     * Stays null until the app is the default dialer, so the safe calls on it below do nothing
     * before then.
     */
    private var callBlockerAdapter: CallBlockerAdapter? = null

    override fun getProjection(): Array<String> {
        // Only the row id and the two number forms are read; rows are not filtered and have no
        // explicit sort order.
        return arrayOf(
            BlockedNumbers.COLUMN_ID,
            BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
            BlockedNumbers.COLUMN_E164_NUMBER
        )
    }

    override fun getContentUri(): Uri {
        return BlockedNumbers.CONTENT_URI
    }

    override fun getSelection(): String? {
        return null
    }

    override fun getSelectionArgs(): Array<String>? {
        return null
    }

    override fun getSortOrder(): String? {
        return null
    }

    override fun onLoadFinishedComplete(cursor: Cursor?) {
        // A null or empty cursor only switches to the empty layout. The adapter is not given that
        // cursor and keeps whatever it held before.
        if (cursor != null && cursor.count > 0) {
            callBlockerAdapter?.swapCursor(cursor)
            binding.recyclerviewCallBlocker.visibility = View.VISIBLE
            binding.noBlockListLayout.visibility = View.GONE
        } else {
            binding.recyclerviewCallBlocker.visibility = View.GONE
            binding.noBlockListLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoaderResetComplete(loader: Loader<Cursor>) {
        // Detaches the cursor so the adapter stops reading rows from it once the loader resets.
        callBlockerAdapter?.swapCursor(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallBlockerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocked numbers are only queried once the app is the default dialer, because the
        // platform restricts that provider to privileged apps such as the default dialer.
        if (FunctionHelper.isDefaultDialer(activity)) {
            initLoader()
            callBlockerAdapter = CallBlockerAdapter(this)
            binding.recyclerviewCallBlocker.adapter = callBlockerAdapter
        } else {
            Glide.with(binding.imageviewPermission)
                .load(R.drawable.intro_default)
                .into(binding.imageviewPermission)
            binding.layoutPermission.visibility = View.VISIBLE
        }
        // Request the default dialer role; without a handler for it, offer the system settings instead
        binding.buttonGrantPermission.setOnClickListener {
            if (isAdded) {
                // From Android Q the role is requested through RoleManager; older versions use the
                // telecom change-default-dialer intent naming this package.
                val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = activity?.getSystemService(Context.ROLE_SERVICE) as RoleManager
                    roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                } else {
                    Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        activity?.packageName
                    )
                }
                try {
                    startActivityForResult(intent, defaultDialerPermissionCode)
                } catch (activityException: ActivityNotFoundException) {
                    val dialog = activity?.let {
                        MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    }
                    dialog?.setTitle(getString(R.string.alert))
                    dialog?.setMessage(getString(R.string.no_default_dialer_activity_message))
                    dialog?.setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                        val intentOpenSetting = Intent(Settings.ACTION_SETTINGS)
                        startActivity(intentOpenSetting)
                    }
                    // The fragment may have been detached while the dialog was being built, so it
                    // is shown only while still added.
                    if (!isAdded || dialog == null) {
                        return@setOnClickListener
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * The cursor must already be positioned on the row to unblock; a null cursor does nothing. The
     * number is read once from the cursor's current row and used for both the title and the
     * unblock.
     */
    fun onDeleteCallBlockClicked(cursor: Cursor?) {
        cursor?.let { cursor1 ->
            val number = cursor1.getString(cursor1.getColumnIndex(BlockedNumbers.COLUMN_ORIGINAL_NUMBER))
            val dialog = activity?.let { it1 -> MaterialAlertDialogBuilder(it1, R.style.AlertDialogTheme) }
            dialog?.setTitle("${getString(R.string.unblock)} $number?")
            dialog?.create()?.apply {
                // The unblock uses the number captured when the dialog was built, so later cursor
                // moves do not change which number is removed.
                setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.unblock)) { _, _ ->
                    CallBlocker.unBlockedNumber(requireContext(), number)
                }
                setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ ->
                    this.dismiss()
                }
            }?.also { alertDialog ->
                if (activity?.isFinishing == false && alertDialog != null) {
                    alertDialog.show()
                }
                alertDialog?.setOnCancelListener {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == defaultDialerPermissionCode) {
            // Any result other than RESULT_OK leaves the permission layout visible and no loader
            // started.
            if (resultCode == Activity.RESULT_OK) {
                initLoader()
                callBlockerAdapter = CallBlockerAdapter(this)
                binding.recyclerviewCallBlocker.adapter = callBlockerAdapter
                binding.layoutPermission.visibility = View.GONE
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }
}
