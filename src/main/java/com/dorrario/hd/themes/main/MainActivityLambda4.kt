package com.dorrario.hd.themes.main

import android.util.Log
import android.view.View
import com.android.billingclient.api.QueryPurchasesParams
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.zzm
import com.google.android.play.core.appupdate.zzr
import com.google.android.play.core.install.InstallException

/**
 * The click action depends on classId. Id 2 completes an in-app update, and every other id
 * switches a tab, with any id outside 0 to 4 selecting settings.
 */
class MainActivityLambda4(
    private val mainActivity: MainActivity,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            // Tab switches are ignored unless the app is the default dialer or holds the required
            // permissions.
            0 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectKeyPadTab()
            }

            1 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectContactsTab()
            }

            2 -> {
                // Completes the downloaded in-app update through the update service
                val appUpdateManager = mainActivity.appUpdateManager
                // With no update manager the click does nothing.
                if (appUpdateManager != null) {
                    val updateService = appUpdateManager.zza
                    val packageName = appUpdateManager.zzc.packageName
                    val serviceConnection = updateService.zza
                    // Without a service connection there is nothing to post to. The error is
                    // logged only when the PlayCore tag allows level 6 (Log.ERROR).
                    if (serviceConnection == null) {
                        val logger = zzr.zzb
                        val formatArgs = arrayOf<Any>(-9)
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", QueryPurchasesParams.zzf(logger.zza, "onError(%d)", formatArgs))
                        }
                        Tasks.forException<Void>(InstallException(-9))
                    } else {
                        zzr.zzb.zzd("completeUpdate(%s)", packageName)
                        val source = TaskCompletionSource<Void>()
                        // The update call for this package is wrapped in a second task that is
                        // posted through the service connection. Both share one completion source.
                        val completeUpdateTask = zzm(updateService, source, source, packageName, 1)
                        val postedTask = zzm(serviceConnection, source, source, completeUpdateTask, 2)
                        serviceConnection.zzc().post(postedTask)
                        source.task
                    }
                }
            }

            3 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectRecentTab()
            }

            4 -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectFavouriteTab()
            }

            else -> if (FunctionHelper.isDefaultDialer(mainActivity.applicationContext) || FunctionHelper.haveRequiredPermissions(
                    mainActivity.applicationContext
                )
            ) {
                mainActivity.selectSettingTab()
            }
        }
    }
}
