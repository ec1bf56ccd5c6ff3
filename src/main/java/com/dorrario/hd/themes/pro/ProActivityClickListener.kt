package com.dorrario.hd.themes.pro

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.room.concurrent.FileLock
import androidx.transition.`Transition$1`
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.dorrario.hd.themes.faqs.FAQsActivity
import com.google.android.gms.internal.play_billing.zzbj

/**
 * classId 0 opens the FAQs, 1 closes the activity, and any other id starts the purchase flow for
 * the selected subscription.
 */
class ProActivityClickListener(
    private val activity: ProActivity, classId: Int
) : View.OnClickListener {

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
                // If any step is missing, the click returns silently with no message. This covers
                // not being ready, no selection, no offer list, a null first offer, no token, or
                // no client.
                if (activity.readyToPurchase) {
                    val selectedProductDetail = activity.selectedProductDetails
                    if (selectedProductDetail != null) {
                        val subscriptionDetailsList = selectedProductDetail.zzj
                        if (subscriptionDetailsList != null) {
                            // Only the first subscription offer is used. An empty list throws
                            // IndexOutOfBoundsException.
                            val subscriptionOfferDetails =
                                subscriptionDetailsList[0] as ProductDetails.SubscriptionOfferDetails?
                            if (subscriptionOfferDetails != null) {
                                val offerToken = subscriptionOfferDetails.zzc

                                if (offerToken != null) {
                                    val billingClient = activity.billingClient
                                    if (billingClient != null) {
                                        // Builders of the billing flow params and of the product details params
                                        val paramsUpdate = FileLock(9, false)
                                        paramsUpdate.lockChannel = `Transition$1`(15)
                                        val builder = FileLock(10, false)
                                        builder.lockChannel = selectedProductDetail
                                        val oneTimeOffer = selectedProductDetail.oneTimePurchaseOfferDetails
                                        if (oneTimeOffer != null) {
                                            val oneTimeOfferToken = oneTimeOffer.zzd
                                            if (oneTimeOfferToken != null) {
                                                builder.lockFilename = oneTimeOfferToken
                                            }
                                        }
                                        // An empty offer token aborts with
                                        // IllegalArgumentException before any billing UI appears.
                                        if (TextUtils.isEmpty(offerToken)) {
                                            throw IllegalArgumentException("offerToken can not be empty")
                                        }
                                        builder.lockFilename = offerToken
                                        // Fails with the given message if no product details were
                                        // set on the builder.
                                        zzbj.zzc(
                                            builder.lockChannel as ProductDetails,
                                            "ProductDetails is required for constructing ProductDetailsParams."
                                        )
                                        val productDetailsParamsList =
                                            listOf(BillingFlowParams.ProductDetailsParams(builder))
                                        // The flow always carries exactly one product params
                                        // entry, copied into a new ArrayList.
                                        paramsUpdate.lockFilename = ArrayList(productDetailsParamsList)
                                        val billingFlowParams = paramsUpdate.build()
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
