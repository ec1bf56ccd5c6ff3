/*
 * Shows the device's contacts that have a phone number in a searchable, letter-indexed list, and
 * can also act as a picker that returns one contact's lookup key. In normal mode, onCreate first
 * checks the stored pro state against the store's subscriptions. It then sends the user on to
 * whichever setup screen is still pending, or else runs consent, Firebase and launch-count work.
 * In pick mode all of that is skipped. The list comes from loader id 0, whose query is built from
 * the overridden contentUri, projection, selection and sortOrder properties. Each search edit
 * stores the term in mSearchTerm and restarts the loader, whose result reaches the adapter through
 * the swapCursor callbacks.
 */
package com.dorrario.hd.themes.contact_screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.databinding.ActivityContactBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.GoogleMobileAdsConsentManager
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.helper.SectionItemDecoration
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.fragments.contact.adapter.ContactAdapter
import com.dorrario.hd.themes.main.fragments.contact.adapter.ContactAdapter.OnContactClickListener
import com.dorrario.hd.themes.new_intro.IntroLocationPermissionActivity
import com.dorrario.hd.themes.new_intro.IntroOverlayPermissionActivity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.splash.SplashActivity
import com.dorrario.hd.themes.views.side_bar.SideBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.permissionx.guolindev.PermissionX

/**
 * The Range lint suppression covers the getColumnIndex results that are passed straight into
 * getString in onContactClicked.
 */
@SuppressLint("Range") class ContactActivity : BaseActivity(), TextWatcher,
    OnContactClickListener {
    lateinit var binding: ActivityContactBinding

    /**
     * Read by contentUri each time the loader starts or restarts; a null or empty value means the
     * full, unfiltered contact list.
     */
    var mSearchTerm: String? = null
    var mContactAdapter: ContactAdapter? = null
    /**
     * Set only from the "isForPick" extra; when true, onCreate skips billing and onboarding, the
     * titles change, and a click returns a result instead of opening details.
     */
    var isForPick = false
    /**
     * Starts from whether a payload is stored and may be changed later by the asynchronous billing
     * callbacks; the launch-count check reads it.
     */
    var isProUser = false

    /**
     * Stays null unless the user is pro and not picking; onDestroy ends the connection only when
     * it was created.
     */
    var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // insets; returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v: View?, insets: WindowInsetsCompat ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v!!.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            insets
        }
        // Any stored payload, whatever its value, marks the user as pro until billing says
        // otherwise.
        isProUser = Preferences.getPayload(applicationContext) != null
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases -> }
        // A caller that passes "isForPick" gets only the contact-permission and list setup further
        // down, with no billing, onboarding or launch counting.
        if(intent.hasExtra("isForPick")) {
            isForPick = intent.getBooleanExtra("isForPick", false)
        }
        else {
            @Suppress("DEPRECATION")
            if(isProUser) {
                // A billing connection is opened only for users already marked pro, so that a
                // stored pro state gets re-checked against the store's subscription list.
                billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                    .enablePendingPurchases().build()
                // Start the connection after initializing the billing client
                billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Only subscription purchases are queried. The callback runs after
                            // onCreate has moved on, so the launch-count check below has already
                            // used the old isProUser value.
                            billingClient?.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS).build()
                            ) { _: BillingResult, purchases: List<Purchase> ->
                                if (purchases.isNotEmpty()) {
                                    for (purchase in purchases) {
                                        // Only PURCHASED entries count; pending purchases leave
                                        // the stored state unchanged.
                                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                            // An unacknowledged purchase has its token stored only
                                            // after acknowledgement returns OK. An acknowledged
                                            // one is stored at once. With several purchases, the
                                            // last one handled overwrites the payload.
                                            if (!purchase.isAcknowledged) {
                                                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.purchaseToken)
                                                    .build()
                                                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                                                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                                        Preferences.setPayload(applicationContext, purchase.purchaseToken)
                                                        isProUser = true
                                                    }
                                                }
                                            } else {
                                                Preferences.setPayload(applicationContext, purchase.purchaseToken)
                                                isProUser = true
                                            }
                                        }
                                    }
                                } else {
                                    // No active purchase: drop the pro state
                                    isProUser = false
                                    // With no subscriptions returned, the payload is cleared so
                                    // the next launch reads the user as non-pro, and the callback
                                    // screen is switched back on.
                                    Preferences.setPayload(applicationContext, null)
                                    Preferences.setCallBackScreenEnable(applicationContext, true)
                                }
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
            // The gates are checked in order: intro, language, location, overlay. The first unmet
            // one opens its screen and calls finish(). finish() does not leave onCreate, so the
            // contact-permission block and the dialer button below still run before the activity
            // closes.
            if (!Preferences.getIntro(this)) {
                val intent = Intent(applicationContext, SplashActivity::class.java)
                intent.putExtra("isFromDialer", true)
                startActivity(intent)
                finish()
            } else {
                if (!Preferences.isLanguageSelected(applicationContext)) {
                    val intent = Intent(applicationContext, LanguageSelectActivity::class.java)
                    intent.putExtra("isFromSetting", false)
                    startActivity(intent)
                    finish()
                } else {
                    // The location intro opens only when permission is missing and either the
                    // system would show a rationale or the stored rationale flag is unset. Once
                    // the flag is set and the system stops offering a rationale, the user goes on
                    // without location.
                    if (!FunctionHelper.hasLocationPermission(applicationContext)
                        && (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) || !Preferences.isLocationPermissionRationale(applicationContext))
                    ) {
                        startActivity(
                            Intent(
                                applicationContext,
                                IntroLocationPermissionActivity::class.java
                            )
                        )
                        finish()
                    } else if (!Settings.canDrawOverlays(applicationContext)) {
                        startActivity(
                            Intent(
                                applicationContext,
                                IntroOverlayPermissionActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        // The dialog cannot be cancelled, and its positive button only dismisses
                        // it. The isFinishing check avoids attaching a dialog to a window that is
                        // being torn down.
                        if (!FunctionHelper.haveRequiredPermissions(this)) {
                            val dialog =
                                MaterialAlertDialogBuilder(
                                    this,
                                    R.style.AlertDialogThemeNoTitle
                                )
                                    .setCancelable(false)
                                    .setView(R.layout.intro_permission_explaination)
                                    .setPositiveButton(
                                        getString(R.string.continue_payment)
                                    ) { dialogInterface, i -> }
                            if (!isFinishing) dialog.show()
                        }
                        val googleMobileAdsConsentManager: GoogleMobileAdsConsentManager =
                            GoogleMobileAdsConsentManager.getInstance(applicationContext)
                        // Consent is gathered only while ads cannot yet be requested; the
                        // completion callback does nothing here.
                        if (!googleMobileAdsConsentManager.canRequestAds) {
                            googleMobileAdsConsentManager.gatherConsent(this) { }

                            if (googleMobileAdsConsentManager.canRequestAds) {
                            }
                        }
                        // Firebase is initialised before messaging and remote config are used; the
                        // device subscribes to a topic named by the app_name string.
                        FirebaseApp.initializeApp(applicationContext)
                        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_name))
                        val mFirebaseRemoteConfig = Firebase.remoteConfig
                        val configSettings = FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600L)
                            .build()
                        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                        // On success, the two remote values are copied into Preferences; on
                        // failure, the previously saved values stay.
                        mFirebaseRemoteConfig.fetchAndActivate()
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    val adsKey = "is_ads_show"
                                    Preferences.setIsAdsShow(
                                        applicationContext,
                                        mFirebaseRemoteConfig.getBoolean(adsKey)
                                    )
                                    val couponKey = "coupon_code"
                                    Preferences.saveCouponCode(
                                        applicationContext,
                                        mFirebaseRemoteConfig.getString(couponKey)
                                    )
                                }
                            }

                        // The premium screen opens every N launches, where N is the stored premium
                        // count. With N = 3, launch counts 0, 3 and 6 give a remainder of 0 and
                        // open it, while 1, 2, 4 and 5 do not. Pro users never see it.
                        val appLaunchCount = Preferences.getAppLaunchCount(applicationContext)
                        if (appLaunchCount.mod(Preferences.getPremiumScreenOpenCount(
                                applicationContext
                            )) == 0L && !isProUser
                        ) {
                            startActivity(
                                Intent(applicationContext, ProV1Activity::class.java)
                                    .putExtra("isFromSetting", false)
                            )
                        }
                        // The count goes up only on this fully set-up path, so launches that stop
                        // at a setup screen or run in pick mode are not counted.
                        Preferences.setAppLaunchCount(
                            applicationContext,
                            appLaunchCount + 1
                        )
                    }

                }
            }
        }

        // Either READ_CONTACTS or WRITE_CONTACTS is enough to build the list; otherwise the
        // permission panel with its grant button is shown.
        if (FunctionHelper.hasPermission(
                applicationContext,
                Manifest.permission.READ_CONTACTS
            )
            || FunctionHelper.hasPermission(applicationContext, Manifest.permission.WRITE_CONTACTS)
        ) {
            initViews()
        } else {
            binding.layoutPermission.visibility = View.VISIBLE
            // Both contact permissions are requested. PermissionX shows the reason dialog after a
            // denial and the settings dialog after a permanent denial. The list is built only when
            // both are granted, so a partial grant leaves the panel showing.
            binding.buttonGrantPermission
                .setOnClickListener { onClick ->
                    PermissionX.init(this)
                        .permissions(
                            listOf(
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                            )
                        )
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList,
                                getString(R.string.contacts_description),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                        }
                        .onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                getString(R.string.allow_all_permission_from_setting),
                                getString(
                                    R.string.ok
                                ),
                                getString(
                                    R.string.cancel
                                )
                            )
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                initViews()
                            }
                        }
                }
        }

        // Closes this screen and opens MainActivity.
        binding.fabDialer.setOnClickListener {
            finish()
            startActivity(Intent(applicationContext, MainActivity::class.java))
        }

    }

    /**
     * Reached from onCreate when a contact permission is already held, or after both are granted.
     * initLoader reuses an existing loader with id 0 rather than creating a second one.
     */
    fun initViews() {
        binding.layoutPermission.visibility = View.GONE
        LoaderManager.getInstance(this).initLoader(0, null, this)
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        binding.appbarLayout
            .addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val isVisible = verticalOffset < 0
                // The small title replaces the big one once a third of the scroll range is used.
                // With totalScrollRange 300, diff is 100, so an offset of -100 or lower shows the
                // small title. The bottom line appears at any offset below 0.
                val diff = appBarLayout.totalScrollRange / 3
                binding.toolbarTitle
                    .setVisibility(if (verticalOffset <= -diff) View.VISIBLE else View.GONE)
                binding.toolbarBigTitle
                    .setVisibility(if (verticalOffset <= -diff) View.GONE else View.VISIBLE)
                binding.viewBottomLine.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        // Pick mode gets "select contacts" titles and hides the add button; normal mode shows
        // "contacts" and the add button.
        if (isForPick) {
            binding.toolbarTitle.text = getString(R.string.select_contacts)
            binding.toolbarBigTitle.text = getString(R.string.select_contacts)
            binding.imageAdd.visibility = View.GONE
        } else {
            binding.toolbarTitle.text = getString(R.string.contacts)
            binding.toolbarBigTitle.text = getString(R.string.contacts)
            binding.imageAdd.visibility = View.VISIBLE
        }
        binding.editTextSearch.addTextChangedListener(this)
        binding.recyclerviewContacts.layoutManager = LinearLayoutManager(applicationContext)
        mContactAdapter = ContactAdapter(applicationContext, this)
        binding.recyclerviewContacts.adapter = mContactAdapter
        val headersDecor =
            SectionItemDecoration(binding.recyclerviewContacts, mContactAdapter!!, R.layout.item_contact_header, true)
        // Opens the system's new-contact editor. The catch covers devices where no app handles
        // ACTION_INSERT, which shows a toast instead of crashing.
        binding.imageAdd.setOnClickListener {
            try {
                val i = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.add_contact_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The empty-state button launches the same insert intent, with the same fallback toast.
        binding.buttonAddContacts.setOnClickListener {
            try {
                val i = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.add_contact_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // SNAP_TO_START puts the target item at the top of the list instead of just scrolling it
        // into view.
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(applicationContext) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }
        binding.sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?) {
                var position: Int? = null
                if (mContactAdapter != null) {
                    // Only the first character of the touched letter is passed to the adapter. A
                    // null letter becomes the string "null", because toString is called on a null
                    // Char?.
                    position = mContactAdapter!!.getPositionForSection(s?.get(0).toString())
                }
                // Skip scrolling when the letter has no section
                if (position == null || position != -1) {
                    if (position != null) {
                        linearSmoothScroller.targetPosition = position
                    }
                    val layoutManager =
                        binding.recyclerviewContacts.layoutManager
                    layoutManager?.startSmoothScroll(linearSmoothScroller)
                }
            }
        })
        // The section-header decoration, built earlier from the adapter, is attached only now,
        // after the adapter is already set on the list.
        binding.recyclerviewContacts.addItemDecoration(headersDecor)
        // Setting empty text also fires afterTextChanged, which reloads the unfiltered list and
        // hides this button a second time.
        binding.btnClearSearch.setOnClickListener {
            binding.editTextSearch.setText("")
            binding.btnClearSearch.visibility = View.GONE
        }
    }

    /**
     * A search term is URL-encoded and appended to the filter URI, so "Ann" queries
     * CONTENT_FILTER_URI/Ann. A null or empty term uses the plain contacts URI.
     */
    override val contentUri: Uri
        get() = if (!TextUtils.isEmpty(mSearchTerm)) {
            Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_FILTER_URI,
                Uri.encode(mSearchTerm)
            )
        } else ContactsContract.Contacts.CONTENT_URI
    override val projection: Array<String>
        get() =
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_ID,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            )
    /**
     * Keeps only rows with a display name and at least one phone number. The condition is written
     * inline, which is why selectionArgs is null.
     */
    override val selection: String?
        get() = (ContactsContract.Contacts.DISPLAY_NAME + "  IS NOT NULL " + "AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER) + "=1"
    override val selectionArgs: Array<String>?
        get() = null
    /**
     * Sorting by display name keeps contacts that share an initial next to each other.
     */
    override val sortOrder: String
        get() = ContactsContract.Contacts.DISPLAY_NAME + " ASC"

    /**
     * The cursor goes to the adapter first, and then the list or the empty-state layout is shown.
     * An empty or null cursor both show the empty state.
     */
    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        mContactAdapter?.swapCursor(data)
        if (data != null) {
            if (data.count > 0) {
                binding.recyclerviewContacts.visibility = View.VISIBLE
                binding.noContactLayout.visibility = View.GONE
            } else {
                binding.recyclerviewContacts.visibility = View.GONE
                binding.noContactLayout.visibility = View.VISIBLE
            }
        } else {
            binding.recyclerviewContacts.visibility = View.GONE
            binding.noContactLayout.visibility = View.VISIBLE
        }
        try {
            // The hint shows the row count, for example "42" for 42 rows. A null cursor gives the
            // text "null". If formatting the contact_count string throws, the plain search hint is
            // used instead.
            binding.editTextSearch.hint = String.format(
                getString(R.string.contact_count),
                data?.count.toString()
            )
        } catch (e: Exception) {
            binding.editTextSearch.hint = getString(R.string.search)
        }
    }

    /**
     * This completion callback, like the reset callbacks below, only hands the cursor (or null) to
     * the adapter.
     */
    override fun onLoadFinishedComplete(cursor: Cursor?) {
        mContactAdapter?.swapCursor(cursor)
    }

    /**
     * Swapping in null makes the adapter let go of the cursor the loader is about to close.
     */
    override fun onLoaderReset(loader: Loader<Cursor?>) {
        mContactAdapter?.swapCursor(null)
    }

    override fun onLoaderResetComplete(loader: Loader<Cursor?>?) {
        mContactAdapter?.swapCursor(null)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    /**
     * Every edit restarts loader 0 so that contentUri picks up the new term. The restart needs
     * READ_CONTACTS; with only WRITE_CONTACTS the list keeps its old results while the clear
     * button still toggles.
     */
    override fun afterTextChanged(editable: Editable) {
        mSearchTerm = editable.toString()
        if (FunctionHelper.hasPermission(applicationContext, Manifest.permission.READ_CONTACTS)) {
            LoaderManager.getInstance(this).restartLoader(0, null, this)
        }
        if (mSearchTerm != null && !mSearchTerm!!.isEmpty()) {
            binding.btnClearSearch.visibility = View.VISIBLE
        } else {
            binding.btnClearSearch.visibility = View.GONE
        }
    }

    /**
     * The contact's LOOKUP_KEY is read from the given cursor and sent under the "lookupkey" extra.
     * In pick mode it becomes the RESULT_OK data and the screen slides away downward. Otherwise
     * ContactInfoActivity opens with needToShowRecent set to false.
     */
    override fun onContactClicked(cursor: Cursor) {
        if (isForPick) {
            val intent = Intent()
            intent.putExtra(
                "lookupkey",
                cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
            )
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.slide_from_down, R.anim.slide_to_up)
        } else {
            val intent = Intent(applicationContext, ContactInfoActivity::class.java)
            intent.putExtra(
                "lookupkey",
                cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
            )
            intent.putExtra("needToShowRecent", false)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
    }

    /**
     * Only a client created for a pro user in non-pick mode exists to be disconnected here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (billingClient != null) billingClient!!.endConnection()
    }
}
