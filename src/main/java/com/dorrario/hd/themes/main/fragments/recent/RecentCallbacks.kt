/*
 * Callbacks for the recents screen's permission requests and row swipes, all acting through one
 * RecentFragment. PermissionX calls onExplainReason or onForwardToSettings to show its own dialog
 * with the screen's strings, then onResult, which builds the list only when every requested
 * permission was granted. The swipe listener deletes all call log rows behind the swiped entry.
 * Each callback first checks that the fragment is attached, because getString and requireActivity
 * fail on a detached fragment.
 */
package com.dorrario.hd.themes.main.fragments.recent

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CallLog
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.listeners.RecyclerTouchListener
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Open so initViews can pass an anonymous subclass as the swipe listener; every instance holds
 * only the fragment reference, so the three instances built for one PermissionX request share no
 * other state.
 */
open class RecentCallbacks(private val fragment: RecentFragment) : ExplainReasonCallback,
	ForwardToSettingsCallback, RequestCallback, RecyclerTouchListener.OnSwipeOptionsClickListener {
	
	override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
		if (fragment.isAdded) {
			val message = fragment.getString(R.string.all_permission_description)
			val positiveText = fragment.getString(R.string.ok)
			val negativeText = fragment.getString(R.string.cancel)
			scope.showRequestReasonDialog(
				deniedList, message, positiveText, negativeText
			)
		}
	}
	
	override fun onForwardToSettings(scope: ForwardScope, deniedList: MutableList<String>) {
		if (fragment.isAdded) {
			val message = fragment.getString(R.string.allow_all_permission_from_setting)
			val positiveText = fragment.getString(R.string.ok)
			val negativeText = fragment.getString(R.string.cancel)
			scope.showForwardToSettingsDialog(
				deniedList, message, positiveText, negativeText
			)
		}
	}
	
	override fun onResult(
		allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>
	) {
		// A partial grant does nothing here, so the permission layout stays visible until the user
		// grants everything.
		if (fragment.isAdded && allGranted) {
			fragment.initViews()
		}
	}
	
	override fun onSwipeOptionClicked(viewID: Int, position: Int) {
		// rowBG is the one swipe option view registered in initViews; clicks reported for any
		// other view ID are ignored.
		if (viewID == R.id.rowBG) {
			if (fragment.isAdded) {
				try {
					val hasCallLogPermission =
						ContextCompat.checkSelfPermission(
							fragment.requireActivity(), Manifest.permission.WRITE_CALL_LOG
						)
					// Deleting from the call log needs WRITE_CALL_LOG, so without it the user gets
					// a toast and no delete is tried.
					if (hasCallLogPermission != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(
							fragment.activity,
							fragment.getString(R.string.this_feature_not_available),
							Toast.LENGTH_SHORT
						).show()
						return
					}
					// position indexes the fragment's recentList; a grouped entry carries one ID
					// per call, e.g. three missed calls in a row give three deletes of one row
					// each, matched on _ID.
					val s = fragment.recentList[position]?.ids
					s?.iterator()?.forEach {
						fragment.activity?.contentResolver?.delete(
							CallLog.Calls.CONTENT_URI, "${CallLog.Calls._ID} = ?", arrayOf(it)
						)
					}
				} catch (e: Exception) {
					// Any failure, such as a SecurityException from the provider or a position
					// past the end of the list, ends in the same toast; deletes already made stay
					// made.
					Toast.makeText(
						fragment.activity,
						fragment.getString(R.string.this_feature_not_available),
						Toast.LENGTH_SHORT
					).show()
					e.printStackTrace()
				}
			}
		}
	}
}
