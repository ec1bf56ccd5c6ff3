package callbacks

/**
 * Written for call_info.TempActivity: both PermissionX dialogs of its contacts request. They are the
 * fake caller screen's, with the same texts, so that class serves here under this name.
 */
typealias PermissionListener = com.dorrario.hd.themes.fake_call.PermissionCallbacks
