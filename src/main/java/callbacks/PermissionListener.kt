package callbacks

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_info.TempActivity
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Written for call_info.TempActivity: both PermissionX dialogs of its contacts request, with the
 * same texts as the call info screen's.
 */
class PermissionListener(private val activity: TempActivity) : ExplainReasonCallback, ForwardToSettingsCallback {

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            activity.getString(R.string.contacts_description),
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel)
        )
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            activity.getString(R.string.allow_all_permission_from_setting),
            activity.getString(R.string.ok),
            activity.getString(R.string.cancel)
        )
    }
}
