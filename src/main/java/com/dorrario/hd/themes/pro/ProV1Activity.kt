package com.dorrario.hd.themes.pro

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.datastore.core.`DataStoreImpl$data$1$3`
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.extractor.DolbyVisionConfig
import androidx.room.concurrent.FileLock
import androidx.transition.`Transition$1`
import androidx.work.impl.AutoMigration_19_20
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.zzdw
import com.androidnetworking.core.Core
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityProV1Binding
import com.dorrario.hd.themes.faqs.FAQsActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.`MainActivity$$ExternalSyntheticLambda12`
import com.dorrario.hd.themes.pro.adapter.FeatureAdapter
import com.google.android.gms.internal.play_billing.zzbj
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.time.InstantParseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProV1Activity : AppCompatActivity() {
    lateinit var binding: ActivityProV1Binding

    var billingClient: BillingClientImpl? = null

    var readyToPurchase = false
    var selectedProductDetails: ProductDetails? = null
    var isFromSetting: Boolean = true


    val purchaseUpdateListener: PurchasesUpdatedListener = object : PurchasesUpdatedListener,
        ProductDetailsResponseListener,
        PurchasesResponseListener {
        override fun onProductDetailsResponse(
            billingResult: BillingResult,
            list: FileLock
        ) {

            val responseCode = billingResult.zza

            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if ((list.lockFilename as List<ProductDetails>).isNotEmpty()) {
                        lifecycleScope.launch(
                            Dispatchers.Main,
                            block = `DataStoreImpl$data$1$3`(this@ProV1Activity, list, null, 13)
                                    as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
        }

        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            list: List<Purchase>?
        ) {
            if (billingResult.zza == BillingClient.BillingResponseCode.OK &&
                list != null
            ) {
                for (purchase in list) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        subscribeSuccess(purchase)
                    }
                }
            } else {
                Preferences.setPayload(this@ProV1Activity.applicationContext, null)
                Preferences.setCallBackScreenEnable(applicationContext, true)
            }
        }

        override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            list: List<Purchase>
        ) {
            if (list.isNotEmpty()) {
                list.forEach {
                    lifecycleScope.launch(Dispatchers.Main) {
                        subscribeSuccess(it)
                    }
                }
            } else {
                val querySubscription = zzdw(27, false)
                val product = InstantParseResult.Failure()
                    .apply {
                        error = "subscription_1_month"
                        input = BillingClient.ProductType.SUBS
                    }
                    .build()

                querySubscription.setProductList(listOf(product))
                if (querySubscription.zza == null) {
                    throw IllegalArgumentException("Product list must be set to a non empty list.")
                }

                billingClient?.queryProductDetailsAsync(Core(querySubscription), this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityProV1Binding.inflate(layoutInflater)
        setContentView(binding.root)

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

        binding.buttonPurchase.setOnClickListener {
            if (readyToPurchase) {
                selectedProductDetails?.let { proDetail ->
                    val offerId = proDetail.zzj
                        ?.get(0)?.zzc ?: return@let
                    billingClient
                        ?.let {
                            // billing flow params builder
                            val billingFlowParams = FileLock(9, false)
                            billingFlowParams.lockChannel = `Transition$1`(15)

                            // product details params builder
                            val productDetailsParams = FileLock(10, false)
                            productDetailsParams.lockChannel = proDetail
                            proDetail.oneTimePurchaseOfferDetails?.zzd?.let { oneTimeOfferToken ->
                                productDetailsParams.lockFilename = oneTimeOfferToken
                            }
                            if (TextUtils.isEmpty(offerId)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            productDetailsParams.lockFilename = offerId
                            zzbj.zzc(
                                productDetailsParams.lockChannel,
                                "ProductDetails is required for constructing ProductDetailsParams."
                            )

                            val productDetailsParamsList =
                                listOf(BillingFlowParams.ProductDetailsParams(productDetailsParams))
                            billingFlowParams.lockFilename = ArrayList(productDetailsParamsList)

                            it.launchBillingFlow(this, billingFlowParams.build())
                        }
                }
            }
        }

        billingClient = EmojiCompat.CompatInternal19(this)
            .apply {
                mMetadataRepo = purchaseUpdateListener
                mProcessor = AutoMigration_19_20(0)
            }
            .build()

        billingClient?.startConnection(Core(this, 24))
    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }

    private fun subscribeSuccess(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        ) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = DolbyVisionConfig()
                acknowledgePurchaseParams.codecs = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    `MainActivity$$ExternalSyntheticLambda12`(15, this, purchase)
                )
            } else {
                // grant entitlement to the user and enable features
                lifecycleScope.launch(Dispatchers.Main) { showSuccessDialog(purchase) }
            }
        }
    }

    private fun showSuccessDialog(purchase: Purchase) {
        Preferences.setPayload(this@ProV1Activity.applicationContext, purchase.zzc.optString("developerPayload"))
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme).apply {
            val alertParams = zza as AlertController.AlertParams
            alertParams.mTitle = getString(R.string.congratulations)
            alertParams.mCancelable = false
            alertParams.mMessage = getString(R.string.become_premium_success_description)
            setPositiveButton(getString(R.string.restart_app)) { dialog, _ ->
                dialog.dismiss()
                try {
                    val packageManager = packageManager
                    val intent =
                        packageManager.getLaunchIntentForPackage(packageName)
                    val componentName = intent?.component
                    val mainIntent = Intent.makeRestartActivityTask(componentName)
                    startActivity(mainIntent)
                    Runtime.getRuntime().exit(0)
                } catch (ignored: Exception) {
                    finish()
                }

            }

            if (!this@ProV1Activity.isFinishing) {
                show()
            }
        }
    }
}
