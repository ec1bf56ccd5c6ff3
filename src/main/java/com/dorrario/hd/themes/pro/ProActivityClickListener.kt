/*
 * Handles clicks on ProActivity buttons, with classId choosing the action: 0 opens FAQsActivity, 1
 * finishes the activity, and any other value launches the Play purchase flow for
 * activity.selectedProductDetails. The purchase path needs readyToPurchase to be true, a selected
 * product, a subscription offer with a token, and a non-null billingClient. If any of these is
 * missing, the click does nothing. The purchase result is reported to the billing client's
 * PurchasesUpdatedListener, not back here.
 */
package com.dorrario.hd.themes.pro

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.dorrario.hd.themes.faqs.FAQsActivity

class ProActivityClickListener(
    private val activity: ProActivity, classId: Int
) : View.OnClickListener {

    /**
     * Set once in init and never changed, so each listener instance always performs the same
     * action.
     */
    private var classId = 0

    init {
        this.classId = classId
    }

    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                activity.startActivity(
                    Intent(
                        activity.applicationContext, FAQsActivity::class.java
                    )
                )
            }

            1 -> {
                activity.finish()
            }

            else -> {
                // The purchase button ignores clicks until the activity has marked billing as
                // ready.
                if (activity.readyToPurchase) {
                    val selectedProductDetail = activity.selectedProductDetails
                    if (selectedProductDetail != null) {
                        val subscriptionDetailsList = selectedProductDetail.subscriptionOfferDetails
                        if (subscriptionDetailsList != null) {
                            // The first offer is used, which is the same offer whose first pricing
                            // phase the plan cards display.
                            val subscriptionOfferDetails =
                                subscriptionDetailsList[0] as ProductDetails.SubscriptionOfferDetails?
                            if (subscriptionOfferDetails != null) {
                                val offerToken = subscriptionOfferDetails.offerToken

                                if (offerToken != null) {
                                    val billingClient = activity.billingClient
                                    if (billingClient != null) {
                                        // An empty token throws IllegalArgumentException instead
                                        // of launching the flow.
                                        if (TextUtils.isEmpty(offerToken)) {
                                            throw IllegalArgumentException("offerToken can not be empty")
                                        }
                                        val productDetailsParamsList = listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(selectedProductDetail)
                                                .setOfferToken(offerToken)
                                                .build()
                                        )
                                        // The flow always carries exactly one product params entry.
                                        val billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build()
                                        // This opens the Play purchase sheet on top of the
                                        // activity.
                                        billingClient.launchBillingFlow(activity, billingFlowParams)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
