/*
 * Turns Google Play Billing callbacks for ProActivity into work on its plan screen. When a
 * purchase query comes back, each existing purchase goes to activity.handleSubscribeSuccess; if
 * there are none, details for the three subscriptions are requested, and that response fills the
 * plan cards through productDetailsSuccess. A successful purchase update also goes to
 * handleSubscribeSuccess, while any other update clears the stored payload and turns the callback
 * screen back on. UI work is launched in activity.lifecycleScope on Dispatchers.Main, so views are
 * touched on the main thread.
 */
package com.dorrario.hd.themes.pro

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.dorrario.hd.themes.helper.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProActivityBillingListener(private val activity: ProActivity) : PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // Only an OK response with at least one product reaches the UI. This also guarantees that
        // productDetailsSuccess can read productDetailsList[0].
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isNotEmpty()) {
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
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // One coroutine is launched per purchase, so two purchases call
                // handleSubscribeSuccess twice.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.handleSubscribeSuccess(purchase)
                }
            }
        } else {
            // A non-OK code (such as a cancel or an error), or an OK code with a null list, lands
            // here.
            Preferences.setPayload(activity.applicationContext, null)
            Preferences.setCallBackScreenEnable(activity.applicationContext, true)
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // Only the list size picks the branch. Any purchase is handled, and none leads to the
        // product query.
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.handleSubscribeSuccess(purchase)
                }
            }
        } else {
            // Builder of the product details query for the three subscriptions
            val queryParams = QueryProductDetailsParams.newBuilder().setProductList(
                listOf("sub_1_month", "sub_6_months", "sub_1_year").map {
                    // "subs" is the Billing Library's product type for subscriptions.
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("subs").build()
                }
            ).build()
            // If billingClient is null, no query is made and the cards stay unfilled. A fresh
            // listener receives the response in onProductDetailsResponse.
            activity.billingClient?.queryProductDetailsAsync(
                queryParams, ProActivityBillingListener(activity)
            )
        }
    }
}

/**
 * Fills the three plan cards with the queried plans (period and price of each plan's first
 * pricing phase), makes each card select its plan, and selects the first plan.
 */
fun productDetailsSuccess(activity: ProActivity, productDetailsList: List<ProductDetails>) {
    val binding = activity.binding
    // The loading placeholder is hidden once real plans are available.
    binding.shimmerLayout.visibility = android.view.View.GONE
    for (productDetails in productDetailsList) {
        // If a product has no offer or phase, this is null, and both the period and the price text
        // are set to null.
        val phase = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
        // Any id other than the first two falls to the yearly card, for example "sub_1_year".
        val (card, time, price) = when (productDetails.productId) {
            "sub_1_month" -> Triple(binding.cardMonthly, binding.textTimeMonthly, binding.textPriceMonthly)
            "sub_6_months" -> Triple(binding.cardSixMonthly, binding.textTimeSixMonthly, binding.textPriceSixMonthly)
            else -> Triple(binding.cardYearly, binding.textTimeYearly, binding.textPriceYearly)
        }
        time.text = phase?.billingPeriod?.let {
            with(com.dorrario.hd.themes.helper.FunctionHelper) { it.getHumanReadableNewSubscriptionString(activity) }
        }
        price.text = phase?.formattedPrice
        // The card's listener selects this plan. That listener behaves the same for every classId.
        card.setOnClickListener(ProActivitySubscriptionClickListener(activity, productDetails, 0))
    }
    // The first entry of the returned list is selected, whatever its id.
    activity.selectSubscription(productDetailsList[0])
}
