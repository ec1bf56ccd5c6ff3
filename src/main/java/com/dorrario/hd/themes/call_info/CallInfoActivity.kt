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
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityCallInfoBinding
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInfoActivity : AppCompatActivity() {
    lateinit var binding: ActivityCallInfoBinding
    private var number: String? = ""
    private var callDuration = ""
    private var callType = ""
    private var lookupKey: String? = null

    /**
     * Builds the query as a Bundle using the ContentResolver QUERY_ARG_* keys, so the Bundle form
     * of query() is used, which needs API 26 or later. Runs on the IO dispatcher. The caller owns
     * the returned cursor and must close it.
     */
    suspend fun ContentResolver.getCallLogs(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        args: Array<String>?,
        orderColumn: String?
    ): Cursor? = withContext(Dispatchers.IO) {
        val bundle = Bundle()
        // Blank or null sort and selection values are left out, so the provider's default order
        // and the full table apply.
        if (orderColumn != null && !orderColumn.isBlank()) {
            bundle.putStringArray("android:query-arg-sort-columns", arrayOf(orderColumn))
            // 1 = descending
            bundle.putInt("android:query-arg-sort-direction", 1)
        }
        if (selection != null && !selection.isBlank()) {
            bundle.putString("android:query-arg-sql-selection", selection)
        }
        // A non-null args array is passed even when empty.
        if (args != null) {
            bundle.putStringArray("android:query-arg-sql-selection-args", args)
        }
        query(uri, projection, bundle, null)
    }

    // Shared by this activity (contact lookup) and FavouriteFragment (placing a call)
    class QueryHandler : AsyncQueryHandler {
        private val owner: Any
        private val activity: Activity?

        constructor(owner: CallInfoActivity, activity: CallInfoActivity) : super(activity.getContentResolver()) {
            this.owner = owner
            this.activity = activity
        }

        /**
         * The activity may be null here, in which case a null resolver is handed to the
         * superclass.
         */
        constructor(favouriteFragment: FavouriteFragment, activity: FragmentActivity?) : super(
            activity?.getContentResolver()
        ) {
            this.owner = favouriteFragment
            this.activity = activity
        }

        override fun onQueryComplete(i: Int, obj: Any?, cursor: Cursor?) {
            when (this.owner) {
                is CallInfoActivity -> {
                    // Only token 30 results are handled for this activity, and only while it is
                    // not finishing.
                    if (activity != null && !activity.isFinishing && cursor != null && i == 30) {
                        // No row means the number matches no contact. The screen switches to the
                        // unknown-number layout: add-contact and copy-number are shown, while
                        // favourites, share, source and delete are hidden.
                        if (!cursor.moveToFirst()) {
                            if (!this.owner.isFinishing) {
                                this.owner.openDisplayPhoto(null as String?)
                                // The caller name shows the number as it stood before the cookie
                                // below replaces it.
                                this.owner.binding.textCallerName.setText(this.owner.number)
                                this.owner.binding.textCallerNumber.text = String.format(
                                    this.owner.getString(R.string.call_duration_type),
                                    this.owner.callType, this.owner.callDuration
                                )


                                // The cookie becomes the current number. The click listeners below
                                // read owner.number when clicked, so they see this value.
                                this.owner.number = obj as String?
                                this.owner.binding.dividerFavouritesContact.setVisibility(View.GONE)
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

                                // The "phone" extra is the contacts insert key that pre-fills the
                                // new contact's number.
                                this.owner.binding.txtContactDetailsAddContact
                                    .setOnClickListener({ view ->
                                        val intent =  Intent( "android.intent.action.INSERT").also {
                                            it.setType("vnd.android.cursor.dir/contact")
                                            it.putExtra("phone", this.owner.number)
                                        }
                                        this.owner.startActivity(intent)
                                    })

                                this.owner.lifecycleScope.launch(Dispatchers.IO){
                                }


                                this.owner.binding. dividerCopyNumber
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.txtOptionCopyNumber
                                    .setVisibility(View.VISIBLE)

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

                                cursor.close()
                                return
                            }
                            return
                        }
                        var str = null as String?
                        if (!this.owner.isFinishing) {
                            try {
                                // getColumnIndex returns -1 for a missing column, and getString
                                // then throws. The catch leaves str null, which hides the function
                                // and source cards below.
                                str = cursor.getString(cursor.getColumnIndex("lookup"))
                            } catch (th: Exception) {
                            }
                            this.owner.lookupKey = str
                            // A non-empty lookup key is taken as a contact match and selects the
                            // known-contact layout.
                            if (str != null && !str.isEmpty() && !this.owner.isFinishing) {
                                var string: String? = ""
                                var string2: String? = ""
                                // The cursor already sits on the first row, so this only guards
                                // the reads below.
                                if (cursor.moveToFirst()) {
                                    cursor.moveToFirst()
                                    val columnIndex = cursor.getColumnIndex("_id")
                                    // A null _id is kept as null and later passed to
                                    // openDisplayPhoto and deleteContact. showSource is skipped
                                    // for it.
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
                                // An empty or missing display name falls back to showing the
                                // number.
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

                                // Known-contact layout: favourites, share, source and delete are
                                // shown, while add-contact, copy, block and their dividers are
                                // hidden.
                                this.owner.binding.cardFunctions
                                    .setVisibility(View.VISIBLE)

                                this.owner.binding.cardSource.setVisibility(View.VISIBLE)

                                this.owner.binding.dividerFavouritesContact
                                    .setVisibility(View.VISIBLE)
                                this.owner.binding.txtOptionAddFavourites
                                    .setVisibility(View.VISIBLE)
                                this.owner.binding.txtOptionAddFavourites
                                    .setOnClickListener( { view ->

                                    })

                                this.owner.lifecycleScope.launch(Dispatchers.Main){
                                }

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

                                // The lambda captures the _id read above. The cursor is already
                                // closed by the time it runs.
                                this.owner.binding.txtOptionDeleteContact
                                    .setOnClickListener( {view ->
                                        this.owner.deleteContact(string)
                                    })
                                if (string != null && string.isNotEmpty() && !string.isBlank()) {
                                    this.owner.showSource(string)
                                }
                            } else {
                                this.owner.binding.cardFunctions
                                    .setVisibility(View.GONE)

                                this.owner.binding.cardSource.setVisibility(View.GONE)
                            }
                            cursor.close()
                            return
                        }
                        return
                    }
                    return
                }
                else -> {

                    // Any owner that is not a CallInfoActivity can only be a FavouriteFragment.
                    val lastCall2: FavouriteFragment = owner as FavouriteFragment
                    // Only token 2 results are handled, and only while the fragment is attached,
                    // so getActivity() is non-null for the cast.
                    if (cursor != null && i == 2 && lastCall2.isAdded &&
                        lastCall2.getActivity() != null
                    ) {
                        // Both CALL_PHONE and READ_PHONE_STATE must be granted before a call is
                        // placed. If either is denied, nothing is dialled.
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
                                    // the cursor is read later than onQueryComplete. Column 0 of
                                    // the first row is dialled as a tel: URI.
                                    if (cursor.moveToFirst()) {
                                        val intent = Intent(
                                            "android.intent.action.CALL",
                                            Uri.parse("tel:" + cursor.getString(0)) )
                                        lastCall2.startActivity(intent)
                                    }
                                }
                            }
                    }
                    return
                }

            }
        }
    }
}
