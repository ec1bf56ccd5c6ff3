/*
 * Builds the help list from two parallel string arrays, then decides whether to request a native
 * ad. onCreate inflates the binding, hands window insets to ProActivityCallbacks(0), fills
 * layoutFaqs with a question view followed by its answer view for each index, and ties the app bar
 * offset to the toolbar title. The ad request waits on MobileSDKInitializer. The shown ad is kept
 * in admobNativeAdView so that a later ad, or onDestroy, can release it.
 */
package com.dorrario.hd.themes.faqs

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityFaqsBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.pro.ProActivityCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.textview.MaterialTextView
import kotlin.math.abs

/**
 * Help screen: each question of R.array.faq_questions with its answer from R.array.faq_answers,
 * under a collapsing title, with the small native ad of "n_help" for users without a purchase.
 */
class FAQsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any listener that reads it is registered.
     */
    lateinit var binding: ActivityFaqsBinding

    /**
     * The ad currently drawn in the slot, or null; the field lets it be destroyed when replaced or
     * when the activity ends.
     */
    var admobNativeAdView: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFaqsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, ProActivityCallbacks(0))
        binding.backLayout.setOnClickListener { finish() }

        val questions = resources.getStringArray(R.array.faq_questions)
        val answers = resources.getStringArray(R.array.faq_answers)
        // answers is indexed with the question's index, so it needs at least as many entries as
        // questions; any extra answers are never shown. Five questions give ten children,
        // alternating question and answer.
        for (i in questions.indices) {
            // Inflated against layoutFaqs for its layout params but not attached, so the two
            // addView calls below fix the order.
            val question = layoutInflater.inflate(R.layout.item_faq_question, binding.layoutFaqs, false) as MaterialTextView
            question.text = questions[i]
            val answer = layoutInflater.inflate(R.layout.item_faq_answer, binding.layoutFaqs, false) as MaterialTextView
            answer.text = answers[i]
            binding.layoutFaqs.addView(question)
            binding.layoutFaqs.addView(answer)
        }

        // The title and its line show once the app bar is fully collapsed.
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
            // verticalOffset runs from 0 down to -totalScrollRange: with a range of 200, an offset
            // of -200 shows the title, and -150 hides it.
            binding.toolbarTitle.visibility = if (collapsed) View.VISIBLE else View.GONE
            binding.viewBottomLine.visibility = if (collapsed) View.VISIBLE else View.GONE
        }

        val unitId = Preferences.getAdmobAdJsonV5(this)?.nHelp
        // With a stored payload, or no n_help id (no ad JSON, or an empty id), the slot is hidden
        // and no request is made; the shimmer never starts.
        if (Preferences.getPayload(applicationContext) != null || unitId.isNullOrEmpty()) {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
            return
        }
        // Started before the SDK wait, so the placeholder animates during initialisation too.
        binding.adLayoutNativeSmall.shimmerFrameLayout.startShimmer()
        MobileSDKInitializer.runAfterInit(applicationContext) {
            AdLoader.Builder(this, unitId)
                .forNativeAd { nativeAd ->
                    if (isDestroyed) {
                        nativeAd.destroy()
                        return@forNativeAd
                    }
                    // Destroys any earlier ad before the new one replaces it, so at most one is
                    // held.
                    admobNativeAdView?.destroy()
                    admobNativeAdView = nativeAd
                    Admobv5Connection.show(nativeAd, binding.adLayoutNativeSmall)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Failure leaves no placeholder: the shimmer stops and the whole slot
                        // collapses.
                        binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                        binding.adLayoutNativeSmall.root.visibility = View.GONE
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    override fun onDestroy() {
        // Clearing the field after destroy keeps the ad from being destroyed twice.
        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super.onDestroy()
    }
}
