/*
 * Shows the phone's recent calls, grouping consecutive calls that share number, type and phone
 * account, with an All/Missed switch, edit-mode clearing and swipe deletion. onCreateView binds
 * the layout, onViewCreated either shows a permission or default-dialer prompt or calls initViews,
 * and initViews wires listeners, the adapter and the loader. The query comes from getProjection,
 * getSelection, getSelectionArgs, getSortOrder and getContentUri; loaded rows reach
 * onLoadFinishedComplete, which rebuilds recentList in place for RecentAdapter. Default-dialer
 * requests go out through openDefaultDialerDialog and return in onActivityResult, with
 * redirectToDefaultAppSettings as the settings path.
 */
package com.dorrario.hd.themes.main.fragments.recent

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseFragment
import com.dorrario.hd.themes.databinding.FragmentRecentBinding
import com.dorrario.hd.themes.helper.AsyncContactImageLoader
import com.dorrario.hd.themes.helper.AsyncContactNameLoader
import com.dorrario.hd.themes.helper.CallLogNotificationsHelper
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.listeners.RecyclerTouchListener
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.fragments.recent.adapter.RecentAdapter
import com.dorrario.hd.themes.models.RecentModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

import java.util.Locale

import kotlin.math.abs

@Suppress("DEPRECATION")
class RecentFragment : BaseFragment() {
	
	/**
	 * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: FragmentRecentBinding
	/**
	 * Request code sent with the default-dialer intent and matched in onActivityResult.
	 */
	val defaultDialerPermissionCode = 123
	/**
	 * true lists every call, false only missed calls; SegmentSelectListener sets it and
	 * getSelection and getSelectionArgs read it.
	 */
	var callTypeIsAll = true
	/**
	 * One entry per group of consecutive calls, plus a trailing null after a non-empty load;
	 * RecentCallbacks indexes it by adapter position.
	 */
	val recentList = ArrayList<RecentModel?>()
	var mAsyncContactImageLoader: AsyncContactImageLoader? = null
	var mAsyncContactNameLoader: AsyncContactNameLoader? = null
	var mRecentAdapter: RecentAdapter? = null
	/**
	 * Set by the Edit/Done toggle and cleared by SegmentSelectListener whenever a segment is
	 * chosen.
	 */
	var isInEditMode: Boolean = false
	var alertAskClear: MaterialAlertDialogBuilder? = null
	var touchListener: RecyclerTouchListener? = null
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		// Missed-call notifications are cleared each time the view is created, before any
		// permission is checked.
		CallLogNotificationsHelper.removeMissedCallNotifications(activity)
		val view = layoutInflater.inflate(R.layout.fragment_recent, container, false)
		// Every required child view must be present in the inflated layout
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		val appbarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbarLayout)
			?: throw missingView(R.id.appbarLayout)
		val buttonGrantPermission = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_grant_permission)
			?: throw missingView(R.id.button_grant_permission)
		// These three views are only checked for presence; they are not passed into the binding.
		ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbar)
			?: throw missingView(R.id.collapsingToolbar)
		val imageviewPermission = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageview_permission)
			?: throw missingView(R.id.imageview_permission)
		val labelGrantPermission = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.label_grant_permission)
			?: throw missingView(R.id.label_grant_permission)
		val layoutPermission = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_permission)
			?: throw missingView(R.id.layout_permission)
		val noRecentHistoryLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.no_recent_history_layout)
			?: throw missingView(R.id.no_recent_history_layout)
		val recyclerviewCallLog = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview_call_log)
			?: throw missingView(R.id.recyclerview_call_log)
		val segmentedControlRecent = ViewBindings.findChildViewById<SegmentedControl<Any>>(view, R.id.segmentedControlRecent)
			?: throw missingView(R.id.segmentedControlRecent)
		ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
			?: throw missingView(R.id.toolbar)
		ViewBindings.findChildViewById<MaterialTextView>(view, R.id.toolbarBigTitle)
			?: throw missingView(R.id.toolbarBigTitle)
		val txtCallLogClear = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_call_log_clear)
			?: throw missingView(R.id.txt_call_log_clear)
		val txtCallLogEdit = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_call_log_edit)
			?: throw missingView(R.id.txt_call_log_edit)
		val viewBottomLine = ViewBindings.findChildViewById<View>(view, R.id.viewBottomLine)
			?: throw missingView(R.id.viewBottomLine)
		// The layout's root must be a CoordinatorLayout, otherwise this cast throws
		// ClassCastException.
		binding = FragmentRecentBinding(view as CoordinatorLayout, appbarLayout, txtCallLogEdit, txtCallLogClear,
			segmentedControlRecent, recyclerviewCallLog, noRecentHistoryLayout, layoutPermission, imageviewPermission,
			labelGrantPermission, buttonGrantPermission, viewBottomLine)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Two prompts are possible: the default dialer lacking call log access is asked for
		// permissions, while any other app lacking it is asked to become the default dialer.
		if (FunctionHelper.isDefaultDialer(activity)) {
			if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CALL_LOG).not() || FunctionHelper.hasPermission(
					activity, Manifest.permission.WRITE_CALL_LOG
				).not()
			) {
				(binding.imageviewPermission as AppCompatImageView).let {
					Glide.with(it).load(R.drawable.empty_permission).into(it)
				}
				(binding.labelGrantPermission as MaterialTextView).text =
					getString(R.string.grant_call_log_permission_description)
				(binding.buttonGrantPermission as MaterialButton).text = getString(R.string.grant_permission)
				(binding.layoutPermission as ConstraintLayout).visibility = View.VISIBLE
				(binding.buttonGrantPermission as MaterialButton).setOnClickListener {
					// All six must be granted for RecentCallbacks.onResult to call initViews;
					// granting only the call log pair is not enough.
					val permissions = listOf(
						Manifest.permission.READ_CALL_LOG,
						Manifest.permission.WRITE_CALL_LOG,
						Manifest.permission.READ_CONTACTS,
						Manifest.permission.WRITE_CONTACTS,
						Manifest.permission.READ_PHONE_NUMBERS,
						Manifest.permission.CALL_PHONE
					)
					if (isAdded) {
						activity?.let { it ->
							PermissionX.init(it).permissions(permissions)
								.onExplainRequestReason(RecentCallbacks(this@RecentFragment))
								.onForwardToSettings(RecentCallbacks(this@RecentFragment))
								.request(RecentCallbacks(this@RecentFragment))
						}
					}
				}
			} else {
				initViews()
			}
		} else {
			// Not the default dialer but already holding both call log permissions still goes
			// straight to initViews.
			if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CALL_LOG)
					.not() || FunctionHelper.hasPermission(
					activity, Manifest.permission.WRITE_CALL_LOG
				).not()
			) {
				(binding.imageviewPermission as AppCompatImageView).let {
					Glide.with(it).load(R.drawable.intro_default).into(it)
				}
				(binding.labelGrantPermission as MaterialTextView).text =
					getString(R.string.make_default_dialer_to_see_recent_call_log)
				(binding.buttonGrantPermission as MaterialButton).text = getString(R.string.make_default_dialer)
				(binding.layoutPermission as ConstraintLayout).visibility = View.VISIBLE
				(binding.buttonGrantPermission as MaterialButton).setOnClickListener {
					openDefaultDialerDialog()
				}
			} else {
				initViews()
			}
		}
	}
	
	/**
	 * Runs from onViewCreated, RecentCallbacks.onResult or onActivityResult, and each run
	 * registers new listeners and a new adapter on the same views.
	 */
	fun initViews() {
		if (isAdded) {
			(binding.layoutPermission as ConstraintLayout).visibility = View.GONE
			// Starts the call log query, then adds an app bar listener that passes true to
			// updateTabBarColor once the bar has moved from its expanded position at all, e.g.
			// offset -12 gives true and 0 gives false.
			initLoader()
			(binding.appbarLayout as AppBarLayout).addOnOffsetChangedListener(
				AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
					if (activity is MainActivity) {
						(activity as MainActivity).updateTabBarColor((abs(verticalOffset)) != 0)
					}
				}
			)
		}
		if (isAdded) {
			mAsyncContactImageLoader = activity?.let { AsyncContactImageLoader(it) }
		}
		if (isAdded) {
			// Each run makes a new name loader; onDestroyView quits the one held last.
			mAsyncContactNameLoader = activity?.let { AsyncContactNameLoader(it, "") }
		}
		touchListener = RecyclerTouchListener(activity, binding.recyclerviewCallLog as RecyclerView)
		// rowFG is the part that slides and rowBG the option revealed under it; clicks on rowBG go
		// to RecentCallbacks.onSwipeOptionClicked.
		touchListener?.setSwipeOptionViews(R.id.rowBG)
			?.setSwipeable(R.id.rowFG, R.id.rowBG, object : RecentCallbacks(this) {})
		(binding.segmentedControlRecent as SegmentedControl<*>).setSelectedSegment(0)
		(binding.segmentedControlRecent as SegmentedControl<*>).addOnSegmentSelectListener(SegmentSelectListener(this, 0))
		(binding.txtCallLogEdit as MaterialTextView).setOnClickListener {
			if (!isAdded) return@setOnClickListener
			// The label's own text holds the mode: matching the Edit string case-insensitively
			// means edit mode is off and this tap turns it on.
			if ((binding.txtCallLogEdit as MaterialTextView).text.toString()
					.equals(getString(R.string.edit), true)
			) {
				(binding.txtCallLogClear as MaterialTextView).visibility = View.VISIBLE
				(binding.txtCallLogEdit as MaterialTextView).text = getString(R.string.done)
				isInEditMode = true
				// A full refresh makes every row redraw for the new mode.
				mRecentAdapter?.notifyDataSetChanged()
			} else {
				(binding.txtCallLogClear as MaterialTextView).visibility = View.GONE
				(binding.txtCallLogEdit as MaterialTextView).text = getString(R.string.edit)
				isInEditMode = false
				mRecentAdapter?.notifyDataSetChanged()
			}
		}
		(binding.txtCallLogClear as MaterialTextView).setOnClickListener {
			if (!isAdded) return@setOnClickListener
			// The builder is rebuilt on every tap, so it never carries buttons from an earlier
			// tap.
			alertAskClear = if (activity != null) {
				MaterialAlertDialogBuilder(
					requireActivity(), R.style.AlertDialogTheme
				)
			} else {
				null
			}
			alertAskClear?.setMessage(
				if (activity != null) requireActivity().getString(
					R.string.recent_list_clear_dialog_message
				) else null
			)
			alertAskClear?.setPositiveButton(
				activity?.getString(R.string.yes)
			) { _: DialogInterface?, _: Int ->
				try {
					// No selection is given, so the delete targets every call log row, whichever
					// segment is showing.
					activity?.contentResolver?.delete(
						CallLog.Calls.CONTENT_URI, null, null
					)
				} catch (e: Exception) {
					Toast.makeText(
						activity, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT
					).show()
					e.printStackTrace()
				}
			}
			alertAskClear?.setNegativeButton(activity?.getString(R.string.no)) { _, _ -> }
			// The dialog is shown only while the activity is alive and not finishing.
			if (activity?.isFinishing?.not() == true && alertAskClear != null) {
				alertAskClear?.show()
			}
		}
		// The adapter holds the same recentList object that onLoadFinishedComplete clears and
		// refills, so notifyDataSetChanged is enough to show new rows.
		mRecentAdapter = RecentAdapter(
			this,
			recentList,
			mAsyncContactNameLoader,
			mAsyncContactImageLoader,
			this,
			this,
			this
		)
		(binding.recyclerviewCallLog as RecyclerView).adapter = mRecentAdapter
		// Recolor the tab bar once the changed list has been laid out
		(binding.recyclerviewCallLog as RecyclerView).adapter?.registerAdapterDataObserver(
			object : RecyclerView.AdapterDataObserver() {
				// Every full data change adds another layout listener; type 0 selects the
				// RecentFragment branch of TabBarColorListener.
				override fun onChanged() {
					super.onChanged()
					val recyclerView = binding.recyclerviewCallLog as RecyclerView
					recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
						TabBarColorListener(
							this@RecentFragment, recyclerView, 0
						)
					)
				}
			}
		)
	}
	
	/**
	 * The cursor is handed straight to onLoadFinishedComplete.
	 */
	override fun onLoadFinished(loader: Loader<Cursor?>, cursor: Cursor?) {
		onLoadFinishedComplete(cursor)
	}
	
	override fun onActivityResult(
		requestCode: Int, resultCode: Int, data: Intent?
	) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == defaultDialerPermissionCode) {
			val telecomManager = activity?.getSystemService(
				Context.TELECOM_SERVICE
			) as TelecomManager
			// The prompt stays only if both tests fail: e.g. the user declined and another app is
			// still default; RESULT_OK or this app already being default leads to initViews.
			if ((telecomManager.defaultDialerPackage != activity?.packageName) && resultCode != Activity.RESULT_OK
			) {
				(binding.imageviewPermission as AppCompatImageView).let {
					Glide.with(it).load(R.drawable.intro_default).into(it)
				}
				(binding.labelGrantPermission as MaterialTextView).text =
					getString(R.string.make_default_dialer_to_see_recent_call_log)
				(binding.buttonGrantPermission as MaterialButton).text = getString(R.string.make_default_dialer)
				(binding.layoutPermission as ConstraintLayout).visibility = View.VISIBLE
				(binding.buttonGrantPermission as MaterialButton).setOnClickListener {
					openDefaultDialerDialog()
				}
			} else {
				initViews()
				// The acceptance event is logged only while an activity is attached, since
				// FirebaseAnalytics needs a context.
				val analytics: FirebaseAnalytics? = if (activity != null) {
					FirebaseAnalytics.getInstance(requireActivity())
				} else {
					null
				}
				if (analytics != null) {
					val bundle = Bundle()
					bundle.putString("accept_default_dialer", "true")
					analytics.logEvent("accept_default_dialer", bundle)
				}
			}
		}
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
	
	}
	
	fun openDefaultDialerDialog() {
		// Android 10 and later ask for the dialer role through RoleManager, which is null-checked
		// here; older versions use the change-default-dialer intent carrying this package name.
		val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			(activity?.getSystemService(
				Context.ROLE_SERVICE
			) as RoleManager?)?.createRequestRoleIntent(
				RoleManager.ROLE_DIALER
			)
		} else {
			Intent(
				TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
			).putExtra(
				TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity?.packageName
			)
		}
		try {
			// A null intent, which happens when no RoleManager is available, skips straight to the
			// settings screens.
			if (intent != null) startActivityForResult(
				intent, defaultDialerPermissionCode
			)
			else redirectToDefaultAppSettings()
		} catch (ignore: ActivityNotFoundException) {
			// ActivityNotFoundException is caught before the general Exception; no handler for the
			// request goes to settings directly, while other failures ask the user first.
			redirectToDefaultAppSettings()
		} catch (e: java.lang.Exception) {
			val dialog: Dialog? = activity?.let {
				MaterialAlertDialogBuilder(
					it, R.style.AlertDialogTheme
				).setTitle(
					getString(R.string.alert)
				).setMessage(
					getString(R.string.no_default_dialer_activity_message)
				).setPositiveButton(
					getString(R.string.go_to_setting)
				) { _, _ -> redirectToDefaultAppSettings() }.setNegativeButton(
					android.R.string.cancel, null
				).create()
			}
			// The dialog is created only with an attached activity and shown only while the
			// fragment is added.
			if (isAdded && dialog != null) {
				dialog.show()
			}
		}
	}
	
	/**
	 * Opens the most specific settings screen that resolves on this device, trying each candidate
	 * in turn and returning after the first launch; Settings.ACTION_SETTINGS is last.
	 */
	fun redirectToDefaultAppSettings() {
		try {
			// Nothing to do when this app is already the default dialer
			if ((activity?.getSystemService(
					Context.TELECOM_SERVICE
				) as TelecomManager).defaultDialerPackage == activity?.packageName
			) {
				return
			}
			// With no package manager every resolveActivity check is skipped and the flow ends at
			// the general settings screen.
			val pm: PackageManager? = activity?.packageManager
			// Prepare Intent based on manufacturer
			val intent: Intent = when {
				// Vendor is matched by substring of Build.MANUFACTURER, lowercased with
				// Locale.ROOT so the device locale cannot change the match. Unmatched makers start
				// from Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS.
				Build.MANUFACTURER.lowercase(Locale.ROOT).contains("samsung") -> {
					Intent().setComponent(
						ComponentName(
							"com.android.settings", "com.android.settings.applications.DefaultAppSettings"
						)
					)
				}
				
				Build.MANUFACTURER.lowercase(Locale.ROOT).contains("xiaomi") -> {
					Intent("miui.intent.action.MIUI_DEFAULT_APP_SETTINGS").apply {
						addCategory(Intent.CATEGORY_DEFAULT)
					}
				}
				
				// Branches are tested top to bottom, so a maker string containing two matched
				// names takes the earlier branch.
				Build.MANUFACTURER.lowercase(Locale.ROOT).contains("oppo") || Build.MANUFACTURER.lowercase(
					Locale.ROOT
				)
					.contains("realme") -> {
					Intent().setComponent(
						ComponentName(
							"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"
						)
					)
				}
				
				Build.MANUFACTURER.lowercase(Locale.ROOT).contains("vivo") || Build.MANUFACTURER.lowercase(
					Locale.ROOT
				)
					.contains("iqoo") -> {
					Intent().setComponent(
						ComponentName(
							"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.DefaultAppListActivity"
						)
					)
				}
				
				Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei") || Build.MANUFACTURER.lowercase(
					Locale.ROOT
				)
					.contains("honor") -> {
					// Huawei and Honor use the same settings component as the Samsung branch.
					Intent().setComponent(
						ComponentName(
							"com.android.settings", "com.android.settings.applications.DefaultAppSettings"
						)
					)
				}
				
				else -> {
					Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
				}
			}
			
			// Try the manufacturer specific screen first
			if (pm != null) {
				// resolveActivity lets a missing vendor screen fall through to the next candidate
				// instead of throwing ActivityNotFoundException.
				if (intent.resolveActivity(pm) != null) {
					startActivity(intent)
					return
				}
			}
			
			// Generic default apps settings
			val fallback1 = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
			if (pm != null) {
				if (fallback1.resolveActivity(pm) != null) {
					startActivity(fallback1)
					return
				}
			}
			
			// These literal strings are the values of TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
			// and its package-name extra.
			val fallback3 = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").apply {
				putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", activity?.packageName)
			}
			if (pm != null) {
				if (fallback3.resolveActivity(pm) != null) {
					startActivity(fallback3)
					return
				}
			}
			
			// On Android 10+, try the default apps settings again
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Repeats the generic default-apps screen, which was already tried above, so when
				// it did not resolve there it does not resolve here either.
				val roleIntent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
				if (pm != null) {
					if (roleIntent.resolveActivity(pm) != null) {
						startActivity(roleIntent)
						return
					}
				}
			}
			
			// App details settings
			val appDetails = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
				// With no attached activity the URI becomes package:null and does not name this
				// app.
				data = Uri.parse("package:${activity?.packageName}")
			}
			if (pm != null) {
				if (appDetails.resolveActivity(pm) != null) {
					startActivity(appDetails)
					return
				}
			}
			
			// Last fallback
			startActivity(Intent(Settings.ACTION_SETTINGS))
		} catch (e: Exception) {
			// Any failure along the way, including a missing TelecomManager, ends at the general
			// settings screen.
			e.printStackTrace()
			startActivity(Intent(Settings.ACTION_SETTINGS))
		}
	}
	
	/**
	 * Quits only the loader created by the latest initViews run.
	 */
	override fun onDestroyView() {
		// Each view makes its own name loader, so its worker thread ends with the view.
		mAsyncContactNameLoader?.quit()
		super.onDestroyView()
	}

	/**
	 * touchListener stays null until initViews runs, so before that nothing is attached.
	 */
	override fun onResume() {
		super.onResume()
		// The swipe listener is attached on each resume, replacing any earlier attachment.
		touchListener?.let {
			(binding.recyclerviewCallLog as RecyclerView).removeOnItemTouchListener(it)
			(binding.recyclerviewCallLog as RecyclerView).addOnItemTouchListener(it)
		}
	}
	
	override fun onLoaderResetComplete(loader: Loader<Cursor>) {
	}
	
	@SuppressLint("Range")
	override fun onLoadFinishedComplete(cursor: Cursor?) {
		recentList.clear()
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					val number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
					val date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))
					val phoneAccountHandle = FunctionHelper.composePhoneAccountHandle(
                        cursor.getString(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME)),
                        cursor.getString(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID)),
					)
					val numberLabel =
						cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL))
					val callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))
					val id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID))
					// Only the last entry is compared, so calls from the same number separated by
					// any other call stay in separate entries.
					if (recentList.isNotEmpty()) {
						if (recentList.lastOrNull()?.number == number && (recentList.lastOrNull()?.callType == callType && recentList.lastOrNull()?.phoneAccountHandle == phoneAccountHandle)) {
							// The ID list is changed in place; the assignment back stores the same
							// list.
							val s = recentList.last()?.ids
							s?.add(id)
							recentList.last()?.ids = s
						} else {
							recentList.add(
								RecentModel(
									number, date, phoneAccountHandle, numberLabel, callType, arrayListOf(id)
								)
							)
						}
					} else {
						recentList.add(
							RecentModel(
								number, date, phoneAccountHandle, numberLabel, callType, arrayListOf(id)
							)
						)
					}
				} while (cursor.moveToNext())
				// The trailing null follows only a non-empty load; an empty or null cursor leaves
				// recentList empty and shows the no-history layout.
				recentList.add(null)
				(binding.recyclerviewCallLog as RecyclerView).visibility = View.VISIBLE
				(binding.noRecentHistoryLayout as LinearLayout).visibility = View.GONE
				mRecentAdapter?.notifyDataSetChanged()
			} else {
				(binding.recyclerviewCallLog as RecyclerView).visibility = View.GONE
				(binding.noRecentHistoryLayout as LinearLayout).visibility = View.VISIBLE
			}
		} else {
			(binding.recyclerviewCallLog as RecyclerView).visibility = View.GONE
			(binding.noRecentHistoryLayout as LinearLayout).visibility = View.VISIBLE
		}
	}
	
	/**
	 * Only NUMBER, DATE, TYPE, _ID, the two phone account columns and CACHED_NUMBER_LABEL are read
	 * back in onLoadFinishedComplete.
	 */
	override fun getProjection(): Array<String> {
		return arrayOf(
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
	}
	
	override fun getSelection(): String? {
		// All gives no filter; Missed gives "type= ?", filled by getSelectionArgs with MISSED_TYPE
		// as a string.
		return if (callTypeIsAll) null else CallLog.Calls.TYPE + "= ?"
	}
	
	override fun getSelectionArgs(): Array<String>? {
		return if (callTypeIsAll) null else arrayOf<String>(CallLog.Calls.MISSED_TYPE.toString())
	}
	
	override fun getSortOrder(): String {
		return CallLog.Calls.DEFAULT_SORT_ORDER
	}
	
	override fun getContentUri(): Uri? {
		// Appends a limit query parameter, so the provider returns at most 120 rows, and so at
		// most 120 calls are grouped.
		return CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "120")
			.build()
	}
	
	/**
	 * Deletes one call log row per _ID; a null list does nothing, and a failure stops the loop
	 * with a toast, keeping deletes already made.
	 */
	fun onContactDeleteClicked(list: ArrayList<String>?) {
		try {
			list?.iterator()?.forEach {
				activity?.contentResolver?.delete(
					CallLog.Calls.CONTENT_URI, "${CallLog.Calls._ID} = ?", arrayOf(it)
				)
			}
		} catch (e: Exception) {
			Toast.makeText(
				activity, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT
			).show()
		}
	}

	/**
	 * The list's footer: opens the full call history.
	 */
	fun onShowMoreClicked() {
		// Nothing is launched while the fragment is detached.
		activity?.let { startActivity(Intent(it, RecentFullHistoryActivity::class.java)) }
	}
}
