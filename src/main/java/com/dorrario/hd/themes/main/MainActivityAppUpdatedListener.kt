package com.dorrario.hd.themes.main

import com.google.android.play.core.install.zza

/**
 * Only install statuses 11 and 4 are handled, and any other status is ignored.
 */
class MainActivityAppUpdatedListener(private val mainActivity: MainActivity) {
    fun onStateUpdate(state: zza) {
        val installStatus = state.zza
        // 11: update downloaded, ask the user to restart
        if (installStatus == 11) {
            mainActivity.popupSnackBarForCompleteUpdate()
            return
        }
        // 4: update installed, stop listening for state changes
        if (installStatus == 4) {
            val appUpdateManager = mainActivity.appUpdateManager
            if (appUpdateManager != null) {
                // The manager is locked first and then its listener registry. Removing this
                // listener ends further state callbacks.
                synchronized(appUpdateManager) {
                    val listenerRegistry = appUpdateManager.zzb
                    synchronized(listenerRegistry) {
                        listenerRegistry.zza.zzd("unregisterListener")
                        listenerRegistry.zzb.remove(this)
                        listenerRegistry.zze()
                    }
                }
                return
            }
        }
    }
}
