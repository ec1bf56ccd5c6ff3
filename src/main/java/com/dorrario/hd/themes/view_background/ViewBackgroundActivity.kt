/*
 * Previews a call-screen background (photo, gallery image, video or the built-in drawable)
 * together with a call-button style, both passed in as intent extras. It then saves that choice
 * either app-wide in Preferences or per contact through the contact photo DAO. onCreate reads the
 * extras into the fields, draws the preview and wires the done button. That button first requires
 * the app to be the default dialer, then chooses the global path or the per-contact path, which
 * can detour through a contact picker and come back via onActivityResult. Both save paths end on
 * the success screen after offering the interstitial that ViewBackgroundInterstitialCallback loads
 * into interstitialAdmob.
 */
package com.dorrario.hd.themes.view_background

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.database.ContactPhotoDao
import com.dorrario.hd.themes.databinding.ActivityViewBackgroundBinding
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.views.switch_button.SwitchButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.io.File
import java.util.Locale

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The public fields below are shared state: the SavePhotoCallbacks extensions and
 * ViewBackgroundInterstitialCallback read or set them from outside the class.
 */
class ViewBackgroundActivity : AppCompatActivity() {

    lateinit var binding: ActivityViewBackgroundBinding

    /**
     * Set once in onCreate from AppDBClient. It stays null when the client or its database is
     * null, and the per-contact writes, which go through ?., then do nothing.
     */
    var contactPhotoDao: ContactPhotoDao? = null

    /**
     * Written only by ViewBackgroundInterstitialCallback: it holds the ad after a load and is null
     * after a load failure, a dismissal or a failed show. showInterstitialAd reads it.
     */
    var interstitialAdmob: InterstitialAd? = null
    var admobNativeAdView: NativeAd? = null

    /**
     * Parsed from intent extras in onCreate. An unknown name falls back to RESOURCE or DEFAULT,
     * while an extra whose value is null leaves the field null.
     */
    var backgroundsType: BackgroundsType? = null
    var callButtonType: CallButtonsType? = null
    var callButtonId: String? = null
    var callButtonAnimType: String? = null
    /**
     * File name inside the background photo or video folder. onCreate sets it from the extra for
     * PHOTO and VIDEO and to "tempbg" for GALLERY; the blur toggles and both save paths then reuse
     * it.
     */
    var fileName: String? = ""
    /**
     * True when the screen was opened for a call button. The done button then saves app-wide
     * without asking about a contact, and the blur card is hidden.
     */
    var isFromCallButton: Boolean? = false
    /**
     * Contact lookup key passed in by the caller. When it is present, the done button saves
     * straight to that contact instead of showing the choice dialog.
     */
    var lookupkey: String? = null

    /**
     * Reduces a number to digits so that different spellings of one contact number become a single
     * key; it is parsed in the device's region, as the call screen looks it up. For example, "(650) 253-0000" normalizes to "6502530000". Any parse failure falls back
     * to normalizing the raw string. The result can then keep a leading "+" and country digits,
     * and will not match the parsed form of the same number.
     */
    private fun normalizePhoneNumber(phoneNumber: String): String {
        return try {
            val phoneUtil = PhoneNumberUtil.createInstance(applicationContext)
            val parsedNumber = phoneUtil.parse(phoneNumber, Locale.getDefault().country)
            // nationalNumber is a Long and holds digits only, so the country code and any leading
            // zero are gone before normalizeNumber runs; for example, "020 7946 0000" parsed in
            // region GB yields 2079460000.
            val nationalNumber = parsedNumber.nationalNumber
            PhoneNumberUtils.normalizeNumber(nationalNumber.toString())
                .replace(" ", "")
        } catch (e: Exception) {
            PhoneNumberUtils.normalizeNumber(phoneNumber)
                .replace(" ", "")
        }
    }

    /**
     * Two request codes arrive here: 12345 from the contact picker opened by the done-button
     * dialog, and 1 from either default-dialer request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries a lookupkey extra continues to the per-contact save;
        // a cancel or a missing extra does nothing.
        if (requestCode == 12345 && resultCode == RESULT_OK) {
            data?.getStringExtra("lookupkey")?.let { savePhotoToLookUpKey(it) }
        } else if (requestCode == 1) {
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.cardDefaultDialer.visibility = View.VISIBLE
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility = View.GONE
                }
                binding.buttonSet.setOnClickListener {
                    openDefaultDialerInfoDialog()
                }
            } else {
                // The analytics event is logged only when the check now passes, that is, after one
                // of the requests granted the dialer role.
                val bundle = Bundle()
                bundle.putString("accept_default_dialer", "true")
                FirebaseAnalytics.getInstance(applicationContext)
                    .logEvent("accept_default_dialer", bundle)
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityViewBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // enableEdgeToEdge lets content draw under the system bars. This listener pads the root by
        // the system bar insets so controls stay clear of them, and it returns the insets
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.title = null
            it.setDisplayHomeAsUpEnabled(false)
        }
        // Closes with a plain finish and no interstitial, unlike the home menu item.
        binding.backLayout.setOnClickListener { finish() }
        // The native ad slot is filled only when no payload is stored; otherwise the slot is
        // hidden at once.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val admob = Preferences.getAdmobAdJsonV5(this@ViewBackgroundActivity)
                val nativeAdId = admob?.nVideoBackground
                // The ad id is read before the block is handed to runAfterInit. A null id skips
                // the load and leaves the slot as laid out.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    // The loaded native ad is kept in admobNativeAdView so onDestroy can destroy
                    // it. It is drawn into the slot, which ends the shimmer.
                    nativeAdId?.let { adId ->
                        AdLoader.Builder(this@ViewBackgroundActivity, adId)
                            .forNativeAd { nativeAd ->
                                admobNativeAdView = nativeAd
                                Admobv5Connection.show(nativeAd, binding.adLayoutNativeSmall)
                            }
                            .build()
                            .loadAd(AdRequest.Builder().build())
                    }
                }
            } catch (e: Exception) {
                (binding.adLayoutNativeSmall.shimmerFrameLayout as? ShimmerFrameLayout)?.stopShimmer()
                // This catch covers only exceptions thrown while the enclosing block runs, such as
                // reading the stored ad config. On that path the shimmer is stopped and the slot
                // is removed from the layout.
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }
        val appDB = AppDBClient.getInstance(applicationContext)
        contactPhotoDao = appDB?.appDatabase?.contactPhotoDao()

        // Both extras are required, and without either the activity finishes. finish() does not
        // return from onCreate, so the setup below still runs with both types left null.
        if (intent.hasExtra("background_type") && intent.hasExtra("call_button_type")) {
            // An unknown background name makes valueOf throw, and the field falls back to
            // RESOURCE, the built-in drawable.
            try {
                backgroundsType =
                    intent.getStringExtra("background_type")?.let { BackgroundsType.valueOf(it) }
            } catch (e: Exception) {
                backgroundsType = BackgroundsType.RESOURCE
            }
            // valueOf is case-sensitive: "SLIDE" selects SLIDE, while "slide" throws and becomes
            // DEFAULT. A null extra skips valueOf and leaves the field null.
            try {
                callButtonType =
                    intent.getStringExtra("call_button_type")?.let { CallButtonsType.valueOf(it) }
            } catch (e: Exception) {
                callButtonType = CallButtonsType.DEFAULT
            }

            if (intent.hasExtra("call_button_id"))
                callButtonId = intent.getStringExtra("call_button_id")

            if (intent.hasExtra("call_button_anim_type"))
                callButtonAnimType = intent.getStringExtra("call_button_anim_type")
            if (intent.hasExtra("is_from_call_button"))
                isFromCallButton = intent.getBooleanExtra("is_from_call_button", false)

            if (intent.hasExtra("lookupkey")) {
                lookupkey = intent.getStringExtra("lookupkey")
            }
            // The interstitial is requested only on this valid-extras path. Its callback stores
            // the ad in interstitialAdmob for showInterstitialAd.
            val admob = Preferences.getAdmobAdJsonV5(applicationContext)
            val interstitialAdId = admob?.iViewBackground
            MobileSDKInitializer.runAfterInit(applicationContext) {
                interstitialAdId?.let { adId ->
                    InterstitialAd.load(
                        this@ViewBackgroundActivity,
                        adId,
                        AdRequest.Builder().build(),
                        ViewBackgroundInterstitialCallback(this@ViewBackgroundActivity)
                    )
                }
            }
        } else {
            finish()
        }

        // The done button checks the default dialer first. It then takes the global save for call
        // buttons, a choice dialog when no contact is known, or a direct save to the given
        // contact.
        binding.imageDone.setOnClickListener {

            // Nothing is saved while the app is not the default dialer. The snackbar offers the
            // role request, and the click returns early.
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                val snackBar = Snackbar.make(
                    binding.root,
                    getString(R.string.default_dialer_snak_description),
                    Snackbar.LENGTH_LONG
                )
                snackBar.setAction(getString(R.string.set))
                {
                    val intent: Intent
                    // API 29 and above request the dialer role through RoleManager; older versions
                    // use the TelecomManager change-dialer intent naming this package. Request
                    // code 1 routes the answer to onActivityResult, which rechecks the role.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
                        intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    } else {
                        intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(
                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                packageName
                            )
                    }
                    startActivityForResult(intent, 1)
                }.show()
                return@setOnClickListener

            }
            // isFromCallButton is a nullable Boolean, so only an explicit true takes the global
            // path.
            if (isFromCallButton == true) {
                saveAllThings()
            }else {
                if (lookupkey.isNullOrEmpty()) {
                    try {
                        val applyForContact = getString(R.string.apply_for_contact)
                        val applyForAll = getString(R.string.apply_for_all)

                        val arraySimStatus = arrayOf<CharSequence>(applyForContact, applyForAll)
                        val materialAlertDialogBuilder =
                            MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                        materialAlertDialogBuilder.setTitle(getString(R.string.choose_option))
                        materialAlertDialogBuilder
                            .setSingleChoiceItems(arraySimStatus, -1) { dialog, which ->
                                if (which == 0) {
                                    // The picker's result comes back to onActivityResult as
                                    // request 12345 with a lookupkey extra.
                                    startActivityForResult(
                                        Intent(applicationContext, ContactPickActivity::class.java),
                                        12345
                                    )
                                    // Replaces the default transition for the picker activity that
                                    // was just started.
                                    overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                                    dialog.dismiss()
                                    dialog.cancel()
                                } else {
                                    saveAllThings()
                                    dialog.dismiss()
                                    dialog.cancel()
                                }
                            }
                        materialAlertDialogBuilder.show()
                    } catch (e: java.lang.Exception) {
                        // Any error while building or showing the dialog is only printed, and the
                        // click then does nothing further.
                        e.printStackTrace()
                    }
                }
                else {
                    // lookupkey is non-empty here, but savePhotoToLookUpKey still rejects a
                    // whitespace-only key.
                    savePhotoToLookUpKey(lookupkey)
                }

            }
        }
        // Same card setup as for request code 1 in onActivityResult, run once at start. Closing
        // the card hides it only for this screen.
        if (!FunctionHelper.isDefaultDialer(applicationContext)) {
            binding.cardDefaultDialer.visibility = View.VISIBLE
            binding.imageClose.setOnClickListener {
                binding.cardDefaultDialer.visibility = View.GONE
            }
            binding.buttonSet.setOnClickListener {
                openDefaultDialerInfoDialog()
            }
        } else {
            binding.cardDefaultDialer.visibility = View.GONE
        }
        // The switch is set from the stored blur flag before its listener is attached below, so
        // this initial state causes no image reload.
        when (Preferences.isBlurEnable(applicationContext)) {
            true -> {
                binding.switchBlur.isChecked = true
            }

            false -> {
                binding.switchBlur.isChecked = false
            }
        }

        // Tapping the whole row flips the switch and reloads the current file with or without
        // BlurTransformation. fileName is read at tap time, so the value assigned further down in
        // onCreate is the one used.
        binding.layoutBlur.setOnClickListener {
            if (!binding.switchBlur.isChecked) {
                binding.switchBlur.setChecked(true)
                // With memory and disk caching off, Glide decodes the file from disk on every
                // load, so a file overwritten under the same name shows its current content.
                Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                    .apply(
                        RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                            DiskCacheStrategy.NONE
                        ).transform(BlurTransformation())
                    ).into(binding.imageBackground)
            } else {
                binding.switchBlur.setChecked(false)
                Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                    .apply(
                        RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                            DiskCacheStrategy.NONE
                        )
                    ).into(binding.imageBackground)
            }
        }
        // The switch's own listener performs the same reload as the row click, so either control
        // keeps the image and the switch in step.
        binding.switchBlur.setOnCheckedChangeListener { compoundButton: SwitchButton, isChecked: Boolean ->
            when (isChecked) {
                true -> {
                    binding.switchBlur.isChecked = true
                    Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                        .apply(
                            RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            ).transform(BlurTransformation())
                        ).into(binding.imageBackground)
                }

                false -> {
                    binding.switchBlur.isChecked = false
                    Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                        .apply(
                            RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            )
                        ).into(binding.imageBackground)
                }
            }
        }

        // Call-button preview: DOWNLOAD reads assets from the folder for callButtonId, SLIDE shows
        // the slider only, and DEFAULT uses setDefaultButton. A null type leaves the layout as
        // inflated.
        when (callButtonType) {
            CallButtonsType.DOWNLOAD -> {
                binding.txtBtnAccept.visibility = View.VISIBLE
                binding.txtBtnDecline.visibility = View.VISIBLE
                binding.slideToAnswerView.visibility = View.GONE
                val callButtonIDFolder =
                    FunctionHelper.getCallButtonIDFolder(applicationContext, callButtonId)
                // A null folder, or a folder that is not on disk, falls back to the stock buttons.
                if (callButtonIDFolder == null || !callButtonIDFolder.exists()) {
                    setDefaultButton()

                } else {
                    // Kotlin's String?.equals matches case-sensitively, so a null anim type or
                    // "Lottie" goes to the webp branch.
                    if (callButtonAnimType.equals(
                            "lottie",
                            ignoreCase = false
                        )
                    ) {
                        val incomingAcceptFile = File(
                            FunctionHelper.getCallButtonIDFolder(
                                applicationContext,
                                callButtonId
                            ), "incoming_answer.json"
                        )

                        val incomingDeclineFile = File(
                            FunctionHelper.getCallButtonIDFolder(
                                applicationContext,
                                callButtonId
                            ), "incoming_decline.json"
                        )
                        // Both animation files must exist; if one is missing, neither Lottie view
                        // is used.
                        if (incomingAcceptFile.exists() && incomingDeclineFile.exists()) {
                            binding.btnIncomingDecline.visibility = View.GONE
                            binding.btnIncomingAccept.visibility = View.GONE
                            binding.lotteIncomingAccept.visibility = View.VISIBLE
                            binding.lotteIncomingDecline.visibility = View.VISIBLE
                            try {
                                // fromJsonString parses asynchronously, and its listener applies
                                // the composition to the view later; the null cache key keeps it
                                // out of Lottie's cache. A read error, or an error while applying
                                // the result, reverts to the stock buttons.
                                val string =
                                    FunctionHelper.readFromFile(incomingAcceptFile.absolutePath)
                                val animationDrawable = LottieDrawable()
                                LottieCompositionFactory.fromJsonString(string, null).addListener {
                                    if (it != null) {
                                        try {
                                            binding.lotteIncomingAccept.setComposition(it)
                                            animationDrawable.setComposition(it)
                                        } catch (error: Exception) {
                                            setDefaultButton()
                                        }
                                    }
                                }
                            } catch (error: Exception) {
                                setDefaultButton()
                            }

                            try {
                                val string =
                                    FunctionHelper.readFromFile(incomingDeclineFile.absolutePath)
                                val animationDrawable = LottieDrawable()
                                LottieCompositionFactory.fromJsonString(string, null).addListener {
                                    if (it != null) {
                                        try {
                                            binding.lotteIncomingDecline.setComposition(it)
                                            animationDrawable.setComposition(it)
                                        } catch (error: Exception) {
                                            setDefaultButton()
                                        }
                                    }
                                }
                            } catch (error: Exception) {
                                setDefaultButton()
                            }
                        } else {
                            setDefaultButton()
                        }

                    } else {
                        val incomingAcceptGifFile = File(
                            FunctionHelper.getCallButtonIDFolder(
                                applicationContext,
                                callButtonId
                            ), "incoming_answer.webp"
                        )
                        val incomingDeclineGifFile = File(
                            FunctionHelper.getCallButtonIDFolder(
                                applicationContext,
                                callButtonId
                            ), "incoming_decline.webp"
                        )

                        // Both webp files must exist; otherwise the stock buttons are shown
                        // instead of the Glide-loaded images.
                        if (incomingAcceptGifFile.exists() && incomingDeclineGifFile.exists()) {
                            binding.btnIncomingDecline.visibility = View.VISIBLE
                            binding.btnIncomingAccept.visibility = View.VISIBLE
                            binding.lotteIncomingAccept.visibility = View.GONE
                            binding.lotteIncomingDecline.visibility = View.GONE
                            Glide.with(applicationContext).load(incomingAcceptGifFile)
                                .into(binding.btnIncomingAccept)
                            Glide.with(applicationContext).load(incomingDeclineGifFile)
                                .into(binding.btnIncomingDecline)
                        } else {
                            setDefaultButton()
                        }
                    }
                }
            }

            CallButtonsType.SLIDE -> {
                // The slider style hides every tap-button view, the Lottie views and the text
                // labels.
                binding.btnIncomingDecline.visibility = View.GONE
                binding.btnIncomingAccept.visibility = View.GONE
                binding.lotteIncomingAccept.visibility = View.GONE
                binding.lotteIncomingDecline.visibility = View.GONE
                binding.txtBtnAccept.visibility = View.GONE
                binding.txtBtnDecline.visibility = View.GONE
                binding.slideToAnswerView.visibility = View.VISIBLE
                binding.slideToAnswerView.isLocked = true
            }

            CallButtonsType.DEFAULT -> {
                setDefaultButton()
            }

            else -> {}
        }
        // Background preview: PHOTO and VIDEO need the background_file_name extra and close the
        // screen without it, while RESOURCE and GALLERY need no extra.
        when (backgroundsType) {

            BackgroundsType.PHOTO -> {
                binding.cardBlur.visibility = View.VISIBLE
                if (intent.hasExtra("background_file_name")) {
                    fileName = intent.getStringExtra("background_file_name")
                    // The blur comes from the stored flag, which matches the switch state set
                    // above.
                    if (Preferences.isBlurEnable(applicationContext)) {
                        Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                            .apply(
                                RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                    DiskCacheStrategy.NONE
                                ).transform(BlurTransformation())

                            ).into(binding.imageBackground)
                    } else {
                        Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                            .apply(
                                RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                    DiskCacheStrategy.NONE
                                )
                            ).into(binding.imageBackground)
                    }

                } else {
                    finish()
                }
            }

            BackgroundsType.VIDEO -> {
                binding.cardBlur.visibility = View.GONE
                if (intent.hasExtra("background_file_name")) {
                    fileName = intent.getStringExtra("background_file_name").toString()

                    val videoPath =
                        File(
                            FunctionHelper.getBackgroundVideoFolder(applicationContext),
                            fileName ?: ""
                        )
                    // The video plays from the video folder. Looping and zero volume are applied
                    // in the prepared callback, so the preview repeats silently.
                    binding.videoBackground.let {
                        it.setVideoPath(videoPath.absolutePath)
                        it.start()
                        it.setOnPreparedListener { mp ->
                            mp.isLooping = true
                            mp.setVolume(0f, 0f)
                        }
                        it.visibility = View.VISIBLE
                    }

                } else {
                    finish()
                }
            }

            BackgroundsType.RESOURCE -> {
                binding.cardBlur.visibility = View.GONE
                Glide.with(applicationContext).load(R.drawable.default_background)
                    .into(binding.imageBackground)
            }

            BackgroundsType.GALLERY -> {
                binding.cardBlur.visibility = View.VISIBLE
                // GALLERY always uses the fixed name "tempbg" in the photo folder, so it needs no
                // file-name extra.
                fileName = "tempbg"
                if (Preferences.isBlurEnable(applicationContext)) {
                    Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                        .apply(
                            RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            ).transform(BlurTransformation())

                        ).into(binding.imageBackground)
                } else {
                    Glide.with(applicationContext).load(fileName?.let { File(FunctionHelper.getBackgroundPhotoFolder(applicationContext), it) })
                        .apply(
                            RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            )
                        ).into(binding.imageBackground)
                }
            }

            else -> {}
        }
        // This runs after the background when above, so it overrides the blur card that PHOTO and
        // GALLERY made visible.
        if (isFromCallButton == true) {
            binding.cardBlur.visibility = View.GONE
        }
    }

    /**
     * Returns true without inflating anything, so an empty options menu is reported as shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }


    /**
     * Destroys the native ad kept by the loader in onCreate and drops the reference before the
     * base class tears the activity down.
     */
    override fun onDestroy() {
        if (admobNativeAdView != null) {
            admobNativeAdView?.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    /**
     * The home item shows any loaded interstitial before closing, unlike the back layout.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                showInterstitialAd()
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the default-dialer info strings. The positive button starts the same role request as
     * the done-button snackbar, with request code 1.
     */
    private fun openDefaultDialerInfoDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.default_dialer_info_title))
        builder.setMessage(getString(R.string.default_dialer_info_description))
        builder.setPositiveButton(getString(R.string.default_dialer_positive)) { _, _ ->
            if (!isFinishing) {
                val dialerIntent: Intent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
                    dialerIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                } else {
                    dialerIntent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            packageName
                        )
                }
                // With no activity to handle the request, startActivityForResult throws
                // ActivityNotFoundException. The fallback dialog then offers the general system
                // Settings screen.
                try {
                    startActivityForResult(dialerIntent, 1)
                } catch (e: ActivityNotFoundException) {
                    val alertBuilder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    alertBuilder.setTitle(getString(R.string.alert))
                    alertBuilder.setMessage(getString(R.string.no_default_dialer_activity_message))
                    alertBuilder.setPositiveButton(getString(R.string.go_to_setting)) { _, _ ->
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    if (!isFinishing) {
                        alertBuilder.show()
                    }
                }
            }
        }
        builder.setNegativeButton(getString(R.string.default_dialer_negative)) { dialog, _ ->
            dialog.dismiss()
        }
        // Each dialog show here is guarded by isFinishing, so nothing opens on an activity that is
        // already closing.
        if (!isFinishing) {
            builder.show()
        }
    }

    /**
     * Collects every distinct normalized number of the contact and writes one row per number with
     * the current background, then reports the outcome through the SavePhotoCallbacks extensions.
     */
    fun savePhotoToLookUpKey(lookupKey: String?) {
        // Null, empty or whitespace-only keys return silently, without the no-number toast.
        if (lookupKey.isNullOrBlank()) return
        val numberList = ArrayList<String>()
        // Without READ_CONTACTS the list stays empty, and the user gets the no-number toast.
        if (FunctionHelper.hasPermission(applicationContext, "android.permission.READ_CONTACTS")) {
            // A query that throws is treated like one that returns no rows.
            val cursor: Cursor? = try {
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    "lookup= ?",
                    arrayOf(lookupKey),
                    null
                )
            } catch (e: Exception) {
                null
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // "data1" is the number column of the Phone data kind, and null numbers are
                    // skipped. Numbers are compared after normalizing, so with a US default region
                    // "+1 650-253-0000" and "650 253 0000" both give "6502530000" and are stored
                    // once.
                    val number = cursor.getString(cursor.getColumnIndex("data1"))
                    if (!numberList.contains(number?.let { normalizePhoneNumber(it).replace(" ", "") })) {
                        cursor.getString(cursor.getColumnIndex("data1"))?.let {
                            numberList.add(normalizePhoneNumber(it).replace(" ", ""))
                        }
                    }
                } while (cursor.moveToNext())
            }
            // The cursor is closed whether or not it had rows; a null cursor is skipped.
            cursor?.close()
        }
        if (numberList.isEmpty()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.contact_have_not_number),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The flag is written on the IO thread and read after withContext switches back, which
            // happens after the loop in the same coroutine.
            var isSaveFailed = false
            // lifecycleScope ties the job to this activity. If the activity is destroyed mid-save,
            // the coroutine is cancelled at the switch back, and neither callback runs.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // The first exception stops the loop, so later numbers are not written, and
                    // the save is reported as failed.
                    for (number in numberList) {
                        when (backgroundsType) {
                            // Only PHOTO and GALLERY keep the switch's blur state. VIDEO and
                            // RESOURCE (the app's own background) always store false.
                            BackgroundsType.PHOTO, BackgroundsType.GALLERY ->
                                contactPhotoDao?.insertOrUpdate(
                                    number,
                                    backgroundsType!!,
                                    fileName,
                                    binding.switchBlur.isChecked
                                )

                            // The !! is needed because backgroundsType is a mutable property that
                            // Kotlin cannot smart-cast; the when branch has already matched a
                            // non-null value.
                            BackgroundsType.VIDEO, BackgroundsType.RESOURCE ->
                                contactPhotoDao?.insertOrUpdate(number, backgroundsType!!, fileName, false)

                            else -> {}
                        }
                    }
                } catch (e: Exception) {
                    isSaveFailed = true
                }
                // The outcome is handed to the SavePhotoCallbacks extensions on the main thread,
                // where the toast or the activity start happens.
                withContext(Dispatchers.Main) {
                    if (isSaveFailed) onSavePhotoFailed() else onSavePhotoSucceeded()
                }
            }
        }
    }

    /**
     * Stock call-button look: static accept and decline images from selector drawables plus text
     * labels, with the Lottie views and the slider hidden. It serves DEFAULT and the DOWNLOAD
     * asset failures.
     */
    private fun setDefaultButton() {
        binding.btnIncomingDecline.visibility = View.VISIBLE
        binding.btnIncomingAccept.visibility = View.VISIBLE
        binding.lotteIncomingAccept.visibility = View.GONE
        binding.lotteIncomingDecline.visibility = View.GONE
        binding.txtBtnAccept.visibility = View.VISIBLE
        binding.txtBtnDecline.visibility = View.VISIBLE
        binding.slideToAnswerView.visibility = View.GONE
        binding.btnIncomingAccept.setImageResource(R.drawable.selector_accept_btn)
        binding.btnIncomingDecline.setImageResource(R.drawable.selector_decline_btn)
    }

    /**
     * Shows the interstitial only if one is loaded, then stores now plus the ad-load cap in
     * milliseconds. With a 30-second cap and now at 1,000,000 ms, the stored value is 1,030,000.
     */
    fun showInterstitialAd() {
        interstitialAdmob?.let {
            it.show(this@ViewBackgroundActivity)
            Preferences.setLastAdShownTime(applicationContext,(System.currentTimeMillis() + Preferences.getADLoadCapSeconds(applicationContext)*1000))
        }

    }

    /**
     * App-wide save: records the background type, then only the settings that type uses, then the
     * call-button settings. It ends on the success screen the same way onSavePhotoSucceeded does.
     */
    fun saveAllThings() {

        Preferences.setBackgroundsType(applicationContext, backgroundsType)
        when (backgroundsType) {

            // RESOURCE clears the stored file name, and so does the else branch for a null type.
            BackgroundsType.RESOURCE -> {
                Preferences.setCurrentSetFileName(applicationContext, null)
            }

            BackgroundsType.PHOTO -> {
                Preferences.setBlurEnable(applicationContext, binding.switchBlur.isChecked)
                Preferences.setCurrentSetFileName(applicationContext, fileName)
            }

            // GALLERY stores the blur flag but leaves the stored file name unchanged.
            BackgroundsType.GALLERY -> {
                Preferences.setBlurEnable(applicationContext, binding.switchBlur.isChecked)
            }

            // VIDEO leaves the stored blur flag as it was; its preview hides the blur card.
            BackgroundsType.VIDEO -> {
                Preferences.setCurrentSetFileName(applicationContext, fileName)
            }

            else -> {
                Preferences.setCurrentSetFileName(applicationContext, null)
            }
        }
        when (callButtonType) {
            CallButtonsType.SLIDE -> {
                Preferences.setCallButtonType(applicationContext, CallButtonsType.SLIDE)
            }

            CallButtonsType.DEFAULT -> {
                Preferences.setCallButtonType(applicationContext, CallButtonsType.DEFAULT)
            }

            // Only DOWNLOAD stores a button id and an animation type; SLIDE and DEFAULT leave
            // earlier values in place.
            CallButtonsType.DOWNLOAD -> {
                Preferences.setCallButtonType(applicationContext, CallButtonsType.DOWNLOAD)
                Preferences.setCallButtonId(applicationContext, callButtonId)
                Preferences.setCallButtonAnimationType(
                    applicationContext, callButtonAnimType
                )
            }

            else -> {

            }
        }
        // The success screen is started before the interstitial is shown, and the activity
        // finishes after both calls return.
        with(Intent(applicationContext, SuccessActivity::class.java)) {
            putExtra("success_type", 1)
            startActivity(this)
            showInterstitialAd()
            finish()
        }
    }
}
