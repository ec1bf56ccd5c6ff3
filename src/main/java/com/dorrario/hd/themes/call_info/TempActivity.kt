/*
 * Shows a screen for the number passed in the "phoneNumber" extra: its recent call log rows,
 * contact details or the bare number, action buttons, block status and a banner ad. onCreate does
 * the setup in order. It sets immersive mode, ad consent and remote config. Then it installs two
 * constraint sets that swap when the app bar fully collapses or expands, and counts the opens.
 * After that it checks permissions and launches the call-log and banner coroutines. The public
 * fields hold per-screen state (number, name, banner view, ad id) that the lifecycle methods and
 * the listeners and coroutines built with this activity can reach. The screen finishes at once
 * when the extra is absent or the number is blank.
 */
package com.dorrario.hd.themes.call_info

import com.permissionx.guolindev.PermissionX

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope

import callbacks.BannerLoadCoroutine
import callbacks.CallLogLoadCoroutine
import callbacks.ClickActionListener
import callbacks.PermissionListener
import callbacks.PermissionResultListener

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.BannerAdUtils
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.models.RecentCallLogModel
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import com.dorrario.hd.themes.databinding.ActivityTempBinding

import helpers.PermissionHelper

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Activity that also acts as the dialog-close listener; onDialogClose simply finishes it unless it
 * is already finishing.
 */
class TempActivity : AppCompatActivity(), OnDialogCloseListener {
    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTempBinding

    /**
     * Set from the intent extra in onCreate; used as the call log filter and for the block status
     * check.
     */
    var phoneNumber: String? = null
    /**
     * Starts empty; the no-contact-permission branch shows the name text only when this is
     * non-empty, otherwise it hides it.
     */
    var contactName: String = ""
    var savedName: String? = null
    /**
     * Paused, resumed and destroyed by the lifecycle callbacks below; set back to null on destroy
     * so a later callback skips it.
     */
    var bannerAdView: AdView? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var adId: String? = null

    /**
     * Returns at most five call log rows for phoneNumber, newest first, each turned into a
     * relative date, call type and duration text. Null means no cursor, no matching rows or any
     * failure, never an empty list, so callers must treat null as "nothing to show".
     */
    suspend fun loadRecentCalls(): ArrayList<RecentCallLogModel>? {
        var callLogEntries: ArrayList<RecentCallLogModel>? = null
        val context = this@TempActivity
        val contentResolver = contentResolver
        val projection = arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.NEW,
            CallLog.Calls.TYPE,
            CallLog.Calls.PHONE_ACCOUNT_ID,
            CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
            CallLog.Calls.CACHED_NUMBER_LABEL
        )
        // Spaces are removed because the selection is an exact match on NUMBER, so "+1 555 0100"
        // is searched as "+15550100"; other separators such as dashes are kept.
        val selectionArgs = arrayOf(phoneNumber?.replace(" ", ""))

        // The limit query parameter asks the provider for at most five rows.
        val uriRecents = CallLog.Calls.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, "5")
            .build()
        // The query runs on the Default dispatcher so the caller's thread is not blocked while the
        // provider answers.
        val cursorRecents = withContext(Dispatchers.Default) {
            contentResolver.query(
                uriRecents,
                projection,
                "${CallLog.Calls.NUMBER} = ?",
                selectionArgs,
                "${CallLog.Calls.DATE} DESC"
            )
        }
        val databaseAllRecentCalls = ArrayList<RecentCallLogModel>()
        try {
            when {
                cursorRecents == null -> callLogEntries = null
                // An empty cursor is closed and yields null rather than an empty list.
                cursorRecents.count <= 0 -> {
                    cursorRecents.close()
                    callLogEntries = null
                }

                else -> {
                    while (cursorRecents.moveToNext()) {
                        // A missing column gives index -1 and the read throws; the catch turns
                        // that into null instead of aborting the whole list.
                        val todayDate: Long? = try {
                            cursorRecents.getLong(cursorRecents.getColumnIndex(CallLog.Calls.DATE))
                        } catch (_: Exception) {
                            null
                        }
                        // A date of 0 or an unreadable date shows the "today" string; any other
                        // value is shown relative to now, such as "3 hours ago".
                        val todayDateText: CharSequence = if (todayDate != null) {
                            if (todayDate == 0L) {
                                context.getString(R.string.today)
                            } else {
                                DateUtils.getRelativeTimeSpanString(todayDate)
                            }
                        } else {
                            context.getString(R.string.today)
                        }
                        // The raw CallLog.Calls type constant is passed through unchanged, or null
                        // when it cannot be read.
                        val incomingOrOutgoingCall: Int? = try {
                            cursorRecents.getInt(cursorRecents.getColumnIndex(CallLog.Calls.TYPE))
                        } catch (_: Exception) {
                            null
                        }
                        val totalCallDurationTime: Long? = try {
                            cursorRecents.getLong(cursorRecents.getColumnIndex(CallLog.Calls.DURATION))
                        } catch (_: Exception) {
                            null
                        }
                        // CallLog DURATION is stored in seconds; an unreadable value gives an
                        // empty string instead of a formatted time.
                        val totalCallDuration =
                            if (totalCallDurationTime != null) {
                                FunctionHelper.covertTimeToText(
                                    context.applicationContext,
                                    totalCallDurationTime
                                )
                            } else ""
                        val recentCallLog = RecentCallLogModel(
                            todayDateText.toString(),
                            incomingOrOutgoingCall,
                            totalCallDuration
                        )
                        databaseAllRecentCalls.add(recentCallLog)
                    }
                    cursorRecents.close()
                    callLogEntries = databaseAllRecentCalls
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callLogEntries = null
        }
        return callLogEntries
    }

    /**
     * Converts density-independent pixels to pixels, truncating the fraction; at density 2.75, 16
     * dp gives 44 px and 4 dp gives 11 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Loads the contact's display photo into the round avatar, falling back to the default
     * drawable. A null or empty id, a non-numeric id (toLong throws) or a failed load all end in
     * that drawable. The request uses the application context, so the isFinishing checks are what
     * keep it from starting on a closing screen.
     */
    fun loadContactPhoto(id: String?) {
        try {
            if (id == null || id.isEmpty()) {
                if (!isFinishing) {
                    Glide.with(applicationContext).load(R.drawable.contact_image)
                        .circleCrop()
                        .into(binding.contactImage)
                }
                return
            }
            if (!isFinishing) {
                // Builds the contact's full-size display photo URI from its numeric id.
                val photoUri = Uri.withAppendedPath(
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id.toLong()),
                    ContactsContract.Contacts.Photo.DISPLAY_PHOTO
                )
                val glideContext = Glide.with(applicationContext)
                glideContext.load(photoUri)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.contact_image)
                    .error(R.drawable.contact_image)
                    .circleCrop()
                    .into(binding.contactImage)
            }
        } catch (e: Exception) {
            if (!isFinishing) {
                Glide.with(applicationContext).load(R.drawable.contact_image)
                    .circleCrop()
                    .into(binding.contactImage)
            }
        }
    }

    /**
     * Opens the chat link with the number appended unchanged. When no app can handle the view
     * intent, startActivity throws; a toast is shown and the screen stays open.
     */
    fun openWhatsAppChat(phoneNumber: String?) {
        if (!isFinishing) {
            try {
                val whatsAppUri = "https://api.whatsapp.com/send?phone=$phoneNumber"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(whatsAppUri)
                startActivity(intent)
            } catch (cause: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.whatsapp_not_installed),
                    Toast.LENGTH_SHORT
                ).show()
                cause.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTempBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        try {
            // Hides the navigation bar in immersive mode; the flag write is wrapped so a failure
            // here does not stop setup.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val googleMobileAdsConsentManager = GoogleMobileAdsConsentManager
            .getInstance(applicationContext)
        // When ads cannot be requested yet, the consent flow is started on this activity; its
        // result callback does nothing here.
        if (!googleMobileAdsConsentManager.canRequestAds) {
            googleMobileAdsConsentManager.gatherConsent(
                this
            ) { consentError ->
            }
            if (googleMobileAdsConsentManager.canRequestAds) {

            }
        }

        // Stops setup if the activity was already finished or destroyed by this point.
        if (isFinishing || isDestroyed) {
            return
        }

        val remoteConfig = Firebase.remoteConfig
        // Remote config may fetch at most once per 3600 seconds; fetched values are activated when
        // ready, and nothing below waits for them.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { }

        // Create a ConstraintSet from the ConstraintLayout
        val constraintSet = ConstraintSet()
        // Two copies of the same layout constraints: this one is edited into the collapsed layout,
        // the other is kept to restore the expanded one.
        constraintSet.clone(binding.contentLayout)

        // Create a separate ConstraintSet to store the original constraints
        val originalConstraintSet = ConstraintSet()
        originalConstraintSet.clone(binding.contentLayout)

        // Constraints used while the app bar is collapsed
        constraintSet.clear(binding.contactNumberIcon.id, ConstraintSet.END)
        constraintSet.connect(
            binding.contactNumberIcon.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            dpToPx(16)
        )
        constraintSet.connect(
            binding.contactNumberIcon.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            dpToPx(16)
        )
        // Place the number text beside the icon, aligned to its top
        constraintSet.clear(binding.contactNumberText.id, ConstraintSet.TOP)
        constraintSet.connect(
            binding.contactNumberText.id,
            ConstraintSet.TOP,
            binding.contactNumberIcon.id,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            binding.contactNumberText.id,
            ConstraintSet.START,
            binding.contactNumberIcon.id,
            ConstraintSet.END,
            dpToPx(16)
        )

        // Place the name text below the number text, beside the icon
        constraintSet.clear(binding.contactNameText.id, ConstraintSet.TOP)
        constraintSet.connect(
            binding.contactNameText.id,
            ConstraintSet.TOP,
            binding.contactNumberText.id,
            ConstraintSet.BOTTOM,
            dpToPx(4)
        )
        constraintSet.connect(
            binding.contactNameText.id,
            ConstraintSet.START,
            binding.contactNumberIcon.id,
            ConstraintSet.END,
            dpToPx(16)
        )

        // verticalOffset is 0 when expanded and -totalScrollRange when collapsed. Only these two
        // extremes switch layouts, so partial scrolls keep whichever set was applied last.
        // The offset is reported after every layout pass and applyTo asks for a new pass, so a set
        // is applied only when the state changes; applying it on each report relaid out endlessly.
        var collapsedSetApplied = false
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset == 0) {
                    // AppBarLayout is fully expanded
                    if (collapsedSetApplied) originalConstraintSet.applyTo(binding.contentLayout)
                    collapsedSetApplied = false
                } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    // AppBarLayout is fully collapsed
                    if (!collapsedSetApplied) constraintSet.applyTo(binding.contentLayout)
                    collapsedSetApplied = true
                }
            }
        )

        // The stored ad config is read before the banner coroutine is launched at the end of
        // onCreate, which uses adId.
        val admobAdJsonV2 = Preferences.getAdmobAdJsonV5(applicationContext)
        // adId is null when the stored config or its callback banner id is null. The banner coroutine
        // then hides the banner container.
        adId = admobAdJsonV2?.bCallBack

        // Without the extra, nothing is set up and the activity finishes in the else branch.
        if (intent.hasExtra("phoneNumber")) {
            if (firebaseAnalytics != null) {
                firebaseAnalytics!!.logEvent("cs_opened", Bundle().apply {
                    putString("callback_screen_opened", "true")
                })
            }
            // A missing count counts as 1. Events fire only at the exact counts 15, 25, 35, 50, 75
            // and 100, then the count is stored plus one. For example, the first open stores 2,
            // and an open with 15 stored logs the 15th event and stores 16. The count rises even
            // if the number below turns out blank.
            val callBackCountRaw = Preferences.getCallBackCount(applicationContext)
            val callBackCount = callBackCountRaw ?: 1
            when (callBackCount) {
                100 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_100th", bundle)
                }

                75 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_75th", bundle)
                }

                50 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_50th", bundle)
                }

                35 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_35th", bundle)
                }

                25 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_25th", bundle)
                }

                15 -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    val bundle = Bundle()
                    bundle.putString("call_back_count", callBackCount.toString())
                    firebaseAnalytics.logEvent("callback_screen_15th", bundle)
                }
            }
            Preferences.setCallBackCount(applicationContext, callBackCount.plus(1))
            phoneNumber = intent.getStringExtra("phoneNumber")

            // A null, empty or whitespace-only number closes the screen before any view is filled.
            if (phoneNumber.isNullOrEmpty() || phoneNumber?.isBlank() == true) {
                finish()
                return
            }

            // Recent calls are loaded off the main thread only when call log access is granted;
            // otherwise their card is removed.
            if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CALL_LOG)) {
                lifecycleScope.launch(Dispatchers.IO, block = CallLogLoadCoroutine(this@TempActivity))
            } else {
                binding.recentCallsCard.visibility = View.GONE
            }

            // If either contact permission is already granted, both are requested through
            // PermissionX. Explanation and settings prompts go to PermissionListener and the
            // result to PermissionResultListener. With neither granted, the contact cards are
            // hidden and only the raw number and any known name are shown.
            if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CONTACTS)
                || FunctionHelper.hasPermission(applicationContext, Manifest.permission.WRITE_CONTACTS)
            ) {
                val permissionHelper = PermissionHelper(this, this)
                // The request is made only while the helper's activity exists and is not
                // finishing.
                if (permissionHelper.activity?.isFinishing == false) {
                    val permissionBuilder = PermissionX.init(this@TempActivity).permissions(
                        listOf(
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                        )
                    )
                    permissionBuilder.onExplainRequestReason(PermissionListener(this@TempActivity))
                    permissionBuilder.onForwardToSettings(PermissionListener(this@TempActivity))
                    permissionBuilder.request(
                        PermissionResultListener(
                            this@TempActivity,
                            permissionHelper
                        )
                    )
                }
            } else {
                binding.contactCard.visibility = View.GONE
                binding.contactInfoCard.visibility = View.GONE
                binding.phoneNumberText.text = phoneNumber
                if (contactName.isNotEmpty()) {
                    binding.contactNameText.visibility = View.VISIBLE
                    binding.contactNameText.text = contactName
                } else {
                    binding.contactNameText.visibility = View.GONE
                }
            }

            // Every button uses the same listener class, told apart only by the integer passed
            // with this activity.
            binding.backButton.setOnClickListener(ClickActionListener(this@TempActivity, 4))
            binding.callButton.setOnClickListener(ClickActionListener(this@TempActivity, 5))
            binding.whatsAppButton.setOnClickListener(ClickActionListener(this@TempActivity, 6))
            binding.smsButton.setOnClickListener(ClickActionListener(this@TempActivity, 7))
            binding.moreButton.setOnClickListener(ClickActionListener(this@TempActivity, 8))

            try {
                // Block status is shown only when this app is the default dialer.
                // BlockedNumberContract.isBlocked throws a SecurityException for most other
                // callers, and the catch then hides the block group.
                if (FunctionHelper.isDefaultDialer(applicationContext)) {
                    if (BlockedNumberContract.isBlocked(applicationContext, phoneNumber)) {
                        binding.blockStatusText.text = getString(R.string.unblock)
                    } else {
                        binding.blockStatusText.text = getString(R.string.block)
                    }
                } else {
                    binding.blockGroup.visibility = View.GONE
                }
            } catch (cause: Exception) {
                binding.blockGroup.visibility = View.GONE
            }

            // The banner coroutine starts last on the main thread, after adId has been set above.
            lifecycleScope.launch(Dispatchers.Main, block = BannerLoadCoroutine(this@TempActivity))
        } else {
            finish()
        }
    }

    /**
     * Destroys this screen's banner and the shared banners in BannerAdUtils before the superclass
     * tears the activity down.
     */
    override fun onDestroy() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        BannerAdUtils.destroyBannerAdAllLarge()
        BannerAdUtils.destroyBannerAdAllSmall()
        super.onDestroy()
    }

    override fun onDialogClose() {
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * The banner is paused after the superclass pause, so ads stop refreshing while the screen is
     * not in front.
     */
    override fun onPause() {
        super.onPause()
        if (bannerAdView != null) {
            bannerAdView!!.pause()
        }
        BannerAdUtils.pauseBannerAd()
    }

    /**
     * Resumes the same banners that onPause paused.
     */
    override fun onResume() {
        super.onResume()
        if (bannerAdView != null) {
            bannerAdView!!.resume()
        }
        BannerAdUtils.resumeBannerAd()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
