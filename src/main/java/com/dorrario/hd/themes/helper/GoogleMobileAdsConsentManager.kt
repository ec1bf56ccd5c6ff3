package com.dorrario.hd.themes.helper

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * The Google Mobile Ads SDK provides the User Messaging Platform (Google's IAB Certified consent
 * management platform) as one solution to capture consent for users in GDPR impacted countries.
 * This is an example and you can choose another consent management platform to capture consent.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /** Interface definition for a callback to be invoked when consent gathering is complete. */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    /** Helper variable to determine if the app can request ads. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Helper method to call the UMP SDK methods to request consent information and load/show a
     * consent form if necessary.
     */
    fun gatherConsent(
        activity: Activity?,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // With a null activity nothing is requested and the listener is never called.
        if (activity != null) {
            // The debug geography makes the consent request behave as if the user were in the EEA.
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build()
            // Set tag for under age of consent. false means users are not under age
            // of consent.
            val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build()



            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    // Runs only after the consent info update succeeds; a form is shown only when
                    // consent is required, and the listener gets null on success.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity
                    ) { loadAndShowError ->
                        onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                    }
                },
                { requestConsentError -> onConsentGatheringCompleteListener.consentGatheringComplete(
                    requestConsentError
                )

                })
        }
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * The volatile read skips the lock once the instance exists; the second check inside the
         * lock stops two threads from each building one. Only the first caller's context is used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
