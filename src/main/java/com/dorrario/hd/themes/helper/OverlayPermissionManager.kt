package com.dorrario.hd.themes.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system screen where the user lets the app draw over other apps; the result comes back
 * to the activity under request code [REQUEST_CODE].
 */
class OverlayPermissionManager(private val activity: Activity) {
    fun requestOverlay() {
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)),
            REQUEST_CODE
        )
    }

    companion object {
        const val REQUEST_CODE = 100
    }
}
