package com.dorrario.hd.themes.pro

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams

/** Marks a connection started again from the billing error dialog's Refresh button. */
const val BILLING_REFRESH = 1

/**
 * Billing connection of [ProActivity]: once connected, purchasing is enabled and the owned
 * subscriptions are looked up (an empty answer queries the plans); a failed setup shows the
 * billing error dialog.
 */
class BillingConnectionListener(private val activity: ProActivity, private val requestCode: Int) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            activity.readyToPurchase = true
            activity.billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                ProActivityBillingListener(activity)
            )
        } else {
            activity.runOnUiThread { activity.showBillingErrorDialog() }
        }
    }

    override fun onBillingServiceDisconnected() {}
}
