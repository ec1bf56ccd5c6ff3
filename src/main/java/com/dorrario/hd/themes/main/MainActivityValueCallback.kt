/*
 * Callback that receives one value whose meaning depends on the id. Id 0 expects an AppUpdateInfo
 * when the update state is rechecked, id 1 expects an Int count of unread missed calls, and any
 * other id expects a nullable AppUpdateInfo from an availability check. Each branch casts the
 * value to the type its id expects, so the caller must pair id and value type or the cast throws.
 * The update branches act through the activity's appUpdateManager and appUpdatedListener, and the
 * count branch updates the badge views in the activity's binding.
 */
package com.dorrario.hd.themes.main

import android.content.IntentSender
import android.view.View
import com.dorrario.hd.themes.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class MainActivityValueCallback(val activity: MainActivity, val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val info = value as AppUpdateInfo
                // The update has been downloaded
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    // A finished download is reported to the user through the activity's snackbar
                    // before the in-progress check below runs.
                    activity.popupSnackBarForCompleteUpdate()
                }
                try {
                    // An update flow was already started
                    if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && activity.appUpdateManager != null) {
                        // Resumes the immediate update flow, passing 1991 as the request code that
                        // the result comes back with.
                        activity.appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 1991)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val count = value as Int
                // Badge rule: 0 or less hides the badge and clears its text, 1 to 99 shows the
                // number, and above 99 shows the ninety_nine_plus string; for example, 150 shows
                // that string while 42 shows "42".
                if (count >= 1) {
                    if (count > 99) {
                        activity.binding.layoutUnreadMissedCallCount.visibility = View.VISIBLE
                        activity.binding.textUnreadMissedCallCount.visibility = View.VISIBLE
                        activity.binding.textUnreadMissedCallCount.text =
                            activity.getString(R.string.ninety_nine_plus)
                    } else {
                        activity.binding.layoutUnreadMissedCallCount.visibility = View.VISIBLE
                        activity.binding.textUnreadMissedCallCount.visibility = View.VISIBLE
                        activity.binding.textUnreadMissedCallCount.text = count.toString()
                    }
                } else {
                    activity.binding.layoutUnreadMissedCallCount.visibility = View.GONE
                    activity.binding.textUnreadMissedCallCount.visibility = View.GONE
                    activity.binding.textUnreadMissedCallCount.text = ""
                }
            }
            else -> {
                val info = value as AppUpdateInfo?
                // An update is available
                if (!activity.isFinishing && info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        var updateType: Int? = null
                        // Prefer a flexible update (type 0), fall back to an immediate one (type 1)
                        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            updateType = 0
                        } else if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            updateType = 1
                        }
                        // Only updateType 0 starts a flow here, so an info allowing only the
                        // immediate type shows nothing.
                        if (updateType != null && updateType == 0) {
                            val listener = activity.appUpdatedListener
                            if (listener != null) {
                                // The listener is registered before the flow starts so that it
                                // receives the install state changes of the flexible update.
                                activity.appUpdateManager?.registerListener(listener)
                                if (activity.appUpdateManager != null) {
                                    activity.appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(true).build(), 1991)
                                }
                            }
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
