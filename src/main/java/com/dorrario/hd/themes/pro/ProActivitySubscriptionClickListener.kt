/*
 * Selects the plan this listener was built with in ProActivity. All three classId branches make
 * the same selectSubscription call, so the result is the same for any classId.
 * productDetailsSuccess attaches one of these listeners to each plan card.
 */
package com.dorrario.hd.themes.pro

import android.view.View
import com.android.billingclient.api.ProductDetails

class ProActivitySubscriptionClickListener(
    private val activity: ProActivity, productDetails: ProductDetails,
    private var classId: Int
) : View.OnClickListener {

    private var productDetails: ProductDetails

    init {
        this.productDetails = productDetails
    }

    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                activity.selectSubscription(productDetails)
            }

            1 -> {
                activity.selectSubscription(productDetails)
            }

            else -> {
                activity.selectSubscription(productDetails)
            }
        }
    }

}
