/*
 * Runs a paid-subscription screen: a feature slider that a Timer advances, three plan cards that
 * selectSubscription highlights, and a purchase button that starts the Play Billing flow. The
 * slider, the insets handling and the app bar tint are set up in onCreate, and the billing client
 * is built and connected last. A purchase needs selectedProductDetails, which selectSubscription
 * sets, and readyToPurchase, which this class only reads. onDestroy cancels the timer before it
 * ends the billing connection.
 */
package com.dorrario.hd.themes.pro

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityProBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.pro.adapter.FeatureSlidePagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Timer
import java.util.TimerTask

class ProActivity : AppCompatActivity() {
    lateinit var binding: ActivityProBinding
    /**
     * Index of the slider page the timer last showed; only the timer tick changes it, and it wraps
     * by the adapter's item count.
     */
    var currentPage = 0

    /**
     * Null until the end of onCreate, so every use goes through a safe call.
     */
    var billingClient: BillingClient? = null
    /**
     * Kept so onDestroy can cancel the repeating task.
     */
    private var slidingTimer: Timer? = null

    /**
     * The plan the purchase button buys; null until selectSubscription runs.
     */
    var selectedProductDetails: ProductDetails? = null
    /**
     * The purchase button does nothing while this is false, even if a plan is selected.
     */
    var readyToPurchase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityProBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // put content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // Returning CONSUMED stops the insets from being passed on to child views, so they are
            // not padded a second time.
            WindowInsetsCompat.CONSUMED
        }

        // The help link opens the FAQ screen.
        binding.textHelp.setOnClickListener(ProActivityClickListener(this, 0))

        // The slider and its timer are set up only if the activity is not already finishing, so no
        // timer is started for a closing screen.
        if (!isFinishing) {
            binding.viewPager.adapter = FeatureSlidePagerAdapter(this)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

            // Advances the feature slider every 4.5 seconds
            val timer = Timer(false).also { slidingTimer = it }
            // The TimerTask runs on the timer's own thread, so the page change is posted with
            // runOnUiThread. The first tick comes 4.5 s after start. With 3 slides and currentPage
            // 2, (2 + 1) % 3 gives 0, so the slider wraps back to the first page.
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            val count = binding.viewPager.adapter?.itemCount ?: 0
                            // Skipping an empty or missing adapter avoids a modulo by zero.
                            if (count > 0) {
                                currentPage = (currentPage + 1) % count
                                binding.viewPager.currentItem = currentPage
                            }
                        }
                    }
                }, 4500L, 4500L
            )

        }

        binding.backLayout.setOnClickListener { finish() }

        binding.buttonPurchase.setOnClickListener {
            val productDetails = selectedProductDetails
            if (readyToPurchase && productDetails != null)
                // The offer token comes from the product's offer list. For "sub_1_month" it uses
                // the second entry (index 1), which needs at least two offers. Every other id uses
                // the first entry. The !! throws if the product has no subscription offers.
                billingClient?.launchBillingFlow(
                    this,
                    BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams
                                    .newBuilder()
                                    .setProductDetails(
                                        productDetails
                                    )
                                    .setOfferToken(
                                        if (productDetails.productId == "sub_1_month")
                                            productDetails.subscriptionOfferDetails!![1].offerToken
                                        else
                                            productDetails.subscriptionOfferDetails!![0].offerToken
                                    )
                                    .build()
                            )
                        )
                        .build()
                )
        }

        // verticalOffset is 0 when the bar is fully expanded and goes negative as it collapses. It
        // is scaled by density before the comparison. For example, at density 2.0 an offset of -30
        // gives -60, which counts as collapsed.
        binding.appbarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            // Collapsed once the app bar has scrolled more than 60 px
            val isCollapsed =
                verticalOffset * resources.displayMetrics.density <= (-60f)
            val isDarkTheme =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

            // The gradient shows only in night mode while the bar is expanded. In every other case
            // the background is cleared.
            if (!isCollapsed && isDarkTheme)
                binding.appbarLayout.setBackgroundResource(R.drawable.background_gradient)
            else
                binding.appbarLayout.background = null
        }

        // Purchase results from this client go to ProActivityBillingListener. Pending purchases
        // are allowed for one-time products.
        billingClient = BillingClient
            .newBuilder(this)
            .setListener(ProActivityBillingListener(this))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // The connection is made asynchronously, and its outcome is delivered to
        // BillingConnectionListener.
        billingClient?.startConnection(BillingConnectionListener(this, 0))
    }

    override fun onDestroy() {
        // The timer is cancelled first so that no further tick posts a page change after destroy.
        // The billing connection is released afterwards.
        slidingTimer?.cancel()
        super.onDestroy()

        billingClient?.endConnection()
    }

    /**
     * Records the chosen plan for the purchase button, fills the cancel-anytime text from the
     * plan's pricing, then restyles the three cards to mark it as selected.
     */
    fun selectSubscription(productDetails: ProductDetails) {
        selectedProductDetails = productDetails

        // The first pricing phase of the first offer supplies both the price and the billing
        // period used in the description.
        val firstPricingPhase =
            productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
        binding.textCancelSubscription.text = getString(R.string.cancel_anytime_subscription_description).format(
            "${productDetails.oneTimePurchaseOfferDetails?.formattedPrice} ${firstPricingPhase?.formattedPrice}",
            firstPricingPhase?.billingPeriod?.let {
                // Play Billing reports billingPeriod as an ISO 8601 duration such as "P1M". The
                // FunctionHelper extension turns it into display text.
                with(FunctionHelper) { it.getHumanReadableNewSubscriptionString(applicationContext) }
            }
        )

        // Each branch gives the chosen card a 2-wide accent stroke, an accent-alpha body, white
        // header text on an accent header and a visible check image, and resets the other two
        // cards. A product id other than these three changes the description text but leaves all
        // card styling as it was.
        when (productDetails.productId) {
            "sub_1_month" -> {
                binding.cardMonthly.strokeWidth = 2
                binding.cardSixMonthly.strokeWidth = 0
                binding.cardYearly.strokeWidth = 0

                binding.cardMonthly.setStrokeColor(ColorStateList.valueOf(getColor(R.color.colorAccent)))
                binding.cardSixMonthly.setStrokeColor(null)
                binding.cardYearly.setStrokeColor(null)

                binding.layoutMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.layoutSixMonthly.setBackgroundColor(getColor(R.color.card_color))
                binding.layoutYearly.setBackgroundColor(getColor(R.color.card_color))

                binding.textHeaderMonthly.setTextColor(getColor(R.color.white))
                binding.textHeaderSixMonthly.setTextColor(getColor(R.color.colorAccent))
                binding.textHeaderYearly.setTextColor(getColor(R.color.colorAccent))

                binding.textHeaderMonthly.setBackgroundColor(getColor(R.color.colorAccent))
                binding.textHeaderSixMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.textHeaderYearly.setBackgroundColor(getColor(R.color.colorAccentAlpha))

                binding.imageSelectedMonthly.visibility = View.VISIBLE
                binding.imageSelectedSixMonthly.visibility = View.GONE
                binding.imageSelectedYearly.visibility = View.GONE
            }
            "sub_6_months" -> {
                binding.cardMonthly.strokeWidth = 0
                binding.cardSixMonthly.strokeWidth = 2
                binding.cardYearly.strokeWidth = 0

                binding.cardMonthly.setStrokeColor(null)
                binding.cardSixMonthly.setStrokeColor(ColorStateList.valueOf(getColor(R.color.colorAccent)))
                binding.cardYearly.setStrokeColor(null)

                binding.layoutMonthly.setBackgroundColor(getColor(R.color.card_color))
                binding.layoutSixMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.layoutYearly.setBackgroundColor(getColor(R.color.card_color))

                binding.textHeaderMonthly.setTextColor(getColor(R.color.colorAccent))
                binding.textHeaderSixMonthly.setTextColor(getColor(R.color.white))
                binding.textHeaderYearly.setTextColor(getColor(R.color.colorAccent))

                binding.textHeaderMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.textHeaderSixMonthly.setBackgroundColor(getColor(R.color.colorAccent))
                binding.textHeaderYearly.setBackgroundColor(getColor(R.color.colorAccentAlpha))

                binding.imageSelectedMonthly.visibility = View.GONE
                binding.imageSelectedSixMonthly.visibility = View.VISIBLE
                binding.imageSelectedYearly.visibility = View.GONE
            }
            "sub_1_year" -> {
                binding.cardMonthly.strokeWidth = 0
                binding.cardSixMonthly.strokeWidth = 0
                binding.cardYearly.strokeWidth = 2

                binding.cardMonthly.setStrokeColor(null)
                binding.cardSixMonthly.setStrokeColor(null)
                binding.cardYearly.setStrokeColor(ColorStateList.valueOf(getColor(R.color.colorAccent)))

                binding.layoutMonthly.setBackgroundColor(getColor(R.color.card_color))
                binding.layoutSixMonthly.setBackgroundColor(getColor(R.color.card_color))
                binding.layoutYearly.setBackgroundColor(getColor(R.color.colorAccentAlpha))

                binding.textHeaderMonthly.setTextColor(getColor(R.color.colorAccent))
                binding.textHeaderSixMonthly.setTextColor(getColor(R.color.colorAccent))
                binding.textHeaderYearly.setTextColor(getColor(R.color.white))

                binding.textHeaderMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.textHeaderSixMonthly.setBackgroundColor(getColor(R.color.colorAccentAlpha))
                binding.textHeaderYearly.setBackgroundColor(getColor(R.color.colorAccent))

                binding.imageSelectedMonthly.visibility = View.GONE
                binding.imageSelectedSixMonthly.visibility = View.GONE
                binding.imageSelectedYearly.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When invoked, closes the screen if the billing result is OK and ignores the purchase list.
     * The client built in onCreate is given ProActivityBillingListener, not this property.
     */
    val purchaseUpdateListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, _ ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            this.finish()
    }

}
