package com.dorrario.hd.themes.call_screen

import com.dorrario.hd.themes.R
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Text for both permission dialogs comes from the activity's resources. The Ok and Cancel labels
 * are shared.
 */
class CallscreenPermissionCallbacks(
    private val activity: CallscreenActivity
) : ExplainReasonCallback, ForwardToSettingsCallback {

    /**
     * Shows why the denied permissions are needed, using the phone description text.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {

        scope.showRequestReasonDialog(
            deniedList,
            activity.getString(R.string.phone_description),
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel)
        )
    }

    /**
     * Asks the user to grant the still-denied permissions from system settings.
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
