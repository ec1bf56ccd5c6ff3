package com.dorrario.hd.themes.pro

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Small callbacks that do the same for every classId: pad a view by the system bars, and ignore
 * the rest.
 */
class ProActivityCallbacks(private val classId: Int) : OnApplyWindowInsetsListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener, TabLayoutMediator.TabConfigurationStrategy,
    PurchasesUpdatedListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The system bars' insets become the view's padding.
        val f: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(f.left, f.top, f.right, f.bottom)
        // The incoming insets are returned unchanged rather than consumed.
        return insets
    }

    /**
     * A consent update failure is ignored, with nothing shown or retried.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    /**
     * Purchase updates delivered to this listener are ignored.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
    }
}
