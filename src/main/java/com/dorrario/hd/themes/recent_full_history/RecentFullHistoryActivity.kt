/*
 * Shows the device call log newest first, either every call or only missed calls, once call-log
 * and contact permissions are held. onCreate sets up insets, the back button and a native ad. It
 * then either calls initViews or shows a permission panel whose button runs askRequiredPermission,
 * which calls initViews on a full grant. initViews starts loader 0 with this activity as callbacks
 * and wires up swipe-to-delete, the all/missed segment control and the edit toggle. callTypeIsAll
 * is shared by the segment listener and the selection properties, so the loader is restarted
 * whenever it changes, and each load result is handed to the adapter in onLoadFinishedComplete.
 */
package com.dorrario.hd.themes.recent_full_history

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseActivity
import com.dorrario.hd.themes.databinding.ActivityRecentFullHistoryBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.AsyncContactImageLoader
import com.dorrario.hd.themes.helper.AsyncContactNameLoader
import com.dorrario.hd.themes.helper.CallLogNotificationsHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.listeners.RecyclerTouchListener
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.recent_full_history.adapter.RecentFullHistoryAdapter
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.google.android.gms.ads.nativead.NativeAd
import com.permissionx.guolindev.PermissionX

class RecentFullHistoryActivity : BaseActivity() {
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result carrying this code leads
     * to a permission recheck.
     */
    private val defaultDialerPermissionCode: Int = 123
    /**
     * Public, and set only by the Edit/Done toggle, which redraws every row after changing it.
     */
    var isInEditMode = false
    private var mRecentAdapter: RecentFullHistoryAdapter? = null
    lateinit var binding: ActivityRecentFullHistoryBinding
    /**
     * True means no filter; false limits the query to missed calls through selection and
     * selectionArgs.
     */
    private var callTypeIsAll = true
    private var touchListener: RecyclerTouchListener? = null
    /**
     * onDestroy destroys this ad if it is set and then clears the reference.
     */
    var admobNativeAdView: NativeAd? = null


    private var mAsyncContactNameLoader: AsyncContactNameLoader? = null
    private var mAsyncContactImageLoader: AsyncContactImageLoader? = null
    private fun askRequiredPermission() {

        // hasAllPermission checks only the first four of these five permissions.
        val permissions: List<String> = listOf(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_NUMBERS
        )

        // Denied permissions first get a rationale dialog, and permanently denied ones get a
        // dialog pointing to settings. initViews runs only when every listed permission is
        // granted, so a partial grant leaves the permission panel on screen.
        PermissionX.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList, getString(R.string.all_permission_description),
                    getString(R.string.ok), getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList, getString(R.string.allow_all_permission_from_setting),
                    getString(R.string.ok), getString(R.string.cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    initViews()
                }
            }

    }

    private fun initViews() {
        // Hides the panel that onCreate shows when permissions are missing.
        binding.layoutPermission.visibility = View.GONE
        // Initialize loader
        LoaderManager.getInstance(this).initLoader(0, null, this)
        binding.appbarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 27))
        mAsyncContactNameLoader = AsyncContactNameLoader(
            applicationContext,
            ""
        )
        mAsyncContactImageLoader = AsyncContactImageLoader(
            applicationContext
        )


        touchListener = RecyclerTouchListener(this, binding.recyclerviewCallLog)
        touchListener?.setSwipeOptionViews(R.id.rowBG);
        // Swiping a row reveals the delete option, which removes that entry from the call log
        touchListener?.setSwipeable(R.id.rowFG, R.id.rowBG) { viewID, position ->
            if (viewID == R.id.rowBG) {
                try {
                    // The adapter's item at the swiped position is a cursor row, and its _ID
                    // column is the key for the delete below.
                    val item = mRecentAdapter?.getItem(position)
                    if (item != null) {
                        val callId = item.getString(item.getColumnIndex(CallLog.Calls._ID))
                        // WRITE_CALL_LOG is checked at swipe time; without it a toast is shown and
                        // nothing is deleted.
                        if (ContextCompat.checkSelfPermission(
                                applicationContext,
                                Manifest.permission.WRITE_CALL_LOG
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.this_feature_not_available),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Removes the single call-log row whose _ID matches; the adapter is
                            // not touched here.
                            contentResolver.delete(
                                CallLog.Calls.CONTENT_URI,
                                CallLog.Calls._ID + "= ?",
                                arrayOf(callId)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure shows the same toast, such as a missing _ID column
                    // (getColumnIndex gives -1, so getString throws) or a provider error.
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.this_feature_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }
        }


        // Segment 0 (all calls) starts selected, which matches the initial callTypeIsAll of true.
        binding.segmentedControlRecent.setSelectedSegment(0)
        binding.segmentedControlRecent.addOnSegmentSelectListener { segment, isSelected, _ ->
            // Deselect events are ignored. Any index other than 0 or 1 leaves the filter as it
            // was but still restarts the loader.
            if (!isSelected) return@addOnSegmentSelectListener
            // For example, choosing segment 1 sets callTypeIsAll to false, so the restarted query
            // uses "type = ?" with the missed-call type as its argument.
            when (segment?.segmentData?.absolutePosition) {
                0 -> {
                    callTypeIsAll = true
                }
                1 -> {
                    callTypeIsAll = false
                }
            }
            // Refresh data based on segment selection
            LoaderManager.getInstance(this).restartLoader(0, null, this)
        }
        binding.txtCallLogEdit.setOnClickListener {
            // The button's current label holds the mode. If it reads Edit (case-insensitive), it
            // switches to Done and edit mode; any other label switches back to Edit and normal
            // mode.
            if (binding.txtCallLogEdit.text?.toString().equals(getString(R.string.edit), ignoreCase = true)) {
                binding.txtCallLogEdit.text = getString(R.string.done)
                isInEditMode = true
                mRecentAdapter?.notifyDataSetChanged()
            } else {
                binding.txtCallLogEdit.text = getString(R.string.edit)
                isInEditMode = false
                mRecentAdapter?.notifyDataSetChanged()
            }
        }
        // onLoadFinishedComplete does nothing while mRecentAdapter is null, so a result that
        // arrives before this assignment is not shown.
        mRecentAdapter = RecentFullHistoryAdapter(
            this@RecentFullHistoryActivity,
            mAsyncContactNameLoader,
            mAsyncContactImageLoader,
            this@RecentFullHistoryActivity,
            this@RecentFullHistoryActivity
        )
        binding.recyclerviewCallLog.adapter = mRecentAdapter
        // touchListener was assigned earlier in this method, so the non-null assertion holds here.
        binding.recyclerviewCallLog.addOnItemTouchListener(touchListener!!)
    }

    /**
     * Edit mode's delete button on a row: that call leaves the call log.
     */
    fun onContactDeleteClicked(callId: String?) {
        try {
            // callId is the only selection argument for the _ID match. Unlike the swipe path,
            // there is no WRITE_CALL_LOG check first, so any failure ends in the toast through the
            // catch.
            contentResolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "= ?", arrayOf(callId))
        } catch (e: Exception) {
            Toast.makeText(applicationContext, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    override val contentUri: Uri
        get() = CallLog.Calls.CONTENT_URI

    /**
     * Columns read from each call-log row, including _ID, which the delete paths rely on.
     */
    override val projection: Array<String>
        get() = arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.NEW,
            CallLog.Calls.TYPE,
            CallLog.Calls.PHONE_ACCOUNT_ID,
            CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
            CallLog.Calls.CACHED_NUMBER_LABEL
        )

    /**
     * Null means no WHERE clause. Otherwise the clause has one placeholder, filled by
     * selectionArgs with the missed-call type code, so these two properties must change together.
     */
    override val selection: String?
        get() = if (callTypeIsAll) null else CallLog.Calls.TYPE + "= ?"

    override val selectionArgs: Array<String>?
        get() = if (callTypeIsAll) null else arrayOf(CallLog.Calls.MISSED_TYPE.toString())

    /**
     * Newest call first.
     */
    override val sortOrder: String?
        get() = CallLog.Calls.DATE + " DESC"

    override fun onLoadFinishedComplete(mCursor: Cursor?) {
        // The cursor is swapped in first, so the visibility choice below uses the adapter's count
        // after the swap.
        mRecentAdapter?.swapCursor(mCursor)
        if (mRecentAdapter != null) {
            // When data is available, show the recycler view and hide the empty-history text
            if (mRecentAdapter?.itemCount?.let { it > 0 } == true) {
                binding.recyclerviewCallLog.visibility = View.VISIBLE
                binding.textNoRecentHistory.visibility = View.GONE
            }
            else {
                // No data, show the empty-history text and hide the recycler view
                binding.recyclerviewCallLog.visibility = View.GONE
                binding.textNoRecentHistory.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoaderResetComplete(loader: Loader<Cursor?>?) {
        // Drops the cursor so the adapter no longer reads from it once the loader resets.
        mRecentAdapter?.swapCursor(null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with defaultDialerPermissionCode is handled. With full permissions this
        // runs initViews; otherwise the panel text is reset and its button asks for permissions
        // again.
        if (requestCode == defaultDialerPermissionCode && resultCode == Activity.RESULT_OK) {
            if (hasAllPermission()) {
                initViews()
            }
            else {
                binding.buttonGrantPermission.text = getString(R.string.grant_permission)
                binding.textPermissionDescription.text = getString(R.string.grant_call_log_permission_description)
                binding.buttonGrantPermission.setOnClickListener { askRequiredPermission() }
            }
        }
    }

    private fun hasAllPermission(): Boolean {
        val functionHelper = FunctionHelper
        // All four must be granted; READ_PHONE_NUMBERS is not part of this check, so it can be
        // missing while this returns true.
        return functionHelper.hasPermission(applicationContext,Manifest.permission.READ_CALL_LOG)
                && functionHelper.hasPermission(applicationContext,Manifest.permission.WRITE_CALL_LOG)
                && functionHelper.hasPermission(applicationContext,Manifest.permission.READ_CONTACTS)
                && functionHelper.hasPermission(applicationContext,Manifest.permission.WRITE_CONTACTS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityRecentFullHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the bottom of layoutCallHistory by the system bar inset plus 90, all in raw pixels;
        // for example, a 48 px navigation bar gives 138 px. Returning insets unconsumed lets child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutCallHistory) { v, insets ->

            val systemBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val bottomNavHeight = 90

            // apply bottom padding
            v.setPadding(
                0,
                0,
                0,
                systemBarsInsets.bottom + bottomNavHeight
            )

            insets
        }
        // Handle back button click
        binding.backLayout.setOnClickListener {
            finish()
        }


        // A stored payload skips the ad entirely. Otherwise the nRecent ad unit is requested
        // through MobileSDKInitializer.runAfterInit. Any exception while reading the ad settings
        // or scheduling the request stops the shimmer and hides the ad area.
        if(Preferences.getPayload(applicationContext) != null)
        {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }
        else {
            try {
                val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(this)
                val admobId = admobAdJsonV5?.nRecent
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this, admobId, this, binding.adLayoutNativeSmall, listener = MainActivityCallbacks(17, this, this)
                    )
                }
            } catch (e: Exception) {
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        }


        // Runs on every creation, before permissions are checked.
        CallLogNotificationsHelper.removeMissedCallNotifications(applicationContext)

        if (hasAllPermission()) {
            initViews()
        }
        else {

            // Without full permissions the list is never set up; only the panel and its grant
            // button are active.
            binding.layoutPermission.visibility = View.VISIBLE
            binding.buttonGrantPermission.setOnClickListener { askRequiredPermission() }
        }
    }

    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        // The name loader exists only if initViews ran; when it is null, the ?. call skips it.
        mAsyncContactNameLoader?.quit()
        super.onDestroy()
    }

}
