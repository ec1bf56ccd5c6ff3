package com.dorrario.hd.themes.main

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Only the downloaded and installed statuses are handled, and any other status is ignored.
 */
class MainActivityAppUpdatedListener(private val mainActivity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        // Update downloaded, ask the user to restart
        if (installStatus == InstallStatus.DOWNLOADED) {
            mainActivity.popupSnackBarForCompleteUpdate()
            return
        }
        // Update installed, stop listening for state changes
        if (installStatus == InstallStatus.INSTALLED) {
            // Removing this listener ends further state callbacks.
            mainActivity.appUpdateManager.unregisterListener(this)
        }
    }
}
