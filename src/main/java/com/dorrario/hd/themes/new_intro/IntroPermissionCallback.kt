/*
 * Handles the outcome of the onboarding permission request for IntroActivity. Whatever is granted,
 * it logs an analytics event and moves the user on. When all permissions are granted it also
 * schedules the background job. The same object can serve as a Task success listener that records
 * isShowAd in preferences.
 */
package com.dorrario.hd.themes.new_intro

import android.content.Context
import android.os.Bundle

import androidx.core.content.edit

import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.preference
import com.google.android.gms.tasks.OnSuccessListener
import com.permissionx.guolindev.callback.RequestCallback

internal class IntroPermissionCallback(
    private val context: Context,
    private val isShowAd: Boolean
) : RequestCallback, OnSuccessListener<Void?> {

    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        (context as IntroActivity).apply {
            if (allGranted) {
                JobSchedulerHelper.scheduleBackgroundJob(applicationContext)
                firebaseAnalytics?.let {
                    it.logEvent(
                        "accept_all_permission",
                        Bundle().apply { putString("accept_all_permission", "true") }
                    )
                }
            } else {
                firebaseAnalytics?.let {
                    it.logEvent(
                        "decline_all_permission",
                        Bundle().apply { putString("decline_all_permission", "true") }
                    )
                }
            }
            // Redirects even when permissions are denied, so the user never gets stuck on the
            // intro screen. The interstitial is shown afterwards only if one is loaded and
            // isShowAd is true.
            redirectUser()
            if (isShowAd) {
                interstitialAdmob?.show(this)
            }
        }
    }

    override fun onSuccess(unused: Void?) {
        // Stores the isShowAd flag given at construction under proxy_retention, using the
        // preference extension on Context.
        context.preference.edit { putBoolean("proxy_retention", isShowAd) }
    }
}
