package com.dorrario.hd.themes.fake_call

import android.app.Activity
import com.dorrario.hd.themes.R
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * One class serves as both PermissionX callbacks, so both dialogs use the activity's strings. The
 * fake caller's screen and the second after-call screen (call_info.TempActivity) ask through it.
 */
class PermissionCallbacks(private val activity: Activity) : ExplainReasonCallback, ForwardToSettingsCallback {

    /**
     * This explains why the contacts permissions are needed, for those denied without "don't ask
     * again".
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            activity.getString(R.string.contacts_description),
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel)
        )
    }

    /**
     * For permissions that are permanently denied, this offers to open the app settings instead.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            activity.getString(R.string.allow_all_permission_from_setting),
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel)
        )
    }
}
