/*
 * Handles the PermissionX callbacks for the permission slide: it shows a reason dialog for denied
 * permissions, a dialog that sends the user to settings for permanently denied ones, and logs an
 * analytics event when every requested permission is granted. Each hook checks that the fragment
 * is still added before it reads strings or its activity.
 */
package com.dorrario.hd.themes.on_board.fragments

import androidx.core.os.bundleOf
import com.dorrario.hd.themes.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

class PermissionCallbacks(private val fragPermission: OnBoardSlidePermission) :
    ExplainReasonCallback, ForwardToSettingsCallback, RequestCallback {
    /**
     * deniedList holds the permissions PermissionX is about to explain; they are passed to the
     * dialog so OK can ask for them again.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>) {
        if (fragPermission.isAdded) {
            val message = fragPermission.getString(R.string.all_permission_description)
            scope.showRequestReasonDialog(
                deniedList,
                message,
                fragPermission.getString(R.string.ok),
                fragPermission.getString(R.string.cancel)
            )
        }
    }

    /**
     * Called for permissions the system will no longer prompt for, so the dialog offers the app
     * settings page instead.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: MutableList<String>) {
        if (fragPermission.isAdded) {
            val message = fragPermission.getString(R.string.allow_all_permission_from_setting)
            scope.showForwardToSettingsDialog(
                deniedList,
                message,
                fragPermission.getString(R.string.ok),
                fragPermission.getString(R.string.cancel)
            )
        }
    }
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        // Only a full grant is logged; a partial grant does nothing here, and leaving the slide is
        // still governed by isPolicyRespected.
        if (fragPermission.isAdded) {
            if (allGranted) {
                fragPermission.activity.run {
                    this?.let { it1 ->
                        FirebaseAnalytics.getInstance(it1)
                    }
                }?.logEvent("accept_all_permission", bundleOf("accept_all_permission" to "true"))
            }
        }
    }
}
