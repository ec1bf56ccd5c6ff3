/*
 * Gathers the main screen's permission and billing callbacks in one object that forwards
 * everything to the activity. The two PermissionX hooks show an explanation dialog and a
 * go-to-settings dialog for the denied permissions. onResult then reacts to the final outcome.
 * onQueryPurchasesResponse turns the queried purchases into the activity's pro flag and the stored
 * payload, and starts acknowledgement for any purchase that is not yet acknowledged.
 */
package com.dorrario.hd.themes.main

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.new_intro.IntroOverlayPermissionActivity
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

class MainActivityPermissionCallbacks(private val mainActivity: MainActivity) : ExplainReasonCallback,
    ForwardToSettingsCallback, RequestCallback, PurchasesResponseListener {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            mainActivity.getString(R.string.all_permission_explanation),
            mainActivity.getString(R.string.allow), mainActivity.getString(R.string.cancel)
        )
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList, mainActivity.getString(R.string.allow_all_permission_from_setting),
            mainActivity.getString(R.string.allow), mainActivity.getString(R.string.cancel)
        )
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // An empty list clears the payload. That lets case 4 of MainActivityAction preload ads
        // again, and the call-back screen is switched back on.
        if (purchases.isEmpty()) {
            mainActivity.isProUser = false
            Preferences.setPayload(mainActivity.applicationContext, null)
            Preferences.setCallBackScreenEnable(mainActivity.applicationContext, true)
        } else {
            for (purchase: Purchase in purchases) {
                // Pending or unspecified purchases are skipped, so they neither grant pro status
                // nor change the payload.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Here pro status and the payload are not set. That follow-up is left to
                    // MainActivityCallbacks with id 1, which receives this purchase once
                    // acknowledgement finishes.
                    if (!purchase.isAcknowledged) {
                        val purchaseToken = purchase.purchaseToken
                            ?: throw IllegalArgumentException("Purchase token must be set")
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                        // With a null billingClient, no acknowledgement is sent and no callback
                        // runs.
                        mainActivity.billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            MainActivityCallbacks(1, mainActivity, purchase)
                        )
                    } else {
                        // With several acknowledged purchases, each one overwrites the payload, so
                        // the last one in the list wins.
                        Preferences.setPayload(
                            mainActivity.applicationContext,
                            purchase.purchaseToken
                        )
                        mainActivity.isProUser = true
                    }
                }
            }
        }
    }

    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Only a full grant schedules the background job, opens tabs and shows the showcase. A
        // partial grant only logs the decline event.
        if (allGranted) {
            JobSchedulerHelper.scheduleBackgroundJob(mainActivity.applicationContext)
            // When analytics is null, the event is silently dropped.
            mainActivity.firebaseAnalytics?.let { analytics ->
                val bundle = Bundle()
                bundle.putString("accept_all_permission", "true")
                analytics.logEvent("accept_all_permission", bundle)
            }


            // The overlay intro screen opens only when the app lacks overlay permission and is
            // also not the default dialer. Either one being true skips it.
            if (!Settings.canDrawOverlays(mainActivity.applicationContext) && !FunctionHelper.isDefaultDialer(
                    mainActivity.applicationContext
                )
            ) {
                val intent = Intent(
                    mainActivity.applicationContext,
                    IntroOverlayPermissionActivity::class.java
                )
                intent.putExtra("needFinish", false)
                mainActivity.startActivity(intent)

            }


            // These run right after startActivity, without waiting for the intro screen to return.
            mainActivity.doTabSelection()
            mainActivity.displayShowCaseView()
        } else {
            mainActivity.firebaseAnalytics?.let { analytics ->
                val bundle = Bundle()
                bundle.putString("decline_all_permission", "true")
                analytics.logEvent("decline_all_permission", bundle)
            }
        }
    }
}
