package com.dorrario.hd.themes.pro

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A function to show purchase success dialog.
 *
 * @receiver [ProActivity] the Pro/Premium screen.
 * @param purchase [Purchase] class to represent a purchase.
 */
fun ProActivity.showPurchaseSuccessDialog(purchase: Purchase) {
    Preferences.setPayload(applicationContext, JSONObject(purchase.originalJson).optString("developerPayload"))

    val alertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
    alertDialogBuilder.setTitle(getString(R.string.congratulations))
    alertDialogBuilder.setCancelable(false)
    alertDialogBuilder.setMessage(getString(R.string.become_premium_success_description))
    // 0: restart the app
    alertDialogBuilder.setPositiveButton(getString(R.string.restart_app),
        ProActivityDialogClickListener(this,
            0
        ))

    if (!isFinishing) {
        alertDialogBuilder.show()
    }
}

/**
 * A function to handle purchase success.
 *
 * @receiver [ProActivity] the Pro/Premium screen.
 * @param purchase [Purchase] class to represent a purchase.
 */
fun ProActivity.handleSubscribeSuccess(purchase: Purchase) {
    if ((purchase.purchaseState == Purchase.PurchaseState.PURCHASED)) {
        if (purchase.isAcknowledged) {
            lifecycleScope.launch(Dispatchers.Main) {
                showPurchaseSuccessDialog(purchase)
            }
        } else {
            val ackPurchase = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient?.acknowledgePurchase(ackPurchase) {
                showPurchaseSuccessDialog(purchase)
            }
        }
    }
}
