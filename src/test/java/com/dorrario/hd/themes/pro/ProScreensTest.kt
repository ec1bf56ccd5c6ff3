package com.dorrario.hd.themes.pro

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.faqs.FAQsActivity
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProScreensTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun purchase(state: Int) = Purchase(
        """{"orderId":"o1","packageName":"${context.packageName}","productId":"subscription_1_month","purchaseTime":1,""" +
            """"purchaseState":$state,"purchaseToken":"token-1","acknowledged":true,"developerPayload":"paid-1"}""",
        "signature"
    )

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    // the upsell screen opens with its close icon; billing answers unpaid, so Purchase starts nothing
    // and every pro gate stays closed
    @Test
    fun upsellScreenStaysUnpaidWhenBillingAnswersUnpaid() {
        val activity = Robolectric.buildActivity(
            ProV1Activity::class.java, Intent(context, ProV1Activity::class.java).putExtra("isFromSetting", false)
        ).also { screens.add(it) }.setup().get()
        idle()
        assertEquals(View.VISIBLE, activity.binding.imageClose.visibility)
        assertEquals(View.GONE, activity.binding.backLayout.visibility)
        val features = activity.binding.recyclerViewProFeature
        assertTrue(features.adapter!!.itemCount > 1 && features.childCount > 1)

        activity.binding.buttonPurchase.performClick()
        idle()
        assertFalse(activity.readyToPurchase)
        assertNull(Preferences.getPayload(context))
    }

    // a purchase the store reports as bought is stored as the app does (its developer payload) and
    // the restart dialog shows; a pending one stores nothing; a failed update clears the stored purchase
    @Test
    fun boughtPurchaseIsStoredPendingIsNotAndFailureClears() {
        val activity = Robolectric.buildActivity(ProV1Activity::class.java).also { screens.add(it) }.setup().get()
        val listener = activity.purchaseUpdateListener

        listener.onPurchasesUpdated(ok(), listOf(purchase(4)))
        idle()
        assertNull(Preferences.getPayload(context))

        listener.onPurchasesUpdated(ok(), listOf(purchase(0)))
        idle()
        assertEquals("paid-1", Preferences.getPayload(context))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.restart_app), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)

        listener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null
        )
        assertNull(Preferences.getPayload(context))
    }

    // a new purchase whose acknowledgement succeeds is stored and the restart dialog shows (it is not
    // sent to be acknowledged again); a failed acknowledgement stores nothing
    @Test
    fun acknowledgedPurchaseIsStored() {
        val activity = Robolectric.buildActivity(ProV1Activity::class.java).also { screens.add(it) }.setup().get()
        val bought = Purchase(purchase(0).originalJson.replace("\"acknowledged\":true", "\"acknowledged\":false"), "signature")
        MainActivityCallbacks(15, activity, bought)
            .onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build())
        assertNull(Preferences.getPayload(context))
        MainActivityCallbacks(15, activity, bought).onAcknowledgePurchaseResponse(ok())
        idle()
        assertEquals("paid-1", Preferences.getPayload(context))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    // the three-plan screen reports the billing error with Refresh and Exit (Exit closes it),
    // and its help link opens the FAQ screen, which lists every question with its answer
    @Test
    fun plansScreenReportsBillingErrorAndHelpOpensFaq() {
        val controller = Robolectric.buildActivity(ProActivity::class.java).also { screens.add(it) }.setup()
        val activity = controller.get()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.exit), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)

        // the help link lies below the feature pager and the plans, not on top of them
        val help = IntArray(2).also { activity.binding.textHelp.getLocationInWindow(it) }[1]
        val plans = IntArray(2).also { activity.binding.cardYearly.getLocationInWindow(it) }[1]
        assertTrue(activity.binding.viewPager.height > 0 && plans > activity.binding.viewPager.height && help > plans)
        activity.binding.textHelp.performClick()
        val faqIntent = shadowOf(activity).nextStartedActivity
        assertEquals(FAQsActivity::class.java.name, faqIntent.component!!.className)
        MobileAds.fillForTests = true
        val faqs = Robolectric.buildActivity(FAQsActivity::class.java, faqIntent).also { screens.add(it) }.setup().get()
        idle()
        MobileAds.fillForTests = false
        val questions = faqs.resources.getStringArray(R.array.faq_questions)
        assertEquals(questions.size * 2, faqs.binding.layoutFaqs.childCount)
        // its native ad fills the slot
        assertEquals(View.VISIBLE, faqs.binding.adLayoutNativeSmall.nativeAdView.visibility)

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
