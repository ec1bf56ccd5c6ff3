/*
 * Shows details for a phone number passed in the intent extras, along with the call type and
 * duration. onCreate starts an asynchronous contact lookup on the number (token 30), and
 * QueryHandler.onQueryComplete switches the option rows between a saved-contact layout and an
 * unknown-number layout. Coroutine helpers work alongside the lookup to fill the recent-calls
 * card, the favourite label and the blocked state, and the ads load last. The fields number,
 * lookupKey, callType and callDuration are shared state that the handler, the click listeners and
 * the coroutine helpers all read. QueryHandler also serves FavouriteFragment: for that owner, a
 * token 2 result is dialled once the call permissions are granted.
 */
package com.dorrario.hd.themes.call_info

import android.app.Activity
import android.content.AsyncQueryHandler
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.content.ContentUris
import android.provider.CallLog
import android.provider.ContactsContract
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.contact_info.adapter.SourceAdapter
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.ContactSource
import com.dorrario.hd.themes.models.RecentCallLogModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorrario.hd.themes.databinding.ActivityCallInfoBinding
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInfoActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before any listener or query is set up, so every later callback can
     * reach the views through it.
     */
    lateinit var binding: ActivityCallInfoBinding
    /**
     * Comes from the "phoneNumber" extra. When the lookup finds no contact, it is overwritten with
     * the query cookie, which is the same string passed to startQuery.
     */
    var number: String? = ""
    var callDuration: String? = ""
    var callType: String? = ""
    /**
     * Stays null until the lookup reads a row. showContactInfo sends it when it is non-empty and
     * otherwise falls back to the bare number.
     */
    var lookupKey: String? = null
    var name: String? = ""
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** Set once the native or banner ad has failed and the other kind was tried. */
    var fallbackTried = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // A missing extra leaves the field null. The caller name view then shows empty text, and
        // the lookup and call log steps below are skipped.
        number = intent.getStringExtra("phoneNumber")
        callType = intent.getStringExtra("callType")
        callDuration = intent.getStringExtra("callDuration")
        binding.textCallerName.text = number
        // The same formatted line is written again after the lookup and after the call log loads,
        // so all three writes must use the same resource and argument order.
        binding.textCallerNumber.text = String.format(getString(R.string.call_duration_type), callType, callDuration)

        // The integer selects the action inside CallInfoClickListener. The block icon and its
        // label both pass 16, so tapping either one does the same thing.
        binding.imageCloseDialog.setOnClickListener(CallInfoClickListener(this, 6))
        binding.imageCallCaller.setOnClickListener(CallInfoClickListener(this, 14))
        binding.imageMessageCaller.setOnClickListener(CallInfoClickListener(this, 15))
        binding.imageWhatsappCaller.setOnClickListener(CallInfoClickListener(this, 1))
        binding.imageInfoCaller.setOnClickListener(CallInfoClickListener(this, 0))
        binding.headerLayout.setOnClickListener(CallInfoClickListener(this, 5))
        binding.imageBlockCaller.setOnClickListener(CallInfoClickListener(this, 16))
        binding.textBlockCaller.setOnClickListener(CallInfoClickListener(this, 16))
        binding.txtOptionAddFavourites.setOnClickListener(CallInfoClickListener(this, 2))
        // Blocking is offered only while this app is the default dialer, because otherwise the
        // whole block group is hidden.
        if (!FunctionHelper.isDefaultDialer(applicationContext)) binding.groupBlockCaller.visibility = View.GONE

        // Token 30: the contact that holds the number, if any; the number is the cookie.
        if (!number.isNullOrBlank()) {
            // startQuery returns immediately, and the result arrives later in onQueryComplete on
            // the thread that created the handler. The activity is passed as both owner and
            // activity, which routes the result to the CallInfoActivity branch.
            QueryHandler(this, this).startQuery(
                30, number, Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME),
                null, null, null
            )
            // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. It
            // runs at the same time as the contact lookup, with no ordering between the two.
            with(CallInfoActivityCoroutines(this)) { lifecycleScope.updateCallLogTitle() }
        } else {
            // Without a number, neither the lookup nor the call log runs, so ads load at once.
            // With a number, loadAds is reached from updateCallLogUi instead.
            loadAds()
        }
    }

    /** Opens the contact screen for the caller: the saved contact, or the bare number. */
    fun showContactInfo() {
        val intent = Intent(this, ContactInfoActivity::class.java)
        // The extra keys "lookupkey" and "mobile_number" must match what ContactInfoActivity
        // reads.
        if (!lookupKey.isNullOrEmpty()) intent.putExtra("lookupkey", lookupKey) else intent.putExtra("mobile_number", number)
        startActivity(intent)
        // The screen closes after handing off, so going back does not return here.
        finish()
    }

    fun openWhatsApp(number: String?) {
        try {
            // The number is inserted into the URL as it stands, without encoding.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$number")))
        } catch (e: Exception) {
            // Any exception from startActivity, such as no activity for the URI, ends here and
            // shows the not-installed toast.
            Toast.makeText(applicationContext, getString(R.string.whatsapp_is_not_installed), Toast.LENGTH_SHORT).show()
        }
    }

    fun loadAds() {
        LoadAds(this, 0).invoke()
    }

    fun loadAndShowFreshNativeAd() {
        // The safe call passes null on to the loader when no ad config is stored. The last
        // argument is 0 here and 1 for the banner.
        CallInfoAdLoader(Preferences.getAdmobAdJsonV5(this)?.nCallBack, this, 0).invoke()
    }

    fun loadAndShowFreshBannerAd() {
        CallInfoAdLoader(Preferences.getAdmobAdJsonV5(this)?.bCallBack, this, 1).invoke()
    }

    /** The last five calls with this number, newest first; null when there are none. */
    suspend fun showCallLogs(): List<RecentCallLogModel>? {
        // The "limit" parameter caps the rows at five, and getCallLogs sorts them by DATE
        // descending. A null number matches the empty string, which gives the same empty result as
        // a number with no calls.
        val cursor = contentResolver.getCallLogs(
            CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "5").build(),
            arrayOf(CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION),
            CallLog.Calls.NUMBER + " = ?", arrayOf(number ?: ""), CallLog.Calls.DATE
        ) ?: return null
        val calls = ArrayList<RecentCallLogModel>()
        // use closes the cursor even if getColumnIndexOrThrow throws because a column is missing.
        cursor.use {
            while (it.moveToNext()) {
                val date = it.getLong(it.getColumnIndexOrThrow(CallLog.Calls.DATE))
                // A DATE of 0 shows the not-connected text. Any other value becomes a relative
                // span such as "5 minutes ago". The duration is read in seconds and passed to
                // covertTimeToText.
                calls.add(
                    RecentCallLogModel(
                        if (date != 0L) DateUtils.getRelativeTimeSpanString(date).toString() else getString(R.string.not_connected),
                        it.getInt(it.getColumnIndexOrThrow(CallLog.Calls.TYPE)),
                        FunctionHelper.covertTimeToText(applicationContext, it.getLong(it.getColumnIndexOrThrow(CallLog.Calls.DURATION)))
                    )
                )
            }
        }
        // An empty list becomes null, so callers handle "no calls" and "no cursor" the same way.
        return calls.ifEmpty { null }
    }

    /** Shows the recent calls and the latest call's type and length, then the ad. */
    fun updateCallLogUi(callLogs: List<RecentCallLogModel>) {
        // The coroutine can resume after the user has closed the screen, and this guard stops view
        // updates at that point.
        if (isFinishing) return
        binding.textCallerNumber.text = String.format(getString(R.string.call_duration_type), callType, callDuration)
        // The list is copied into a new ArrayList before being handed to the adapter.
        binding.recyclerviewCallLog.adapter = SourceAdapter(1, ArrayList(callLogs))
        binding.cardListCallLogs.visibility = View.VISIBLE
        loadAds()
    }

    /**
     * LoadFavourites returns an untyped result, and this cast turns it into the Boolean callers
     * expect.
     */
    suspend fun isFavourites(lookupKey: String?, activity: CallInfoActivity): Boolean =
        LoadFavourites(lookupKey, activity).invoke() as Boolean

    fun showUnknownUiState(isDefaultDialer: Boolean, isBlocked: Boolean) {
        UnknownUiUpdater(this, isDefaultDialer, isBlocked).run()
    }

    /** The contact's photo, or the unknown-contact picture when there is no contact. */
    fun openDisplayPhoto(contactId: String?) {
        val photo = contactId?.toLongOrNull()?.let {
            Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, it), ContactsContract.Contacts.Photo.DISPLAY_PHOTO)
        }
        // The unknown-contact drawable is both the placeholder and the error image, so a missing
        // photo or a null URI still shows it.
        Glide.with(this).load(photo).placeholder(R.drawable.ic_unknown_contact).error(R.drawable.ic_unknown_contact)
            .circleCrop().into(binding.imageCaller)
    }

    /** Asks before deleting the caller's contact. */
    fun deleteContact(contactId: String?) {
        // Delegates to listener action 4 as if the delete option had been tapped.
        CallInfoClickListener(this, 4).onClick(binding.txtOptionDeleteContact)
    }

    /** Fills the sources card with the apps that hold the contact [contactId]. */
    fun showSource(contactId: String) {
        // Runs on the IO dispatcher inside lifecycleScope, so it stops with the activity.
        lifecycleScope.launch(Dispatchers.IO) { ShowSourceCoroutine(this@CallInfoActivity, contactId, 0).invokeSuspend() }
    }

    /** The data rows of one raw contact that belong to other apps (WhatsApp, Skype, Duo, ...). */
    fun fetchDataForRawContact(rawContactId: String?, accountName: String?): List<ContactSource> {
        val sources = ArrayList<ContactSource>()
        // Projection order matters: the reads below use positions 0 to 3, giving id, MIME type,
        // account type and data set, and DATA3.
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data._ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET, ContactsContract.Data.DATA3),
            ContactsContract.Data.RAW_CONTACT_ID + " = ?", arrayOf(rawContactId), null
        )?.use {
            while (it.moveToNext()) {
                val mimeType = it.getString(1)
                // Rows whose MIME type isValidMimeType rejects are skipped.
                if (FunctionHelper.isValidMimeType(mimeType)) {
                    // When DATA3 is null, the raw contact's account name is used as the label.
                    sources.add(ContactSource(it.getString(2), it.getString(3) ?: accountName, mimeType, it.getLong(0)))
                }
            }
        }
        return sources
    }

    /**
     * Builds ContentResolver Bundle query arguments instead of a plain sort string, and runs the
     * query on the IO dispatcher. The Bundle form of query needs API 26 or higher.
     */
    suspend fun ContentResolver.getCallLogs(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        args: Array<String>?,
        orderColumn: String?
    ): Cursor? = withContext(Dispatchers.IO) {
        val bundle = Bundle()
        // With a null or blank column, no sort is set and the provider's default order applies.
        if (orderColumn != null && !orderColumn.isBlank()) {
            bundle.putStringArray("android:query-arg-sort-columns", arrayOf(orderColumn))
            // 1 = descending
            bundle.putInt("android:query-arg-sort-direction", 1)
        }
        if (selection != null && !selection.isBlank()) {
            bundle.putString("android:query-arg-sql-selection", selection)
        }
        // The selection arguments are added even without a selection, and they only take effect
        // when the selection has "?" placeholders.
        if (args != null) {
            bundle.putStringArray("android:query-arg-sql-selection-args", args)
        }
        query(uri, projection, bundle, null)
    }

    // Shared by this activity (contact lookup) and FavouriteFragment (placing a call)
    class QueryHandler : AsyncQueryHandler {
        /**
         * Either a CallInfoActivity or a FavouriteFragment. onQueryComplete branches on its type.
         */
        private val owner: Any
        /**
         * Nullable because the fragment's activity can be null when the handler is built.
         */
        val activity: Activity?

        constructor(owner: CallInfoActivity, activity: CallInfoActivity) : super(activity.getContentResolver()) {
            this.owner = owner
            this.activity = activity
        }

        constructor(favouriteFragment: FavouriteFragment, activity: FragmentActivity?) : super(
            activity?.getContentResolver()
        ) {
            this.owner = favouriteFragment
            this.activity = activity
        }

        /**
         * i is the query token and obj is the cookie given to startQuery.
         */
        override fun onQueryComplete(i: Int, obj: Any?, cursor: Cursor?) {
            when (this.owner) {
                is CallInfoActivity -> {
                    // Only a token 30 result with a cursor, arriving while the activity is alive,
                    // is handled. Every other case falls through to the close below.
                    if (activity != null && !activity.isFinishing && cursor != null && i == 30) {
                        // No matching row means the number is not saved, so the unknown-number
                        // layout is shown.
                        if (!cursor.moveToFirst()) {
                            if (!this.owner.isFinishing) {
                                this.owner.openDisplayPhoto(null as String?)
                                this.owner.binding.textCallerName.setText(this.owner.number)
                                this.owner.binding.textCallerNumber.text = String.format(
                                    this.owner.getString(R.string.call_duration_type),
                                    this.owner.callType, this.owner.callDuration
                                )


                                // After this, later clicks on add and copy use the cookie value.
                                this.owner.number = obj as String?
                                this.owner.binding.dividerFavouritesContact.setVisibility(View.GONE)
                                // Options that need a saved contact are hidden: favourites, share,
                                // sources and delete. Add-contact is shown in their place.
                                this.owner.binding.txtOptionAddFavourites
                                    .setVisibility(View.GONE)

                                this.owner.binding.dividerShareContact
                                    .setVisibility(View.GONE)
                                this.owner.binding.txtContactDetailsShareNumber
                                    .setVisibility(View.GONE)

                                this.owner.binding.cardSource.setVisibility(View.GONE)
                                this.owner.binding.dividerDeleteContact
                                    .setVisibility(View.GONE)
                                this.owner.binding.txtOptionDeleteContact
                                    .setVisibility(View.GONE)

                                this.owner.binding.dividerAddContact
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.txtContactDetailsAddContact
                                    .setVisibility(View.VISIBLE)

                                // Opens the contact insert screen with the number prefilled
                                // through the "phone" extra. The number is read when the button is
                                // clicked, not when the listener is set.
                                this.owner.binding.txtContactDetailsAddContact
                                    .setOnClickListener({ view ->
                                        val intent =  Intent( "android.intent.action.INSERT").also {
                                            it.setType("vnd.android.cursor.dir/contact")
                                            it.putExtra("phone", this.owner.number)
                                        }
                                        this.owner.startActivity(intent)
                                    })

                                // The block option follows the number's blocked state.
                                with(CallInfoActivityCoroutines(this.owner)) { this@QueryHandler.owner.lifecycleScope.updateBlockedState() }


                                // Copying is offered only for numbers that are not saved.
                                this.owner.binding. dividerCopyNumber
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.txtOptionCopyNumber
                                    .setVisibility(View.VISIBLE)

                                // Puts the current number on the clipboard as a plain-text clip.
                                this.owner.binding.txtOptionCopyNumber
                                    .setOnClickListener({ view ->
                                        (this.owner.getSystemService("clipboard") as ClipboardManager)
                                            .setPrimaryClip(
                                                ClipData.newPlainText(
                                                    "label",
                                                    this.owner.number
                                                )
                                            )
                                    })

                                // The cursor is closed on every path before returning, including
                                // the branches below.
                                cursor.close()
                                return
                            }
                            cursor.close()
                            return
                        }
                        // moveToFirst at the top of this branch has already placed the cursor on
                        // the first row. Any exception while reading leaves the key null.
                        var str = null as String?
                        if (!this.owner.isFinishing) {
                            try {
                                str = cursor.getString(cursor.getColumnIndex("lookup"))
                            } catch (th: Exception) {
                            }
                            // The key is stored even when it is null, which is what
                            // showContactInfo relies on.
                            this.owner.lookupKey = str
                            // A row without a lookup key is handled like a lookup failure for the
                            // functions and sources cards, which are hidden in the else branch.
                            if (str != null && !str.isEmpty() && !this.owner.isFinishing) {
                                var string: String? = ""
                                var string2: String? = ""
                                if (cursor.moveToFirst()) {
                                    cursor.moveToFirst()
                                    // This is the contact id. It feeds the photo, the delete
                                    // action and the sources card.
                                    val columnIndex = cursor.getColumnIndex("_id")
                                    val string3 =
                                        if (!cursor.isNull(columnIndex)) cursor.getString(columnIndex) else null
                                    val columnIndex2 = cursor.getColumnIndex("display_name")
                                    val string4 =
                                        if (!cursor.isNull(columnIndex2)) cursor.getString(
                                            columnIndex2
                                        ) else null
                                    cursor.close()
                                    string2 = string4
                                    string = string3
                                }
                                this.owner.openDisplayPhoto(string)
                                // A blank display name falls back to showing the number.
                                if (string2 == null || string2!!.isEmpty()) {
                                    this.owner.binding.textCallerName
                                        .setText(this.owner.number)
                                    this.owner.binding.textCallerNumber.text = String.format(
                                        this.owner.getString(R.string.call_duration_type),
                                        this.owner.callType, this.owner.callDuration
                                    )


                                } else {
                                    this.owner.binding.textCallerName.text = string2
                                    this.owner.binding.textCallerNumber.text = String.format(
                                        this.owner.getString(R.string.call_duration_type),
                                        this.owner.callType, this.owner.callDuration
                                    )
                                }

                                // Saved-contact layout: functions, sources, favourites, share and
                                // delete are shown, and add, copy and block are hidden.
                                this.owner.binding.cardFunctions
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.cardSource.setVisibility(View.VISIBLE)

                                this.owner.binding.dividerFavouritesContact
                                    .setVisibility(View.VISIBLE)
                                this.owner.binding.txtOptionAddFavourites
                                    .setVisibility(View.VISIBLE)
                                this.owner.binding.txtOptionAddFavourites
                                    .setOnClickListener(CallInfoClickListener(this.owner, 2))

                                // The favourite option follows the contact's starred flag.
                                with(CallInfoActivityCoroutines(this.owner)) { this@QueryHandler.owner.lifecycleScope.updateFavouriteLabel() }

                                // Shares the current number as plain text through the system
                                // chooser.
                                this.owner.binding.txtContactDetailsShareNumber
                                    .setOnClickListener({ view ->
                                        val data = ShareCompat.IntentBuilder(this.owner)
                                        data.setType("text/plain")
                                        data.setText(this.owner.number)
                                        data.startChooser()

                                    })

                                this.owner.binding.dividerShareContact
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.txtContactDetailsShareNumber
                                    .setVisibility(View.VISIBLE)


                                this.owner.binding.dividerDeleteContact
                                    .setVisibility(View.GONE)
                                this.owner.binding.txtOptionDeleteContact
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.txtOptionBlockContact
                                    .setVisibility(View.GONE)

                                this.owner.binding.txtOptionCopyNumber
                                    .setVisibility(View.GONE)

                                this.owner.binding.txtContactDetailsAddContact
                                    .setVisibility(View.GONE)
                                this.owner.binding.dividerAddContact
                                    .setVisibility(View.GONE)

                                this.owner.binding.dividerBlockContact
                                    .setVisibility(View.GONE)
                                this.owner.binding.dividerCopyNumber
                                    .setVisibility(View.GONE)

                                // The contact id read above is captured for the delete action.
                                this.owner.binding.txtOptionDeleteContact
                                    .setOnClickListener( {view ->
                                        this.owner.deleteContact(string)
                                    })
                                // The sources card is filled only when a contact id was read.
                                if (string != null && string.isNotEmpty() && !string.isBlank()) {
                                    this.owner.showSource(string)
                                }
                            } else {
                                // Without a lookup key, only these two cards change, and the
                                // option rows keep their layout.
                                this.owner.binding.cardFunctions
                                    .setVisibility(View.GONE)

                                this.owner.binding.cardSource.setVisibility(View.GONE)
                            }
                            cursor.close()
                            return
                        }
                        cursor.close()
                        return
                    }
                    cursor?.close()
                    return
                }
                else -> {

                    // Any owner that is not a CallInfoActivity is expected to be a
                    // FavouriteFragment, so this cast fails for any other type.
                    val lastCall2: FavouriteFragment = owner as FavouriteFragment
                    // Only a token 2 result is handled, and only while the fragment is attached to
                    // an activity.
                    if (cursor != null && i == 2 && lastCall2.isAdded &&
                        lastCall2.getActivity() != null
                    ) {
                        // Both permissions must be granted. Denials show an explanation dialog or
                        // a link to settings before the callback below runs.
                        PermissionX.init(lastCall2.getActivity() as FragmentActivity)
                            .permissions(listOf("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"
                            )
                            ).onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(deniedList,
                                    lastCall2.getString(R.string.permission_denied_due_to_don_t), lastCall2.getString(R.string.cancel))
                            }
                            .onForwardToSettings { scope, deniedList ->
                                scope.showForwardToSettingsDialog(deniedList,
                                    lastCall2.getString(R.string.permission_can_be_changed_in),
                                    lastCall2.getString(R.string.permission_can_be_changed_in),
                                    lastCall2.getString(R.string.cancel))
                            }
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {

                                    // This runs in the permission callback, after any dialogs, so
                                    // the cursor is read later than onQueryComplete. The first
                                    // row's number is dialled as a tel: URI.
                                    if (cursor.moveToFirst()) {
                                        // ACTION_CALL places the call directly and needs
                                        // CALL_PHONE. Encoding keeps characters such as '#' inside
                                        // the tel: URI.
                                        val intent = Intent(
                                            "android.intent.action.CALL",
                                            Uri.parse("tel:" + Uri.encode(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) )
                                        lastCall2.startActivity(intent)
                                    }
                                }
                                // The cursor stays open until the user answers the permission
                                // request, and it is closed whether or not the permissions were
                                // granted.
                                cursor.close()
                            }
                    } else {
                        // A result with another token, or one arriving after the fragment has
                        // detached, is closed at once.
                        cursor?.close()
                    }
                    return
                }

            }
        }
    }
}
