package com.dorrario.hd.themes.pro

import android.database.Cursor
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.GmsRpc
import java.util.concurrent.ScheduledExecutorService

/**
 * classId chooses what apply and create return. The other callbacks do nothing.
 */
class ProActivityCallbacks(private val classId: Int) : OnApplyWindowInsetsListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener, TabLayoutMediator.TabConfigurationStrategy,
    PurchasesUpdatedListener, TransportScheduleCallback, SQLiteEventStore.Function,
    TextInputLayout.LengthCounter, ComponentFactory, Deferred.DeferredHandler, OnFailureListener,
    Transformer {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // This inset type mask is passed to getInsets, and the combined insets become the view's
        // padding.
        val types = 519
        val f: Insets = insets.mImpl.getInsets(types)
        v.setPadding(f.left, f.top, f.right, f.bottom)
        // The incoming insets are returned unchanged rather than consumed.
        return insets
    }

    /**
     * A consent update failure is ignored, with nothing shown or retried.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
    }

    override fun onConfigureTab(tab: TabLayout.Tab) {
    }

    /**
     * Purchase updates delivered to this listener are ignored.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
    }

    override fun onSchedule(exception: java.lang.Exception?) {
    }

    /**
     * For classId 14 the input must be a Cursor, and the result is true when it has at least one
     * row. Any other id requires a CrashlyticsReport. A wrong input type throws
     * ClassCastException.
     */
    override fun apply(i: Any?): Any {
        var z: Any
        when (this.classId) {
            14 -> {
                z = (i as Cursor).count > 0
            }

            else -> {
                z = DataTransportCrashlyticsReportSender.`$r8$lambda$attPQxgaGsTF0cmNu7MI4T0zqoY`(i as CrashlyticsReport)
            }
        }
        return z
    }

    /**
     * For ids 22, 23 and 24 this returns the background, blocking and lite scheduled executors,
     * and for 25 the UI executor. Any id without its own branch falls through to the final
     * transport branch.
     */
    override fun create(gms: GmsRpc): Any {
        var uiExecutor: Any
        when (this.classId) {
            20 -> {
                uiExecutor = AbtRegistrar.`$r8$lambda$Mk35yxpgQSsOkasBmzsGbDeDYDs`(gms)
            }

            22 -> {
                val value = ExecutorsRegistrar.BG_EXECUTOR
                // Throws ClassCastException if the stored executor is not a
                // ScheduledExecutorService.
                uiExecutor = value.get() as ScheduledExecutorService
            }

            23 -> {
                val value = ExecutorsRegistrar.BLOCKING_EXECUTOR
                uiExecutor = value.get() as ScheduledExecutorService
            }

            24 -> {
                val value = ExecutorsRegistrar.LITE_EXECUTOR
                uiExecutor = value.get() as ScheduledExecutorService
            }

            25 -> {
                uiExecutor = UiExecutor.INSTANCE
            }

            28 -> {
                uiExecutor = TransportRegistrar.`$r8$lambda$QkqDNTnBQvxCK9qVVo8puvSQXG0`(gms)
            }

            else -> {
                uiExecutor = TransportRegistrar.`$r8$lambda$Q9p8Nf35Faci7Q8zAMPraOdCTJ0`(gms)
            }
        }
        return uiExecutor
    }

    override fun handle(provider: Provider<*>) {

    }

    /**
     * Every failure is forwarded to FirebaseCrashlytics, and nothing else happens here.
     */
    override fun onFailure(exception: java.lang.Exception) {
       FirebaseCrashlytics.`$r8$lambda$QD_dTaW8Z49RrTUw_cFPwY_G4sA`(exception)
    }
}
