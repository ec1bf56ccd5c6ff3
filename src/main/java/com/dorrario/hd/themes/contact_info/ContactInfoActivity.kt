/*
 * Shows one contact's detail screen, either for a saved contact found by lookup key or for a bare
 * phone number. onCreate makes sure contacts and call-log permissions are granted, then
 * getAndSetData reads a key or number from the launching intent, starts an optional native ad,
 * wires the collapsing toolbar and picks showKnownContactUI or showUnknownContactUI; onResume
 * repeats that choice on each later return. The saved-contact path fills its phone, e-mail and
 * source lists through cursor loaders whose rows arrive in onLoadFinished, and both paths can read
 * up to five recent calls on a background coroutine. The fields lookUpKey, mobileNumber, name,
 * thumbUri and contactId are the shared state: the setup steps write them, and the loaders, click
 * handlers and image code read them later.
 */
package com.dorrario.hd.themes.contact_info

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.adapter.EmailPhoneAdapter
import com.dorrario.hd.themes.contact_info.adapter.OnBlockUnBlockTextClick
import com.dorrario.hd.themes.contact_info.adapter.OnEmailPhoneClick
import com.dorrario.hd.themes.contact_info.adapter.EmailMobileMenuListener
import com.dorrario.hd.themes.contact_info.adapter.SourceAdapter
import com.dorrario.hd.themes.databinding.ActivityContactInfoBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.ContactSource
import com.dorrario.hd.themes.models.EmailPhoneModel
import com.dorrario.hd.themes.models.MainType
import com.dorrario.hd.themes.models.RecentCallLogModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Range lint is silenced because getColumnIndex results go straight into cursor getters without a
 * -1 check. The class is its own loader callback for ids 111, 222 and 333, and it passes itself as
 * both listeners to each EmailPhoneAdapter it builds.
 */
@SuppressLint("Range")
class ContactInfoActivity : AppCompatActivity(), OnEmailPhoneClick, OnBlockUnBlockTextClick, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Inflated in onCreate before any other method runs; touching it earlier throws, since it is
     * lateinit.
     */
    lateinit var binding: ActivityContactInfoBinding
    /**
     * Stays false until the first onResume, so that resume skips rebuilding the screen onCreate
     * has just built.
     */
    var shouldExecuteOnResume = false
    /**
     * Number used for the unknown-contact view, the action cards and the call-log query. It is
     * escaped with sqlEscapeString and then normalized, so the quotes added by escaping are
     * dropped again: "12 34-56" becomes "'12 34-56'" and then "123456".
     */
    var mobileNumber: String? = null
    /**
     * A non-blank value makes the screen a saved-contact view. It is the selection argument for
     * the id, name and number lookups and for loaders 111 and 222.
     */
    var lookUpKey: String? = null
    /**
     * Only the phone list's adapter is kept in a field; the e-mail adapter is set on its
     * RecyclerView and not stored.
     */
    var emailPhoneAdapter: EmailPhoneAdapter? = null
    /**
     * Holds the loaded ad so displayNativeAd can bind it and onDestroy can release it.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Photo URI of the saved contact. It stays null on the unknown-number path, and
     * loadSelectedBackground reads it.
     */
    var thumbUri: String? = null
    /**
     * Display name taken from the first phone row of the saved contact. It is reset to "" for an
     * unknown number, so the number becomes the title.
     */
    var name: String? = ""


    /**
     * Contacts._ID matching lookUpKey. The sources loader (333) starts only when this is
     * non-blank.
     */
    var contactId: String? = ""
    /**
     * Turned off by the "needToShowRecent" intent extra; when false, no call-log query runs on
     * either path.
     */
    var needToShowRecent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing lets content sit under the system bars, so the insets listener
        // below pads the root to keep it clear of them.
        enableEdgeToEdge()
        binding = ActivityContactInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root is padded by the bar insets on every side. The insets are returned
            // unconsumed, so child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        if (intent.hasExtra("needToShowRecent")) {
            // The default of true matches the field's initial value, so a missing or unreadable
            // extra keeps the recent-calls section.
            needToShowRecent = intent.getBooleanExtra("needToShowRecent", true)
        }

        // If any one of the four permissions is missing, all four are requested together. When
        // they are all already granted, the screen is built at once in the else branch.
        if (!FunctionHelper.hasPermission(
                applicationContext,
                Manifest.permission.READ_CONTACTS
            ) || !FunctionHelper.hasPermission(
                applicationContext,
                Manifest.permission.WRITE_CONTACTS
            ) || !FunctionHelper.hasPermission(
                applicationContext,
                Manifest.permission.READ_CALL_LOG
            ) || !FunctionHelper.hasPermission(applicationContext, Manifest.permission.WRITE_CALL_LOG)
        ) {
            // PermissionX shows its own rationale and settings dialogs before reporting the
            // outcome in request.
            PermissionX.init(this).permissions(
                listOf(
                    Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG
                )
            )
                .onExplainRequestReason { scope, deniedList ->
                    val message = { getString(R.string.permission_msg) }
                    // Shown for permissions the user denied once but can still be asked for again.
                    scope.showRequestReasonDialog(
                        deniedList, message(),
                        getString(R.string.allow), getString(R.string.deny)
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    val message = { getString(R.string.permission_msg_denied) }
                    // Shown for permissions that can no longer be requested in-app, pointing the
                    // user to system settings.
                    scope.showForwardToSettingsDialog(
                        deniedList, message(),
                        getString(R.string.allow), getString(R.string.deny)
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // The screen is built only when all four permissions are granted; a
                        // partial grant closes the activity.
                        getAndSetData()
                    } else {
                        finish()
                    }
                }
        } else {
            getAndSetData()
        }
    }

    fun getAndSetData() {
        // Intents from the system contacts UI carry a contact URI. A display_name in the URI
        // fragment's JSON is tried first as a number, and the lookup URI itself is the fallback.
        if (intent.action == ContactsContract.QuickContact.ACTION_QUICK_CONTACT || intent.action == Intent.ACTION_VIEW) {
            val lUri = intent.data
            mobileNumber = try {
                // A URI without a fragment makes the !! throw. The catch turns that, and any JSON
                // parse error, into a null number.
                val json = JSONObject(lUri?.encodedFragment!!).optString("display_name")
                val name = DatabaseUtils.sqlEscapeString(json)
                val normalized = PhoneNumberUtils.normalizeNumber(name)
                // After normalization the number holds only dialable characters, so spaces are
                // already gone and the replace leaves it unchanged.
                normalized?.replace(" ", "")
            } catch (e: Exception) {
                null
            }

            // The lookup-key fallback is used only when the fragment gave no usable number and the
            // URI path contains "lookup".
            if ((mobileNumber == null || mobileNumber!!.isEmpty()) && lUri != null) {
                if (lUri.path != null && lUri.path!!.contains("lookup")) {
                    // A query on a contact lookup URI resolves to that single contact, so only the
                    // first row is read.
                    val cursor = try {
                        contentResolver.query(
                            lUri,
                            arrayOf(ContactsContract.Contacts.LOOKUP_KEY),
                            null,
                            null,
                            null
                        )
                    } catch (e: Exception) {
                        null
                    }

                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            lookUpKey = try {
                                // Phone.LOOKUP_KEY names the same "lookup" column as
                                // Contacts.LOOKUP_KEY, so the index matches the projection. A
                                // failed read leaves the key null.
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY))
                            } catch (e: Exception) {
                                null
                            }
                        }
                        cursor?.close()
                    } catch (e: Exception) {
                        // An error while reading or closing the cursor closes the screen.
                        finish()
                    }

                }
            }
        } else if (intent.hasExtra("mobile_number")) {
            mobileNumber = try {
                // Same escape-then-normalize step as the URI path, so a caller may pass a
                // formatted number with spaces or dashes.
                val name = DatabaseUtils.sqlEscapeString(intent.getStringExtra("mobile_number"))
                val normalized = PhoneNumberUtils.normalizeNumber(name)
                normalized?.replace(" ", "")
            } catch (e: Exception) {
                null
            }
        } else if (intent.hasExtra("lookupkey")) {
            lookUpKey = try {
                // The lookup key is taken as given, without a check that it matches any contact.
                intent.getStringExtra("lookupkey")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Only a null payload lets the ad load run; any stored value hides the ad card.
        val payload = Preferences.getPayload(applicationContext)
        if (payload == null) {
            if (!isFinishing) {
                try {
                    val adIDV5 = Preferences.getAdmobAdJsonV5(this)
                    // Value from the stored ad configuration, used as the ad unit id. When it is
                    // null, the init callback runs but nothing is loaded.
                    val nContactDetail = adIDV5?.nContactDetail
                    MobileSDKInitializer.runAfterInit(this) {
                        if (nContactDetail != null) {
                            val adLoader = AdLoader.Builder(this, nContactDetail)
                                .forNativeAd { nativeAd ->
                                    if (isDestroyed) {
                                        nativeAd.destroy()
                                        return@forNativeAd
                                    }
                                    // The ad is stored before binding so that onDestroy releases
                                    // it even if binding fails partway.
                                    admobNativeAdView = nativeAd
                                    displayNativeAd()
                                }
                                .build()
                            adLoader.loadAd(AdRequest.Builder().build())
                        }
                    }
                } catch (e: Exception) {
                    // If setting up the load throws, the placeholder shimmer stops and the whole
                    // ad card is hidden so no empty frame remains.
                    binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
                    binding.adLayoutNative.root.visibility = View.GONE
                    binding.cardNativeAd.visibility = View.GONE
                }
            }
        } else {
            binding.cardNativeAd.visibility = View.GONE
        }

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            // The action bar title is blanked because the layout's own text views show the
            // contact's name.
            supportActionBar?.title = ""
        }
        binding.buttonBack.setOnClickListener {
            finish()
            try {
                // The reverse slide animation matches the one used for the system back button and
                // the home item.
                overridePendingTransition(
                    R.anim.slide_from_left,
                    R.anim.slide_to_right
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // An offset of 0 means the app bar is fully expanded, and -totalScrollRange means fully
        // collapsed. For example, with a range of 300, -300 is collapsed. For a known contact, the
        // edit button is visible only when fully expanded.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
            if (!lookUpKey.isNullOrBlank()) binding.buttonEdit.visibility = if (offset == 0) View.VISIBLE else View.INVISIBLE
            if (offset == -appBarLayout.totalScrollRange) {
                if (!lookUpKey.isNullOrBlank()) binding.buttonEdit.visibility = View.INVISIBLE
                // Every offset change resets the back button tint to colorG500 when fully
                // collapsed or no_photo otherwise, replacing any photo-based tint set by
                // loadProfileImage.
                binding.buttonBack.backgroundTintList =
                    ContextCompat.getColorStateList(
                        applicationContext,
                        R.color.colorG500
                    )
            } else if (offset == 0) {
                if (!lookUpKey.isNullOrBlank()) binding.buttonEdit.visibility = View.VISIBLE
                binding.buttonBack.backgroundTintList =
                    ContextCompat.getColorStateList(applicationContext, R.color.no_photo)
            } else {
                binding.buttonBack.backgroundTintList =
                    ContextCompat.getColorStateList(applicationContext, R.color.no_photo)
            }
        }

        // Blank, empty and null all count as missing. A lookup key takes priority over a number,
        // and with neither the screen closes without showing anything.
        if (lookUpKey == null || lookUpKey!!.isEmpty() || lookUpKey.isNullOrBlank()) {
            if (mobileNumber == null || mobileNumber!!.isEmpty() || mobileNumber.isNullOrBlank()) {
                finish()
            } else {
                showUnknownContactUI()
            }
        } else {
            showKnownContactUI()
        }
    }

    /**
     * The asset views are registered with the NativeAdView before setNativeAd is called, so the ad
     * SDK can track clicks on them. Missing body or call-to-action text hides its view with
     * INVISIBLE, so the layout keeps its space, while a missing icon uses GONE.
     */
    fun displayNativeAd() {
        if (!isFinishing) {
            binding.adLayoutNative.admobNativeAdView.callToActionView =
                binding.adLayoutNative.admobAdCallToAction
            binding.adLayoutNative.admobNativeAdView.headlineView =
                binding.adLayoutNative.admobAdHeadline
            binding.adLayoutNative.admobNativeAdView.bodyView = binding.adLayoutNative.admobAdBody
            binding.adLayoutNative.admobNativeAdView.iconView =
                binding.adLayoutNative.admobAdAppIcon
            binding.adLayoutNative.admobNativeAdView.mediaView =
                binding.adLayoutNative.admobAdMedia

            binding.adLayoutNative.admobAdHeadline.text = admobNativeAdView?.headline

            admobNativeAdView?.mediaContent?.let {
                binding.adLayoutNative.admobAdMedia.mediaContent = it
            }

            // A null headline is not checked; the text view simply receives null.
            if (admobNativeAdView?.body == null) {
                binding.adLayoutNative.admobAdBody.visibility =
                    View.INVISIBLE
            } else {
                binding.adLayoutNative.admobAdBody.visibility =
                    View.VISIBLE
                binding.adLayoutNative.admobAdBody.text = admobNativeAdView?.body
            }

            if (admobNativeAdView?.callToAction == null) {
                binding.adLayoutNative.admobAdCallToAction.visibility = View.INVISIBLE
            } else {
                binding.adLayoutNative.admobAdCallToAction.visibility =
                    View.VISIBLE
                binding.adLayoutNative.admobAdCallToAction.text = admobNativeAdView?.callToAction
            }
            binding.adLayoutNative.admobAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            if (admobNativeAdView?.icon == null) {
                binding.adLayoutNative.admobAdAppIcon.visibility = View.GONE
            } else {
                if (!isFinishing) {
                    // The icon drawable is already in memory, so it is cached neither in memory
                    // nor on disk.
                    Glide.with(binding.adLayoutNative.admobAdAppIcon)
                        .load(admobNativeAdView?.icon?.drawable)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.adLayoutNative.admobAdAppIcon)
                }
                binding.adLayoutNative.admobAdAppIcon.visibility = View.VISIBLE
            }


            admobNativeAdView?.let {
                // The shimmer placeholder is swapped for the real ad only after the ad object is
                // bound.
                binding.adLayoutNative.admobNativeAdView.setNativeAd(it)
                binding.adLayoutNative.shimmerLayoutNative.visibility = View.GONE
                binding.adLayoutNative.admobNativeAdView.visibility = View.VISIBLE
                binding.adLayoutNative.shimmerLayoutNative.stopShimmer()
            }
        }
    }

    /**
     * Builds the view for a number with no saved contact. Only number-based actions stay available
     * (add contact, block when allowed, copy, call, message, WhatsApp), and e-mail, sources, the
     * phone list and edit are turned off.
     */
    fun showUnknownContactUI() {
        // name and thumbUri are reset because onResume may switch to this view after a saved
        // contact was shown earlier.
        name = ""
        thumbUri = null

        // With no photo and no name the number becomes the title; which image branch runs depends
        // on what extractInitials returns for null.
        loadProfileImage(null, null)

        binding.dividerFavouritesContact.visibility = View.GONE
        binding.txtOptionAddFavourites.visibility = View.GONE
        binding.dividerShareContact.visibility = View.GONE
        binding.txtContactDetailsShareNumber.visibility = View.GONE
        binding.dividerDeleteContact.visibility = View.GONE
        binding.txtOptionDeleteContact.visibility = View.GONE
        binding.buttonEdit.visibility = View.GONE
        binding.cardContactPhoto.visibility = View.GONE
        binding.dividerAddContact.visibility = View.VISIBLE
        binding.txtContactDetailsAddContact.visibility = View.VISIBLE
        binding.txtContactDetailsAddContact.setOnClickListener(ContactInfoActivityClickListener(this, 0))

        binding.dividerBlockContact.visibility = View.VISIBLE
        binding.txtOptionBlockContact.visibility = View.VISIBLE
        binding.txtOptionBlockContact.setOnClickListener(ContactInfoActivityClickListener(this, 10))

        // Blocked-number queries are permitted only to the default dialer. Outside that role, or
        // when the query throws, the block option and its divider are hidden.
        try {
            if (!FunctionHelper.isDefaultDialer(applicationContext)) {
                binding.txtOptionBlockContact.visibility = View.GONE
                binding.dividerBlockContact.visibility = View.GONE
            } else {
                // The label follows the current state, so the same option reads "unblock" for a
                // number that is already blocked.
                if (BlockedNumberContract.isBlocked(applicationContext, mobileNumber)) {
                    binding.txtOptionBlockContact.text = getString(R.string.unblock_number)
                    binding.txtOptionBlockContact.visibility = View.VISIBLE
                    binding.dividerBlockContact.visibility = View.VISIBLE
                } else {
                    binding.txtOptionBlockContact.text = getString(R.string.block_number)
                    binding.txtOptionBlockContact.visibility = View.VISIBLE
                    binding.dividerBlockContact.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            binding.txtOptionBlockContact.visibility = View.GONE
            binding.dividerBlockContact.visibility = View.GONE
        }

        binding.dividerCopyNumber.visibility = View.VISIBLE
        binding.txtOptionCopyNumber.visibility = View.VISIBLE
        binding.txtOptionCopyNumber.setOnClickListener(ContactInfoActivityClickListener(this, 12))
        binding.cardMessage.setOnClickListener {
            // Guards against a blank number. A one-element list sends callContact, messageContact
            // and whatsAppContact straight to their single-number branch with no chooser.
            if (mobileNumber == null || mobileNumber!!.isEmpty()
                || mobileNumber.isNullOrBlank()
            ) {
                return@setOnClickListener
            } else {
                messageContact(arrayListOf(mobileNumber))
            }

        }
        binding.cardCall.setOnClickListener {
            if (mobileNumber == null || mobileNumber!!.isEmpty()
                || mobileNumber.isNullOrBlank()
            ) {
                return@setOnClickListener
            } else {
                callContact(arrayListOf(mobileNumber))
            }

        }
        binding.cardWhatsapp.setOnClickListener {
            if (mobileNumber == null || mobileNumber!!.isEmpty()
                || mobileNumber.isNullOrBlank()
            ) {
                return@setOnClickListener
            } else {
                whatsAppContact(arrayListOf(mobileNumber))
            }

        }

        // E-mail is not available for a bare number: the card shows the no-email icon and is
        // disabled.
        Glide.with(applicationContext).load(R.drawable.ic_contact_detail_email_no)
            .into(binding.icContactDetailsEmail)
        binding.cardEmail.isEnabled = false
        // The empty listener replaces any e-mail handler left over from an earlier saved-contact
        // view.
        binding.cardEmail.setOnClickListener { }
        binding.cardListEmails.visibility = View.GONE
        binding.cardListSources.visibility = View.GONE
        binding.cardListPhoneNumbers.visibility = View.GONE

        if (needToShowRecent) {
            // The call-log query runs off the main thread; showCallLogs switches back to Main
            // itself to set the adapter.
            lifecycleScope.launch(Dispatchers.IO) {
                showCallLogs()
            }
        }
    }

    /**
     * Builds the saved-contact view from lookUpKey. It resolves contactId, name and photo with
     * direct queries, wires the action cards and option rows, starts loaders 111, 222 and (with a
     * contactId) 333, and derives a number for the recent-calls list when none came from the
     * intent.
     */
    fun showKnownContactUI() {
        val cursor = try {
            contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf(ContactsContract.Contacts._ID),
                ContactsContract.Contacts.LOOKUP_KEY + "= ?",
                arrayOf(lookUpKey), null
            )
        } catch (e: Exception) {
            null
        }

        // No matching contact leaves contactId unchanged, which keeps the sources loader from
        // starting when it is still empty.
        if (cursor != null && cursor.moveToFirst()) {
            contactId =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        }
        cursor?.close()

        // Name and photo come from the contact's first phone row. A contact with no phone rows
        // leaves name and thumbUri at their earlier values, which start as "" and null.
        val cursorContactDetails = try {
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.Data.LOOKUP_KEY + " = ?", arrayOf(lookUpKey), null,
            )
        } catch (e: Exception) {
            null
        }

        if (cursorContactDetails != null && cursorContactDetails.moveToFirst()) {
            name =
                cursorContactDetails.getString(cursorContactDetails.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY))
            thumbUri =
                cursorContactDetails.getString(cursorContactDetails.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
        }

        loadProfileImage(thumbUri, name)

        cursorContactDetails?.close()

        binding.dividerFavouritesContact.visibility = View.VISIBLE
        binding.txtOptionAddFavourites.visibility = View.VISIBLE
        binding.txtOptionAddFavourites.setOnClickListener(ContactInfoActivityClickListener(this, 1))
        // The option's label follows the contact's starred flag.
        lifecycleScope.launch { ShowKnownContactUi(this@ContactInfoActivity, 0).invokeSuspend() }
        // Dispatchers.Main, unlike the immediate dispatcher, posts this block, so it runs after
        // showKnownContactUI returns and its visibility settings replace the defaults set at the
        // end of that method.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val isLocalContact = FunctionHelper.isLocalContact(this@ContactInfoActivity)
                // A contact that isFunctionHelper.isLocalContact accepts keeps delete and
                // favourites; block and copy are hidden and their listeners cleared.
                if (isLocalContact) {
                    binding.txtOptionAddFavourites.visibility = View.VISIBLE
                    binding.txtOptionDeleteContact.visibility = View.VISIBLE
                    binding.txtOptionBlockContact.visibility = View.GONE
                    binding.txtOptionCopyNumber.visibility = View.GONE
                    binding.txtOptionBlockContact.setOnClickListener(null)
                    binding.txtOptionCopyNumber.setOnClickListener(null)
                    binding.dividerDeleteContact.visibility = View.VISIBLE
                    binding.dividerBlockContact.visibility = View.GONE
                    binding.dividerCopyNumber.visibility = View.GONE
                    if (binding.txtOptionAddFavourites.visibility == View.VISIBLE || binding.txtContactDetailsShareNumber.visibility == View.VISIBLE) {
                        binding.dividerDeleteContact.visibility = View.VISIBLE
                    } else {
                        binding.dividerDeleteContact.visibility = View.GONE
                    }
                } else {
                    // Otherwise delete, copy and block are all hidden, and the favourites option
                    // keeps the visibility set earlier.
                    binding.txtOptionDeleteContact.visibility = View.GONE
                    binding.dividerDeleteContact.visibility = View.GONE
                    binding.txtOptionCopyNumber.visibility = View.GONE
                    binding.dividerCopyNumber.visibility = View.GONE
                    binding.txtOptionBlockContact.visibility = View.GONE
                    binding.dividerBlockContact.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any failure falls back to the most restrictive layout, with no delete, copy or
                // block rows.
                binding.txtOptionDeleteContact.visibility = View.GONE
                binding.dividerDeleteContact.visibility = View.GONE
                binding.txtOptionCopyNumber.visibility = View.GONE
                binding.dividerCopyNumber.visibility = View.GONE
                binding.txtOptionBlockContact.visibility = View.GONE
                binding.dividerBlockContact.visibility = View.GONE
            }
        }

        // Share is offered only for saved contacts; the add-contact option used for unknown
        // numbers is hidden.
        binding.dividerShareContact.visibility = View.VISIBLE
        binding.txtContactDetailsShareNumber.visibility = View.VISIBLE
        binding.txtContactDetailsShareNumber.setOnClickListener(ContactInfoActivityClickListener(this, 2))
        binding.dividerAddContact.visibility = View.GONE
        binding.txtContactDetailsAddContact.visibility = View.GONE
        // The action cards get fresh listeners, replacing the number-only lambdas that
        // showUnknownContactUI may have set.
        binding.cardMessage.setOnClickListener(ContactInfoActivityClickListener(this, 3))
        binding.cardCall.setOnClickListener(ContactInfoActivityClickListener(this, 4))
        binding.cardWhatsapp.setOnClickListener(ContactInfoActivityClickListener(this, 5))
        binding.icContactDetailsEmail.setOnClickListener(ContactInfoActivityClickListener(this, 6))
        binding.cardContactPhoto.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs off the main thread; it needs thumbUri, which is already set above.
            showKnownContactBackground()
        }
        binding.cardPhotoVideo.setOnClickListener(ContactInfoActivityClickListener(this, 7))
        binding.cardContactPhoto.setOnClickListener(ContactInfoActivityClickListener(this, 8))

        // The edit button starts visible, and the app bar offset listener then shows it only while
        // fully expanded.
        binding.buttonEdit.visibility = View.VISIBLE
        binding.buttonEdit.setOnClickListener(ContactInfoActivityClickListener(this, 9))
        // These synchronous defaults apply until the posted isLocalContact block above runs and
        // sets the final option rows.
        binding.dividerDeleteContact.visibility = View.GONE
        binding.txtOptionDeleteContact.visibility = View.VISIBLE
        binding.txtOptionBlockContact.visibility = View.GONE
        binding.dividerBlockContact.visibility = View.GONE
        binding.txtOptionCopyNumber.visibility = View.GONE
        binding.dividerCopyNumber.visibility = View.GONE
        binding.txtOptionDeleteContact.setOnClickListener(ContactInfoActivityClickListener(this, 11))
        // 111: phone numbers, 222: e-mails, 333: raw contacts (sources)
        LoaderManager.getInstance(this).restartLoader(111, null, this)
        // restartLoader discards any earlier result for the id, so a resume reloads the lists from
        // the provider.
        LoaderManager.getInstance(this).restartLoader(222, null, this)
        // The sources loader filters by contactId, so it is skipped while no id was found.
        if (!contactId.isNullOrEmpty() && !contactId.isNullOrBlank()) LoaderManager.getInstance(this)
            .restartLoader(333, null, this)
        if (needToShowRecent) {
            // A number is derived only when none came from the intent; a number already set,
            // including one from an earlier pass, is kept as it is.
            if (mobileNumber == null || mobileNumber!!.isEmpty()) {
                try {
                    val cursor = try {
                        contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "= ?",
                            arrayOf(lookUpKey),
                            null
                        )
                    } catch (e: Exception) {
                        null
                    }

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each row overwrites the previous one, so the last phone row
                                // wins: rows "111" and "222" leave "222". A row that fails to read
                                // gives "", and no call-log query runs unless a later row
                                // succeeds.
                                mobileNumber = try {
                                    val name = DatabaseUtils.sqlEscapeString(
                                        cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                            )
                                        )
                                    )
                                    val normalized = PhoneNumberUtils.normalizeNumber(name)
                                    normalized?.replace(" ", "")
                                } catch (e: Exception) {
                                    ""
                                }
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                    }

                    // The recent-calls query runs only for a usable number; a contact without
                    // phone rows shows no call history.
                    if (mobileNumber != null && mobileNumber!!.isNotEmpty() && !mobileNumber.isNullOrBlank()) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            showCallLogs()
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
        try {
            // The listener only removes itself on the first layout pass and does nothing else.
            binding.cardContactPhoto.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.cardContactPhoto.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // If the listener cannot be registered, the showcase is recorded as already shown.
            Preferences.setContactDetailShowCaseShown(applicationContext, true)
        }
    }

    /**
     * Runs the call-log query on the Default dispatcher, so callers on any thread do not block.
     * Rows match the number by exact text and come back newest first.
     */
    private suspend fun getCallLogs(
        contentResolver: ContentResolver,
        uri: Uri,
        projection: Array<String>,
        selectionArgs: Array<String?>
    ): Cursor? = withContext(Dispatchers.Default) {
        // The match is on the exact text in CallLog.Calls.NUMBER, so a call is found only if it is
        // stored in the same form as the normalized number.
        contentResolver.query(
            uri,
            projection,
            CallLog.Calls.NUMBER + " = ?",
            selectionArgs,
            CallLog.Calls.DATE + " DESC"
        )
    }

    /**
     * Turns up to five recent calls for mobileNumber into day text, type and duration, and shows
     * them in the call-log list on the main thread. With no rows the list keeps whatever adapter
     * it already had.
     */
    suspend fun showCallLogs() {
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
        // The single selection argument for the "number = ?" clause in getCallLogs.
        val projection2 = arrayOf(
            mobileNumber
        )
        val contentResolver = contentResolver
        // The call-log provider reads the limit query parameter, which caps the result at five
        // rows.
        val callUri: Uri =
            CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "5")
                .build()
        val cursor = getCallLogs(contentResolver, callUri, projection, projection2)
        try {
            cursor?.also {
                if (it.count > 0) {
                    val recentCallsList = mutableListOf<RecentCallLogModel>()
                    while (it.moveToNext()) {
                        val callDayTimeLong = try {
                            it.getLong(it.getColumnIndex(CallLog.Calls.DATE))
                        } catch (e: Exception) {
                            null
                        }

                        // A missing or zero date shows the not_connected text; any other value is
                        // shown relative to now, such as "5 minutes ago".
                        val callDayText = if (callDayTimeLong != null) {
                            if (callDayTimeLong != 0L) {
                                DateUtils.getRelativeTimeSpanString(callDayTimeLong)
                            } else {
                                getString(
                                    R.string.not_connected
                                )
                            }
                        } else {
                            getString(
                                R.string.not_connected
                            )
                        }

                        // The raw call type is passed on unchanged, and null marks a row whose
                        // type could not be read.
                        val callTypeInt: Int? = try {
                            it.getInt(it.getColumnIndex(CallLog.Calls.TYPE))
                        } catch (e: Exception) {
                            null
                        }

                        val callDurationLong = try {
                            it.getLong(it.getColumnIndex(CallLog.Calls.DURATION))
                        } catch (e: Exception) {
                            null
                        }
                        var callDuration = ""
                        if (callDurationLong != null) {
                            // A readable duration is turned into text by covertTimeToText, and the
                            // !! assumes it returns non-null; an unreadable duration leaves "".
                            callDuration = FunctionHelper.covertTimeToText(
                                applicationContext, callDurationLong
                            )!!
                        }
                        val recentCallLogModel =
                            RecentCallLogModel(callDayText.toString(), callTypeInt, callDuration)
                        recentCallsList.add(recentCallLogModel)
                    }
                    withContext(Dispatchers.Main) {
                        // Mode 1 is the value used for call-log rows, while the sources list in
                        // onLoadFinished uses 0. The list is copied into a new ArrayList for the
                        // adapter.
                        binding.recyclerviewCallLog.adapter = SourceAdapter(1, ArrayList(recentCallsList))
                    }

                }
                // The cursor is closed only when the loop completes; an exception goes to the
                // outer catch instead.
                it.close()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Sets the title and the avatar. With no photo and usable initials it shows an initials badge
     * with neutral colors; otherwise it loads the photo into the large and small avatars and tints
     * the cards, buttons and app bar from a Palette of the same image.
     */
    fun loadProfileImage(thumbUri: String?, name: String?) {
        binding.imgContactDetailsContactSmall.visibility = View.GONE
        binding.imageFirstCharNameSmall.visibility = View.GONE
        binding.textContactNameSmall.visibility = View.GONE
        binding.textFirstCharNameSmall.visibility = View.GONE

        // Without a name the number is shown as the title, with any single quotes removed.
        if (name == null || name.isEmpty()) {
            binding.textContactName.text = mobileNumber?.replace("'", "")
            binding.textContactNameSmall.text = mobileNumber?.replace("'", "")
        } else {
            binding.textContactName.text = name
            binding.textContactNameSmall.text = name
        }

        // The initials badge is used only when there is no photo and extractInitials gives a
        // non-empty result; a null or empty URI with no initials still goes to the photo branch,
        // where Glide shows the unknown-contact drawable.
        if ((thumbUri == null || thumbUri.isEmpty())
            && !with(FunctionHelper) { name.extractInitials() }.isNullOrEmpty()
        ) {
            binding.imageFirstCharName.visibility = View.VISIBLE
            binding.imgContactDetailsContact.visibility = View.GONE
            binding.textFirstCharName.visibility = View.VISIBLE
            binding.textFirstCharName.text = with(FunctionHelper) { name.extractInitials() }
            binding.textFirstCharNameSmall.text = with(FunctionHelper) { name.extractInitials() }

            // A contact without a photo gets one fixed card color instead of a Palette-derived
            // one.
            binding.cardMessage.setCardBackgroundColor(this.getColor(R.color.no_photo_card_background_color))
            binding.cardCall.setCardBackgroundColor(this.getColor(R.color.no_photo_card_background_color))
            binding.cardEmail.setCardBackgroundColor(this.getColor(R.color.no_photo_card_background_color))
            binding.cardWhatsapp.setCardBackgroundColor(this.getColor(R.color.no_photo_card_background_color))

            binding.buttonBack.backgroundTintList =
                ContextCompat.getColorStateList(
                    applicationContext,
                    R.color.no_photo_card_background_color
                )
            binding.buttonEdit.backgroundTintList =
                ContextCompat.getColorStateList(
                    applicationContext,
                    R.color.no_photo_card_background_color
                )
            // The app bar gets the fixed drawable here; the photo branch replaces it with a solid
            // color.
            binding.appBarLayout.background =
                ContextCompat.getDrawable(applicationContext, R.drawable.background_contact_detail)

        } else {
            binding.imgContactDetailsContact.visibility = View.VISIBLE
            binding.imageFirstCharName.visibility = View.GONE
            binding.textFirstCharName.visibility = View.GONE
            // The same URI is loaded into the large and small avatar views, each with its own
            // circle-cropped request.
            Glide.with(applicationContext)
                .load(thumbUri)
                .placeholder(R.drawable.ic_unknown_contact)
                .error(R.drawable.ic_unknown_contact)
                .circleCrop()
                .into(binding.imgContactDetailsContact)

            Glide.with(applicationContext)
                .load(thumbUri)
                .placeholder(R.drawable.ic_unknown_contact)
                .error(R.drawable.ic_unknown_contact)
                .circleCrop()
                .into(binding.imgContactDetailsContactSmall)

            // A separate bitmap request, cached neither in memory nor on disk, feeds the Palette
            // color extraction.
            Glide.with(applicationContext)
                .asBitmap()
                .load(thumbUri)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_unknown_contact)
                        .error(R.drawable.ic_unknown_contact)
                        .circleCrop()
                ).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        try {
                            // Palette generates asynchronously; the colors are applied only if the
                            // activity is not finishing when the bitmap arrives.
                            if (!isFinishing) {
                                Palette.from(resource).generate { p0 ->
                                    if (p0 != null) {
                                        try {
                                            // The vibrant swatch is preferred, then the muted one,
                                            // then the fixed no-photo color when the image yields
                                            // neither.
                                            val swatchRgb = p0.vibrantSwatch?.rgb
                                                ?: p0.mutedSwatch?.rgb
                                                ?: ContextCompat.getColor(
                                                    this@ContactInfoActivity,
                                                    R.color.no_photo_card_background_color
                                                )
                                            // The lightened swatch color tints the cards, buttons
                                            // and app bar, while the avatar backgrounds below keep
                                            // the unlightened swatch.
                                            val lightColor = lighten(swatchRgb)

                                            binding.cardMessage.setCardBackgroundColor(lightColor)
                                            binding.cardCall.setCardBackgroundColor(lightColor)
                                            binding.cardEmail.setCardBackgroundColor(lightColor)
                                            binding.cardWhatsapp.setCardBackgroundColor(lightColor)

                                            binding.buttonBack.backgroundTintList =
                                                ColorStateList.valueOf(lightColor)
                                            binding.buttonEdit.backgroundTintList =
                                                ColorStateList.valueOf(lightColor)

                                            binding.appBarLayout.background =
                                                ColorDrawable(lightColor)

                                            binding.imageFirstCharName.background = ColorDrawable(
                                                swatchRgb
                                            )
                                            binding.imageFirstCharNameSmall.background =
                                                ColorDrawable(swatchRgb)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The bitmap is only read for colors and never placed in a view, so nothing
                    // has to be released when the load is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * Loads the contact photo into the background view on the main thread. The fallback drawable
     * covers only exceptions thrown while starting the request, not failures Glide reports later.
     */
    suspend fun loadSelectedBackground() {
        try {
            withContext(Dispatchers.Main) {
                Glide.with(applicationContext)
                    .load(thumbUri)
                    .into(binding.imageContactPhotoBackground)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Glide.with(applicationContext)
                    .load(R.drawable.ic_unknown_contact)
                    .into(binding.imageContactPhotoBackground)
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Each id selects one query. Ids 111 and 222 filter data rows by lookUpKey, and 333 lists
        // the contact's raw contacts that are not marked deleted. Any other id queries every phone
        // row with no filter.
        when (id) {
            111 -> return CursorLoader(
                this,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.Data.LOOKUP_KEY + "= ?",
                arrayOf(lookUpKey),
                null
            )
            222 -> return CursorLoader(
                this,
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.Data.LOOKUP_KEY + "= ?",
                arrayOf(lookUpKey),
                null
            )
            333 -> return CursorLoader(
                this,
                ContactsContract.RawContacts.CONTENT_URI,
                arrayOf(
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.CONTACT_ID,
                    ContactsContract.RawContacts.ACCOUNT_NAME,
                    ContactsContract.RawContacts.DELETED
                ),
                ContactsContract.RawContacts.CONTACT_ID + "= ?" + " AND " + ContactsContract.RawContacts.DELETED + "= ?",
                arrayOf(contactId, "0"),
                null
            )
            else -> return CursorLoader(
                this,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Loader results arrive here on the main thread. Phones and e-mails become EmailPhoneModel
     * lists for their RecyclerViews, and raw contacts become ContactSource rows built from each
     * one's data rows.
     */
    override fun onLoadFinished(
        loader: Loader<Cursor>,
        data: Cursor?
    ) {
        when (loader.id) {
            111 -> try {
                val arrayList = ArrayList<EmailPhoneModel>()
                // An empty cursor still installs an adapter with an empty list, clearing earlier
                // numbers.
                if (data != null && data.count > 0) {
                    while (data.moveToNext()) {
                        val number = data.getString(
                            data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        )
                        val finalNumber: String? = if (number != null) {
                            // The stored number is normalized, so "12 34-56" and "123456" become
                            // the same value.
                            PhoneNumberUtils.normalizeNumber(number)
                        } else {
                            null
                        }
                        val type = data.getString(
                            data.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.TYPE
                            )
                        )
                        // A row is skipped when an equal model is already in the list, as judged
                        // by EmailPhoneModel's equals. The same number saved twice with type 2
                        // shows once. A null type skips the row, and a non-numeric type throws to
                        // the catch and stops the whole list.
                        if (type != null && !arrayList.contains(EmailPhoneModel(finalNumber, type.toInt(), MainType.PHONE))) {
                            arrayList.add(
                                EmailPhoneModel(
                                    finalNumber,
                                    type.toInt(),
                                    MainType.PHONE
                                )
                            )
                        }
                    }
                }
                emailPhoneAdapter = EmailPhoneAdapter(
                    applicationContext, arrayList, this, this
                )
                binding.recyclerviewPhoneNumber.adapter = emailPhoneAdapter
            } catch (e: Exception) {
                e.printStackTrace()
            }

            222 -> try {
                val arrayList = ArrayList<EmailPhoneModel>()
                // With no e-mail rows the card is disabled and the method returns before touching
                // the e-mail list, so its previous adapter stays.
                if (data == null || data.count <= 0) {
                    Glide.with(applicationContext).load(R.drawable.ic_contact_detail_email_no)
                        .into(binding.icContactDetailsEmail)
                    binding.cardEmail.isEnabled = false
                    return
                }
                while (data.moveToNext()) {
                    val email = data.getString(
                        data.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
                    )
                    val type = data.getString(
                        data.getColumnIndex(
                            ContactsContract.CommonDataKinds.Email.TYPE
                        )
                    )
                    try {
                        // A null type skips the row. A non-numeric type is caught per row, so the
                        // remaining addresses are still listed.
                        type?.toInt()?.let {
                            if (!arrayList.contains(
                                    EmailPhoneModel(
                                        email,
                                        it,
                                        MainType.EMAIL
                                    )
                                )
                            ) {
                                arrayList.add(
                                    EmailPhoneModel(
                                        email,
                                        it,
                                        MainType.EMAIL
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                binding.recyclerviewEmail.adapter = EmailPhoneAdapter(
                    applicationContext, arrayList, this, this
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            333 -> try {
                val list = ArrayList<ContactSource>()
                // No raw contacts returns early and leaves the source list's previous adapter in
                // place.
                if (data == null || data.count <= 0) {
                    return
                }
                while (data.moveToNext()) {
                    val accountName = data.getString(
                        data.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)
                    )
                    val rawContactId = data.getString(
                        data.getColumnIndex(ContactsContract.RawContacts._ID)
                    )
                    // Raw contacts without an id are skipped, since their data rows cannot be
                    // queried.
                    if (rawContactId.isNullOrEmpty() || rawContactId.isNullOrBlank()) {
                        continue
                    }

                    // One extra provider query per raw contact runs synchronously inside this
                    // main-thread callback.
                    val protocolData = try {
                        contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            arrayOf(
                                ContactsContract.Data._ID,
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET,
                                ContactsContract.Data.DATA1,
                                ContactsContract.Data.DATA2,
                                ContactsContract.Data.DATA3,
                                ContactsContract.Data.DATA4,
                                ContactsContract.Data.DATA5
                            ),
                            ContactsContract.Data.RAW_CONTACT_ID + "= ?",
                            arrayOf(rawContactId),
                            null
                        )
                    } catch (ignore: Exception) {
                        null
                    }
                    if (protocolData != null && protocolData.count > 0) {
                        while (protocolData.moveToNext()) {
                            val id = protocolData.getString(
                                protocolData.getColumnIndex(ContactsContract.Data._ID)
                            ).toLong()
                            val mimeType = protocolData.getString(
                                protocolData.getColumnIndex(
                                    ContactsContract.Data.MIMETYPE
                                )
                            )
                            // Only data rows whose MIME type FunctionHelper.isValidMimeType
                            // accepts become source entries; each accepted row gives one entry.
                            if (FunctionHelper.isValidMimeType(mimeType)) {
                                val accountType = protocolData.getString(
                                    protocolData.getColumnIndex(
                                        ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET
                                    )
                                )
                                var firstName: String? = null
                                // The label comes from a per-app data column. WhatsApp rows use
                                // DATA3, Skype DATA4 and the tachyon package DATA5, and other
                                // types take FunctionHelper.getLabel over DATA1 to DATA5, keeping
                                // the account name when getLabel returns nothing.
                                if (!accountType.isNullOrEmpty()) {
                                    var source = accountName
                                    when (accountType) {
                                        "com.whatsapp", "com.whatsapp.w4b" -> source =
                                            protocolData.getString(
                                                protocolData.getColumnIndex(
                                                    ContactsContract.Data.DATA3
                                                )
                                            )
                                        "com.skype.raider" -> source =
                                            protocolData.getString(
                                                protocolData.getColumnIndex(
                                                    ContactsContract.Data.DATA4
                                                )
                                            )
                                        "com.google.android.apps.tachyon" -> source =
                                            protocolData.getString(
                                                protocolData.getColumnIndex(
                                                    ContactsContract.Data.DATA5
                                                )
                                            )
                                        else -> {
                                            val name = FunctionHelper.getLabel(
                                                arrayOf(
                                                    protocolData.getString(
                                                        protocolData.getColumnIndex(
                                                            ContactsContract.Data.DATA1
                                                        )
                                                    ),
                                                    protocolData.getString(
                                                        protocolData.getColumnIndex(
                                                            ContactsContract.Data.DATA2
                                                        )
                                                    ),
                                                    protocolData.getString(
                                                        protocolData.getColumnIndex(
                                                            ContactsContract.Data.DATA3
                                                        )
                                                    ),
                                                    protocolData.getString(
                                                        protocolData.getColumnIndex(
                                                            ContactsContract.Data.DATA4
                                                        )
                                                    ),
                                                    protocolData.getString(
                                                        protocolData.getColumnIndex(
                                                            ContactsContract.Data.DATA5
                                                        )
                                                    )
                                                )
                                            )
                                            if (!name.isNullOrEmpty()) source = name
                                        }
                                    }
                                    // A null from the chosen column leaves firstName null, which
                                    // makes the account name the label below.
                                    source?.also { firstName = it }
                                }
                                val str =
                                    if (firstName.isNullOrEmpty()) accountName else firstName
                                list.add(ContactSource(accountType, str, mimeType, id))
                            }
                        }
                    }
                    protocolData?.close()
                }
                // Mode 0 is the value used for source rows.
                binding.recyclerviewSource.adapter = SourceAdapter(0, list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The adapters hold lists copied out of the cursors, so nothing refers to the cursor after a
     * reset.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /** Shows the built-in background on the photo card; a position of 0 or 2 is the default picture, 1 the selected one, any other hides the card. */
    fun showSystemBackground(systemBackgroundPosition: Int) {
        KnownContactBackgroundLambda(this, systemBackgroundPosition).invokeSuspend()
    }

    /** A tapped phone row is called through the SIM choice, a tapped e-mail row is mailed. */
    fun onModeClick(modeType: EmailPhoneModel) {
        // A model without a value is ignored. The dialog listener is run directly, with a null
        // dialog and index 0.
        val value = modeType.value ?: return
        ContactInfoActivityDialogListener(arrayListOf(value), this, if (modeType.mainType == MainType.EMAIL) 0 else 3)
            .onClick(null, 0)
    }

    /** The phone row's menu: 112 blocks or unblocks the number, 113 copies it. */
    fun onMoreClick(model: EmailPhoneModel, view: View) {
        // The holder is looked up from the clicked view; a view outside the phone list produces no
        // menu.
        val holder = binding.recyclerviewPhoneNumber.findContainingViewHolder(view) as? EmailPhoneAdapter.EmailMobileViewHolder ?: return
        // When the blocked check throws, for example because the app is not the default dialer,
        // the number counts as unblocked and the menu offers to block it.
        val isBlocked = try {
            BlockedNumberContract.isBlocked(applicationContext, model.value)
        } catch (e: Exception) {
            false
        }
        val popupMenu = PopupMenu(this, view)
        popupMenu.menu.add(0, 112, 0, if (isBlocked) R.string.unblock_number else R.string.block_number)
        popupMenu.menu.add(0, 113, 1, R.string.copy_number)
        // The listener gets the holder's adapter and holder so it can act on that row.
        popupMenu.setOnMenuItemClickListener(EmailMobileMenuListener(this, model, holder.adapter, holder))
        popupMenu.show()
    }

    fun whatsAppContact(listOfContacts: ArrayList<String?>) {
        // A saved contact's cards pass all its numbers. More than one opens a chooser, and none
        // shows a toast.
        if (listOfContacts.size > 1) {
            val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.open_whatsapp_dialog_title))
            val contactsArray = listOfContacts.toTypedArray()
            // Items are the raw numbers as passed, and the tapped index picks the number.
            builder.setItems(contactsArray) { _: DialogInterface?, which: Int ->
                try {
                    openWhatsApp(listOfContacts[which])
                } catch (exception: IndexOutOfBoundsException) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.contact_have_not_number),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            val dialog = builder.create()
            if (!isFinishing) {
                dialog.show()
            }
            // The empty cancel listener is attached after show, so cancelling only dismisses the
            // dialog.
            dialog.setOnCancelListener { _: DialogInterface? -> }
        } else if (listOfContacts.size == 1) {
            try {
                // Only this branch strips whitespace; numbers chosen from the list are passed on
                // as they are.
                openWhatsApp(listOfContacts[0]?.replace(Regex("\\s"), ""))
            } catch (exception: IndexOutOfBoundsException) {
                Toast.makeText(applicationContext, getString(R.string.contact_have_not_number), Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(applicationContext, getString(R.string.contact_have_not_number), Toast.LENGTH_LONG).show()
        }
    }

    fun messageContact(listOfContacts: ArrayList<String?>) {
        // More than one number opens a chooser, one sends directly, and none shows a short toast.
        if (listOfContacts.size > 1) {
            val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.send_sms_dialog_title))
            builder.setItems(listOfContacts.toTypedArray()) { _: DialogInterface?, which: Int ->
                FunctionHelper.sendSMS(
                    applicationContext,
                    listOfContacts[which]
                )
            }
            val dialog = builder.create()
            if (!isFinishing) {
                dialog.show()
            }
            dialog.setOnCancelListener { _: DialogInterface? -> }
        } else if (listOfContacts.size == 1) {
            FunctionHelper.sendSMS(applicationContext, listOfContacts[0])
        } else {
            Toast.makeText(applicationContext, getString(R.string.contact_have_not_number), Toast.LENGTH_SHORT).show()
        }
    }

    fun callContact(listOfContacts: ArrayList<String?>) {
        // More than one number opens a chooser, one goes straight to the phone-account chooser,
        // and none shows a toast.
        if (listOfContacts.size > 1) {
            val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.dial_call_dialog_title))
            builder.setItems(listOfContacts.toTypedArray()) { _: DialogInterface?, which: Int ->
                try {
                    // The call is placed through the phone-account chooser, with this activity as
                    // the context that starts it.
                    FunctionHelper.startPhoneAccountChooseActivity(
                        this,
                        listOfContacts[which]
                    )
                } catch (exception: IndexOutOfBoundsException) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.contact_have_not_number),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            val dialog = builder.create()
            if (!isFinishing) {
                dialog.show()
            }
            dialog.setOnCancelListener { _: DialogInterface? -> }
        } else if (listOfContacts.size == 1) {
            try {
                FunctionHelper.startPhoneAccountChooseActivity(this, listOfContacts[0])
            } catch (e: IndexOutOfBoundsException) {
                Toast.makeText(applicationContext, getString(R.string.contact_have_not_number), Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(applicationContext, getString(R.string.contact_have_not_number), Toast.LENGTH_LONG).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item closes the screen with the same slide used by the back button.
        if (item.itemId == android.R.id.home) {
            finish()
            try {
                overridePendingTransition(
                    R.anim.slide_from_left,
                    R.anim.slide_to_right
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The first onResume follows onCreate, which has already built the screen, so it only arms
        // the flag. Later resumes rebuild from the stored lookUpKey or mobileNumber, so edits made
        // in the contacts editor show up on return.
        if (shouldExecuteOnResume) {
            // Same choice as at the end of getAndSetData: a lookup key rebuilds the saved-contact
            // view, a number the unknown view, and neither closes the screen.
            if (lookUpKey == null || lookUpKey!!.isEmpty() || lookUpKey.isNullOrBlank()) {
                if (mobileNumber == null || mobileNumber!!.isEmpty() || mobileNumber.isNullOrBlank()) {
                    finish()
                } else {
                    showUnknownContactUI()
                }
            } else {
                showKnownContactUI()
            }
        } else {
            shouldExecuteOnResume = true
        }
    }

    fun openWhatsApp(number: String?) {
        try {
            // The number goes into the phone query parameter of the wa.me-style send URL; a null
            // number appears as the text "null".
            val smsNumber = "https://api.whatsapp.com/send?phone=$number"
            val whatsappIntent = Intent(Intent.ACTION_VIEW)
            whatsappIntent.data = Uri.parse(smsNumber)
            // With no app able to open the link, startActivity throws ActivityNotFoundException,
            // and the toast reports that WhatsApp is missing.
            startActivity(whatsappIntent)
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext,
                getString(R.string.whatsapp_is_not_installed),
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        try {
            // The reverse slide plays after the default back handling has finished the activity.
            overridePendingTransition(
                R.anim.slide_from_left,
                R.anim.slide_to_right
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun lighten(color: Int): Int {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(
                Color.alpha(color),
                min(red + red * 0.5, 255.0).toInt(),
                min(green + green * 0.5, 255.0).toInt(),
                min(blue + blue * 0.5, 255.0).toInt()
            )
        }
    }

    override fun onDestroy() {
        // The ad is released and the reference cleared before super.onDestroy, so the ad no longer
        // points to the destroyed views.
        admobNativeAdView?.destroy()
        admobNativeAdView = null
        super.onDestroy()
    }
}
