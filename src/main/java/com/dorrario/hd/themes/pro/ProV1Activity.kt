/*
 * Shows a subscription paywall and runs Google Play Billing for one monthly subscription. onCreate
 * builds a BillingClient whose listener is a single object handling three callbacks. Once the
 * connection is set up, owned subscriptions are queried. Each owned subscription goes to
 * subscribeSuccess; with none, the plan's details are fetched and stored, which lets the purchase
 * button launch the billing flow. Acknowledged purchases show a success dialog that stores the
 * payload in Preferences and restarts the app, and onDestroy ends the connection.
 */
package com.dorrario.hd.themes.pro

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.dorrario.hd.themes.faqs.FAQsActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.pro.adapter.FeatureAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProV1Activity : AppCompatActivity() {
    lateinit var binding: ActivityProV1Binding

    /**
     * Built in onCreate and ended in onDestroy; every use goes through ?., so nothing runs while
     * it is null.
     */
    var billingClient: BillingClient? = null

    /**
     * Turns true only after product details arrive; until then the purchase button does nothing.
     */
    var readyToPurchase = false
    /**
     * The first product returned by the details query; its first subscription offer supplies the
     * offer token.
     */
    var selectedProductDetails: ProductDetails? = null
    /**
     * Stays true unless the launching intent carries the extra; it chooses between the back layout
     * and the close icon.
     */
    var isFromSetting: Boolean = true


    /**
     * One object plays all three listener roles, so the restore query can hand itself on as the
     * receiver of the details query.
     */
    val purchaseUpdateListener: PurchasesUpdatedListener = object : PurchasesUpdatedListener,
        ProductDetailsResponseListener,
        PurchasesResponseListener {
        override fun onProductDetailsResponse(
            billingResult: BillingResult,
            list: List<ProductDetails>
        ) {

            val responseCode = billingResult.responseCode

            // Any code other than OK is ignored and leaves readyToPurchase false.
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (list.isNotEmpty()) {
                        // Both fields are written on the main thread, the same thread where the
                        // click handler reads them.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The plan is ready to buy once its details are known.
                            selectedProductDetails = list[0]
                            readyToPurchase = true
                        }
                    }
                }
            }
        }

        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            list: List<Purchase>?
        ) {
            // An error or cancel code, or OK with a null list, falls through to the else branch.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                list != null
            ) {
                for (purchase in list) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        subscribeSuccess(purchase)
                    }
                }
            } else {
                // The stored payload is cleared and the callback screen flag is set to true.
                Preferences.setPayload(this@ProV1Activity.applicationContext, null)
                Preferences.setCallBackScreenEnable(applicationContext, true)
            }
        }

        override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            list: List<Purchase>
        ) {
            // The response code is not checked, so an empty list leads to the details query
            // whatever the result was.
            if (list.isNotEmpty()) {
                list.forEach {
                    lifecycleScope.launch(Dispatchers.Main) {
                        subscribeSuccess(it)
                    }
                }
            } else {
                // Only this one product ID is requested, so list[0] in onProductDetailsResponse is
                // this plan.
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("subscription_1_month")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                val querySubscription = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()

                // Passing this routes the result to onProductDetailsResponse above.
                billingClient?.queryProductDetailsAsync(querySubscription, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityProV1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The insets are returned unchanged and no padding is applied to the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            insets
        }

        binding.textHelp.setOnClickListener {
            val intent = Intent(applicationContext, FAQsActivity::class.java)
            startActivity(intent)
        }

        if (intent.hasExtra("isFromSetting")) {
            isFromSetting = intent.getBooleanExtra("isFromSetting", true)
        }

        if (!this.isFinishing) {
            binding.recyclerViewProFeature.adapter = FeatureAdapter()
        }

        if (isFromSetting){
            binding.backLayout.visibility = View.VISIBLE
            binding.imageClose.visibility = View.GONE
        } else {
            binding.backLayout.visibility = View.GONE
            binding.imageClose.visibility = View.VISIBLE
        }

        binding.backLayout.setOnClickListener {
            finish()
        }

        binding.imageClose.setOnClickListener {
            finish()
        }

        // Launches the flow with the stored product and the token of its first offer.
        binding.buttonPurchase.setOnClickListener {
            if (readyToPurchase) {
                selectedProductDetails?.let { proDetail ->
                    val offerId = proDetail.subscriptionOfferDetails
                        ?.get(0)?.offerToken ?: return@let
                    billingClient
                        ?.let {
                            // An empty token throws IllegalArgumentException out of the click
                            // handler.
                            if (TextUtils.isEmpty(offerId)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(proDetail)
                                .setOfferToken(offerId)
                                .build()
                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(listOf(productDetailsParams))
                                .build()

                            it.launchBillingFlow(this, billingFlowParams)
                        }
                }
            }
        }

        // Pending purchases are enabled for one-time products only.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // Once connected, the purchases already owned are looked up (restore); with none, the plan's
        // details are queried so it can be bought.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Asks only for subscriptions; the cast selects the PurchasesResponseListener
                    // role of the shared listener.
                    billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        purchaseUpdateListener as PurchasesResponseListener
                    )
                }
            }

            // A disconnect is not retried, so later queries or flows go to a client that is not
            // connected.
            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }

    private fun subscribeSuccess(purchase: Purchase) {
        // Purchases in any other state, such as pending, get no handling here and no dialog.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        ) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The purchase and this activity are passed to MainActivityCallbacks as the
                // acknowledge response listener.
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    MainActivityCallbacks(15, this, purchase)
                )
            } else {
                // grant entitlement to the user and enable features
                lifecycleScope.launch(Dispatchers.Main) { showSuccessDialog(purchase) }
            }
        }
    }

    fun showSuccessDialog(purchase: Purchase) {
        // The payload is read from the purchase's raw JSON; optString gives an empty string when
        // the key is absent.
        Preferences.setPayload(this@ProV1Activity.applicationContext, org.json.JSONObject(purchase.originalJson).optString("developerPayload"))
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme).apply {
            setTitle(getString(R.string.congratulations))
            // The dialog cannot be dismissed by back or outside taps, so the user has to press
            // restart.
            setCancelable(false)
            setMessage(getString(R.string.become_premium_success_description))
            setPositiveButton(getString(R.string.restart_app)) { dialog, _ ->
                dialog.dismiss()
                try {
                    val packageManager = packageManager
                    // This may return null, which makes componentName null as well.
                    val intent =
                        packageManager.getLaunchIntentForPackage(packageName)
                    val componentName = intent?.component
                    val mainIntent = Intent.makeRestartActivityTask(componentName)
                    startActivity(mainIntent)
                    // The relaunch task is started first, then the process exits, so the app
                    // starts again in a new process.
                    Runtime.getRuntime().exit(0)
                } catch (ignored: Exception) {
                    finish()
                }

            }

            // A finishing activity shows no dialog, but the payload has already been stored.
            if (!this@ProV1Activity.isFinishing) {
                show()
            }
        }
    }
}
