/*
 * Runs the onboarding permission screen. On create it does three things. It loads a banner and an
 * interstitial ad once the mobile ads SDK is ready, which is skipped when a payload is stored. It
 * turns the privacy-policy phrase into a link. It shows a group only for each permission set that
 * is still missing. Tapping the card, button, info card or title runs askPermissionFlow, which
 * asks for phone permissions, plus notifications on Android 13+, through PermissionX. A full grant
 * redirects onward and shows any loaded interstitial. IntroV1ActivityBannerAdListener and
 * loadInterstitialAd write their results back into this activity's public fields.
 */
package com.dorrario.hd.themes.new_intro

import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_CONTACTS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIntroV1Binding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback

import kotlin.system.exitProcess

class IntroV1Activity : AppCompatActivity() {
    /**
     * Written by loadInterstitialAd's callback: null until an ad loads and again after a failure,
     * in which case a full grant just redirects without an ad.
     */
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Created only when no payload is stored, a bIntro unit id exists and the device is online;
     * the listener places it in the layout and the lifecycle overrides pause, resume and destroy
     * it.
     */
    var admobBannerAdView: AdView? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Assigned early in onCreate, before any click or ad callback can read it.
     */
    lateinit var binding: ActivityIntroV1Binding

    /**
     * Set to true by loadInterstitialAd when a load starts.
     */
    var isInterstitialLoading = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        enableEdgeToEdge()

        // Inflated without a parent and then bound, so binding.main is the root handed to
        // setContentView.
        val root =
            layoutInflater.inflate(R.layout.activity_intro_v1, null, false)
        binding = ActivityIntroV1Binding.bind(root)

        setContentView(binding.main)
        // With edge-to-edge on, content would draw under the status and navigation bars; padding
        // the root by the system bar insets keeps it clear, and returning the insets passes them
        // on to children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, OnApplyWindowInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        })


        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // A stored payload means no ads: the shimmer stops and the placeholder hides at once.
        // Otherwise all ad work waits until MobileSDKInitializer reports it is initialised.
        if (Preferences.getPayload(applicationContext) == null) {
            MobileSDKInitializer.runAfterInit(applicationContext) {
                // Without a bIntro id, or without a connection, the placeholder is hidden
                // immediately instead of waiting for a load result that will never come.
                if (Preferences.getAdmobAdJsonV5(applicationContext)?.bIntro != null) {
                    if (FunctionHelper.isInternetConnected(applicationContext)) {
                        admobBannerAdView = AdView(applicationContext)
                        admobBannerAdView!!.setAdUnitId(Preferences.getAdmobAdJsonV5(applicationContext)?.bIntro!!)
                        admobBannerAdView!!.adSize = AdSize.BANNER
                        val adRequest = AdRequest.Builder().build()
                        admobBannerAdView!!.loadAd(adRequest)
                        // Load results arrive asynchronously through
                        // IntroV1ActivityBannerAdListener, which adds the view to the container on
                        // success.
                        admobBannerAdView!!.adListener =
                            IntroV1ActivityBannerAdListener(this@IntroV1Activity)
                    } else {
                        binding.adLayoutBanner.adPlaceholder.setVisibility(View.GONE)
                    }
                } else {
                    binding.adLayoutBanner.adPlaceholder.setVisibility(View.GONE)
                }
                // The interstitial loads independently of the banner, whenever an iOnBoard id is
                // configured.
                if (Preferences.getAdmobAdJsonV5(applicationContext)?.iOnBoard != null) {
                    loadInterstitialAd(Preferences.getAdmobAdJsonV5(applicationContext)?.iOnBoard!!)
                }
            }
        } else {
            binding.adLayoutBanner.shimmerFrame.stopShimmer()
            binding.adLayoutBanner.adPlaceholder.setVisibility(View.GONE)
        }
        Preferences.setDialerOpenFirstTime(applicationContext, true)
        // Each pair maps a phrase inside the privacy text to its click action; the loop below
        // turns every phrase into a clickable span.
        val onClickListenerArr = arrayOf<Pair<String?, View.OnClickListener?>>(
            Pair<String?, View.OnClickListener?>(
                getString(R.string.privacy_policy),
                View.OnClickListener { view: View? ->
                    startActivity(
                        Intent(applicationContext, PrivacyPolicyActivity::class.java)
                    )
                })
        )
        try {
            val spannableString = SpannableString(binding.textPrivacyPolicy.text)
            for (onClickListenerPair in onClickListenerArr) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        onClickListenerPair.second?.onClick(view)
                    }
                }
                // Case-sensitive search for the phrase. If it is absent, indexOf gives -1 and
                // setSpan throws; the catch below absorbs this, leaving the text without a link.
                val indexOf = binding.textPrivacyPolicy.text.toString()
                    .indexOf(onClickListenerPair.first!!, 0, false)
                spannableString.setSpan(
                    clickableSpan,
                    indexOf,
                    onClickListenerPair.first!!.length + indexOf,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod is what makes the TextView deliver taps to the ClickableSpan;
                // without it the span would not react.
                binding.textPrivacyPolicy.movementMethod = LinkMovementMethod
                    .getInstance()
                binding.textPrivacyPolicy.setText(spannableString, TextView.BufferType.SPANNABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The contacts group would be shown when either READ_CONTACTS or WRITE_CONTACTS is
        // missing.
        if (FunctionHelper.hasPermission(
                applicationContext,
                READ_CONTACTS
            ) && FunctionHelper.hasPermission(applicationContext, WRITE_CONTACTS)
        ) {
            binding.groupContacts.visibility = View.GONE
        } else {
            binding.groupContacts.visibility = View.VISIBLE
        }

        // Contacts permissions are not part of the request below, so the group stays hidden
        binding.groupContacts.visibility = View.GONE


        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on
        // earlier versions the notification group always stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (FunctionHelper.hasPermission(
                    applicationContext,
                    POST_NOTIFICATIONS
                )
            ) {
                binding.groupNotifications.visibility = View.GONE
            } else {
                binding.groupNotifications.visibility = View.VISIBLE
            }
        } else {
            binding.groupNotifications.visibility = View.GONE
        }


        // The phone group hides only when CALL_PHONE, READ_PHONE_STATE and READ_PHONE_NUMBERS are
        // all held; any one missing shows it.
        if (FunctionHelper.hasPermission(
                applicationContext,
                CALL_PHONE
            ) && FunctionHelper.hasPermission(applicationContext, READ_PHONE_STATE)
            && FunctionHelper.hasPermission(applicationContext, READ_PHONE_NUMBERS)
        ) {
            binding.groupPhone.visibility = View.GONE
        } else {
            binding.groupPhone.visibility = View.VISIBLE
        }


        // All four views lead to the same flow, so a tap on any part of the permission area starts
        // the request.
        binding.cardPermission.setOnClickListener { view ->
            askPermissionFlow()
        }
        binding.buttonGrantPermission.setOnClickListener { view ->
            askPermissionFlow()
        }
        binding.cardInfo.setOnClickListener { view ->
            askPermissionFlow()
        }
        binding.title.setOnClickListener { view ->
            askPermissionFlow()
        }
    }

    /**
     * Marks onboarding done by writing on_board = true to the "preference" file. It then opens
     * LanguageSelectActivity when no language is chosen, or MainActivity with isFromIntro
     * otherwise. Either way this activity finishes, so Back from the next screen does not return
     * here.
     */
    fun redirectUser() {
        getSharedPreferences("preference", 0).edit {
            putBoolean("on_board", true)

        }
        if (!Preferences.isLanguageSelected(applicationContext)) {
            val intent = Intent(applicationContext, LanguageSelectActivity::class.java)
            intent.putExtra("isFromSetting", false)
            startActivity(intent)
            finish()
        } else {
            val intent2 = Intent(applicationContext, MainActivity::class.java)
            intent2.putExtra("isFromIntro", true)
            startActivity(intent2)
            finish()
        }
    }

    /**
     * When FunctionHelper.haveNormalPermissions reports true, the user moves on without any
     * prompt.
     */
    fun askPermissionFlow() {
        if (FunctionHelper.haveNormalPermissions(applicationContext)) {
            redirectUser()
            return
        }
        // The requested set matches the groups shown in onCreate: the three phone permissions
        // always, with POST_NOTIFICATIONS added only on Android 13+.
        val permissions: MutableList<String> = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.addAll(
                mutableListOf(
                    CALL_PHONE,
                    READ_PHONE_STATE,
                    READ_PHONE_NUMBERS,
                    POST_NOTIFICATIONS
                )
            )
        } else {
            permissions.addAll(mutableListOf(CALL_PHONE, READ_PHONE_STATE, READ_PHONE_NUMBERS))
        }


        val permissionBuilder = PermissionX
            .init(this)
            .permissions(permissions)
        // On a full grant, the background job is scheduled, an accept event is logged and the user
        // is redirected. On any denial only a decline event is logged, and the user stays here and
        // can tap again to retry.
        val requestCallback =
            RequestCallback { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>? ->
                if (allGranted) {
                    JobSchedulerHelper.scheduleBackgroundJob(applicationContext)
                    if (firebaseAnalytics != null) {
                        val eventBundle = Bundle()
                        eventBundle.putString("accept_all_permission", "true")
                        firebaseAnalytics!!.logEvent("accept_all_normal_permission", eventBundle)
                    }
                    redirectUser()
                    // show is called with this activity after redirectUser has already started the
                    // next screen and called finish.
                    if (interstitialAdmob != null) {
                        interstitialAdmob!!.show(this@IntroV1Activity)
                    }
                } else if (firebaseAnalytics != null) {
                    val eventBundle = Bundle()
                    eventBundle.putString("decline_all_permission", "true")
                    firebaseAnalytics!!.logEvent("decline_all_normal_permission", eventBundle)
                }
            }

        // Called for permissions that were denied but can still be asked for; the dialog lists the
        // denied ones with Allow and Cancel buttons.
        val explainReasonCallback = ExplainReasonCallback { scope: ExplainScope, deniedList: MutableList<String> ->
            val message = getString(R.string.all_permission_explanation)
            scope.showRequestReasonDialog(
                deniedList,
                message,
                getString(R.string.allow),
                getString(R.string.cancel)
            )
        }

        permissionBuilder.onExplainRequestReason(explainReasonCallback)

        // Called for permissions the system will no longer prompt for; the dialog offers to send
        // the user to the app's settings.
        permissionBuilder.onForwardToSettings { scope, deniedList ->
            val message = getString(R.string.allow_all_permission_from_setting)
            scope.showForwardToSettingsDialog(
                deniedList,
                message,
                getString(R.string.allow),
                getString(R.string.cancel)
            )
        }

        // Nothing is requested until this call; both handlers must already be registered on the
        // builder.
        permissionBuilder.request(requestCallback)
    }

    /**
     * destroy releases the banner, and nulling the field makes any later null checks skip it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (admobBannerAdView != null) {
            admobBannerAdView!!.destroy()
            admobBannerAdView = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (admobBannerAdView != null) {
            admobBannerAdView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (admobBannerAdView != null) {
            admobBannerAdView!!.resume()
        }
    }

    /**
     * Back opens the home screen, finishes this activity and ends the process with status 0, so it
     * never leads to an earlier screen.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            exitProcess(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
