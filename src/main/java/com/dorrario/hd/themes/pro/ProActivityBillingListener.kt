package com.dorrario.hd.themes.pro

import androidx.lifecycle.lifecycleScope
import androidx.room.concurrent.FileLock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.zzdw
import com.androidnetworking.core.Core
import com.dorrario.hd.themes.helper.Preferences
import kotlin.time.InstantParseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One listener serves the product-details, purchase-update and purchase-query callbacks for the
 * given ProActivity.
 */
class ProActivityBillingListener(private val activity: ProActivity) : PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: FileLock
    ) {
        // Only an OK response with a non-empty list reaches productDetailsSuccess. Any other
        // result is dropped without notice.
        if (billingResult.zza == BillingClient.BillingResponseCode.OK) {
            // lockFilename holds the returned product details list
            if ((productDetailsList.lockFilename as List<*>).isNotEmpty()) {
                // Runs on Main within the activity's lifecycle scope, so the work is cancelled if
                // the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    productDetailsSuccess(activity, productDetailsList)
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.zza == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase gets its own coroutine and its own subscribeSuccess call.
            for (purchase in purchases) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    subscribeSuccess(purchase, activity)
                }
            }
        } else {
            // A non-OK result or a null list clears the stored payload and re-enables the callback
            // screen, for example after the user cancels.
            Preferences.setPayload(activity.applicationContext, null)
            Preferences.setCallBackScreenEnable(activity.applicationContext, true)
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // billingResult is not checked here. A non-empty list is processed as purchases, and an
        // empty one triggers a query for the three subscription products.
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    subscribeSuccess(purchase, activity)
                }
            }
        } else {
            // Builder of the product details query for the three subscriptions
            val paramsBuilder = zzdw(27, false)
            paramsBuilder.setProductList(
                listOf(
                    InstantParseResult.Failure().apply {
                        error = "sub_1_month"
                        input = "subs"
                    }.build(),
                    InstantParseResult.Failure().apply {
                        error = "sub_6_months"
                        input = "subs"
                    }.build(),
                    InstantParseResult.Failure().apply {
                        error = "sub_1_year"
                        input = "subs"
                    }.build()
                )
            )
            // Fails fast with IllegalArgumentException when no product list was stored, before the
            // query params are built.
            if (paramsBuilder.zza == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val queryParams = Core(paramsBuilder)
            // Nothing is queried when billingClient is null. The response goes to a new listener
            // bound to the same activity.
            activity.billingClient?.queryProductDetailsAsync(
                queryParams, ProActivityBillingListener(activity)
            )
        }
    }
}
