/*
 * Shows the device's contacts that have a display name and a phone number in a searchable,
 * letter-indexed list, and either opens a tapped contact's details or, in pick mode, returns its
 * lookup key to the calling activity. onCreateView inflates the binding, then onViewCreated checks
 * READ_CONTACTS and WRITE_CONTACTS: with both granted initViews wires the UI and starts the
 * loader, otherwise a permission screen runs permissionFlow and calls initViews after a full
 * grant. Search text is kept in mSearchTerm and restarts the loader, whose query is built from
 * getContentUri, getProjection, getSelection and getSortOrder. Results reach onLoadFinished, which
 * swaps the adapter's cursor and toggles the empty-state layout.
 */
package com.dorrario.hd.themes.main.fragments.contact

import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseFragment
import com.dorrario.hd.themes.databinding.FragmentContactBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.SectionItemDecoration
import com.dorrario.hd.themes.main.fragments.contact.adapter.ContactAdapter
import com.dorrario.hd.themes.main.fragments.contact.adapter.ContactAdapter.OnContactClickListener
import com.dorrario.hd.themes.views.side_bar.SideBar
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

import kotlin.math.abs

/**
 * Suppresses the lint check on getColumnIndex results passed straight into getString in
 * onContactClicked.
 */
@SuppressLint("Range")
class ContactsFragment : BaseFragment(), TextWatcher, OnContactClickListener {
    /**
     * Stays null until initViews runs with an attached activity; every use goes through a safe
     * call, so loader callbacks that arrive earlier skip the swap.
     */
    private var mContactAdapter: ContactAdapter? = null
    /**
     * Null or empty means the unfiltered contacts URI is queried; any other value switches
     * getContentUri to the filter URI.
     */
    private var mSearchTerm: String? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentContactBinding

    fun initViews() {
        // initViews also runs after a grant from the permission screen, so that screen has to be
        // hidden here.
        binding.layoutPermission.visibility = View.GONE
        initLoader()
        binding.appbarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            when {
                // An offset whose magnitude equals the total scroll range means the app bar is
                // fully collapsed; e.g. with a range of 200, an offset of -200 gives 200 - 200 =
                // 0, and the small title is shown.
                abs(verticalOffset) - binding.appbarLayout.totalScrollRange == 0 -> {
                    binding.toolbarBigTitle.visibility = View.GONE
                    binding.toolbarTitle.visibility = View.VISIBLE
                }
                // Offset 0 means the bar is fully expanded, the only case where the big title
                // shows; every partly collapsed offset falls to the else branch.
                verticalOffset == 0 -> {
                    binding.toolbarBigTitle.visibility = View.VISIBLE
                    binding.toolbarTitle.visibility = View.GONE
                }
                else -> {
                    binding.toolbarBigTitle.visibility = View.GONE
                    binding.toolbarTitle.visibility = View.VISIBLE
                }
            }
        }
        // getBoolean returns false when the key is absent, so this is null only when the fragment
        // has no arguments at all, a case handled the same as false.
        val isForPick = arguments?.getBoolean("isForPick")
        when (isForPick) {
            true -> {
                binding.toolbarTitle.text = getString(R.string.select_contacts)
                binding.toolbarBigTitle.text = getString(R.string.select_contacts)
                binding.imageAdd.visibility = View.GONE
            }
            false -> {
                binding.toolbarTitle.text = getString(R.string.contacts)
                binding.toolbarBigTitle.text = getString(R.string.contacts)
                binding.imageAdd.visibility = View.VISIBLE
            }
            else -> {
                binding.toolbarTitle.text = getString(R.string.contacts)
                binding.toolbarBigTitle.text = getString(R.string.contacts)
                binding.imageAdd.visibility = View.VISIBLE
            }
        }

        // Only afterTextChanged reacts to edits; the other two TextWatcher methods are empty.
        binding.editTextSearch.addTextChangedListener(this)
        binding.recyclerviewContacts.layoutManager = if (activity != null) LinearLayoutManager(activity) else null
        mContactAdapter = activity?.let { ContactAdapter(it, this) }
        binding.recyclerviewContacts.adapter = mContactAdapter
        val sectionItemDecoration =
            SectionItemDecoration(binding.recyclerviewContacts, mContactAdapter, R.layout.item_contact_header, true)

        // Both add buttons open the system insert-contact screen; when no app handles
        // ACTION_INSERT, startActivity throws ActivityNotFoundException and a toast is shown
        // instead.
        binding.imageAdd.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
            } catch (e: Exception) {
                Toast.makeText(activity, activity?.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
            }
        }
        binding.buttonAddContacts.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
            } catch (e: Exception) {
                Toast.makeText(activity, activity?.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
            }
        }
        // SNAP_TO_START puts the target row at the top of the list, so the chosen letter's first
        // contact is aligned under the app bar rather than just brought into view.
        val smoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        binding.sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?) {
                var pos: Int? = null
                mContactAdapter?.apply {
                    // Only the first character of the touched letter is used as the section key
                    // for the adapter lookup.
                    pos = getPositionForSection(s?.get(0).toString())
                }
                // A position of -1 is taken to mean no section matches the letter, and no scroll
                // is started.
                if (pos != -1) {
                    if (pos != null) {
                        smoothScroller.targetPosition = pos!!
                    }
                    binding.recyclerviewContacts.layoutManager?.startSmoothScroll(smoothScroller)
                }
            }
        })

        binding.recyclerviewContacts.addItemDecoration(sectionItemDecoration)
        binding.btnClearSearch.setOnClickListener {
            // Clearing the text fires afterTextChanged with an empty string, which resets the
            // search term and reloads the unfiltered list.
            binding.editTextSearch.setText("")
            binding.btnClearSearch.visibility = View.GONE
        }

        binding.recyclerviewContacts.adapter?.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
            })
    }

    override fun afterTextChanged(s: Editable) {
        // Each edit triggers a fresh query; typing "an" makes getContentUri return the filter URI
        // with "an" appended.
        mSearchTerm = s.toString()
        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            // Without both permissions no query is run, yet the clear button below still follows
            // the text.
            restartLoader()
        }
        if (!mSearchTerm.isNullOrEmpty()) {
            binding.btnClearSearch.visibility = View.VISIBLE
        } else {
            binding.btnClearSearch.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun getContentUri(): Uri {
        // Uri.encode escapes the term so it stays a single path segment; "Ann Lee" is appended as
        // "Ann%20Lee".
        return if (mSearchTerm.isNullOrEmpty()) ContactsContract.Contacts.CONTENT_URI else Uri.withAppendedPath(
            ContactsContract.Contacts.CONTENT_FILTER_URI,
            Uri.encode(mSearchTerm)
        )
    }

    override fun getProjection(): Array<String>? {
        return arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        )
    }

    override fun getSelection(): String? {
        // Keeps only rows with a non-null display name and at least one phone number; the
        // condition has no placeholders, so getSelectionArgs returns null.
        return ContactsContract.Contacts.DISPLAY_NAME + " " + " IS NOT NULL AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1"
    }

    override fun getSelectionArgs(): Array<String>? {
        return null
    }

    override fun getSortOrder(): String {
        // Ascending name order keeps contacts with the same initial next to each other, the order
        // the section headers and side-bar jumps work over.
        return ContactsContract.Contacts.DISPLAY_NAME + " ASC"
    }

    /**
     * Results are applied only while both permissions are held; otherwise the delivered cursor is
     * not handed to the adapter.
     */
    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            mContactAdapter?.swapCursor(data)
            // A null cursor and a cursor with zero rows both show the no-contacts layout; only a
            // positive count shows the list.
            if ((data?.count ?: (null as Int?)) != null) {
                if ((data?.count ?: (null as Int?))!! > 0) {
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
                // The hint shows the row count through the contact_count format string; if
                // formatting throws, the plain search hint is used.
                binding.editTextSearch.hint = String.format(getString(R.string.contact_count), data?.count.toString())
            } catch (e: Exception) {
                binding.editTextSearch.hint = getString(R.string.search)
            }
        }
    }

    /**
     * Same permission guard as onLoadFinished, but only the cursor is swapped and no visibility or
     * hint changes are made.
     */
    override fun onLoadFinishedComplete(data: Cursor?) {
        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            mContactAdapter?.swapCursor(data)
        }
    }

    override fun onLoaderResetComplete(loader: Loader<Cursor>) {
        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            // Swapping in null clears the adapter's data when the loader is reset.
            mContactAdapter?.swapCursor(null)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {
        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            mContactAdapter?.swapCursor(null)
        }
    }

    override fun onContactClicked(cursor: Cursor) {
        // In pick mode the tapped contact's lookup key is returned to the caller under "lookupkey"
        // and the host activity finishes.
        if (arguments?.getBoolean("isForPick") == true) {
            val data = Intent()
            // Reads the lookup key column that getProjection requests, from the cursor row passed
            // in for the tapped contact.
            data.putExtra("lookupkey", cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.LOOKUP_KEY)))
            activity?.setResult(RESULT_OK, data)
            activity?.finish()
            // Called right after finish so the closing activity uses these exit animations.
            activity?.overridePendingTransition(R.anim.slide_from_down, R.anim.slide_to_up)
        } else {
            // Otherwise the contact's details open in ContactInfoActivity, keyed by the same
            // lookup key and with needToShowRecent set to false.
            startActivity(
                Intent(activity, ContactInfoActivity::class.java).putExtra(
                    "lookupkey",
                    cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.LOOKUP_KEY))
                )
                    .putExtra("needToShowRecent", false)
            )
            activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (FunctionHelper.hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            initViews()
        } else {
            // Without both permissions only the permission layout is shown; initViews, and with it
            // the loader and adapter, waits for a grant.
            binding.layoutPermission.visibility = View.VISIBLE
            binding.buttonGrantPermission.let {
                it.setOnClickListener {
                    // The isAdded checks matter because the permission result can arrive after the
                    // fragment is detached, when activity is null and getString would throw.
                    if (isAdded) {
                        activity?.let {
                            permissionFlow(it as FragmentActivity) { allGranted: Boolean,
                                                                     grantedList: List<String>,
                                                                     deniedList: List<String> ->
                                if (isAdded) {
                                    if (allGranted) {
                                        initViews()
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Requests both contact permissions through PermissionX and forwards the result to callback
     * only when every one is granted, so callback never sees a partial or denied result.
     */
    private fun permissionFlow(activity: FragmentActivity?, callback: RequestCallback) {
        if (activity != null) {
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                )
                .onExplainRequestReason { scope, deniedList ->
                    if (isAdded) {
                        // Runs when the user has declined at least one permission but can still be
                        // asked; the dialog explains why contacts are needed and lets the user
                        // retry.
                        scope.showRequestReasonDialog(
                            deniedList,
                            getString(R.string.contacts_description),
                            getString(R.string.ok), getString(
                                R.string.cancel
                            )
                        )
                    }
                }
                .onForwardToSettings { scope, deniedList ->
                    if (isAdded) {
                        // Runs for permissions the system will no longer prompt for; the dialog
                        // sends the user to the app's settings screen.
                        scope.showForwardToSettingsDialog(
                            deniedList,
                            getString(R.string.allow_all_permission_from_setting),
                            getString(R.string.ok), getString(
                                R.string.cancel
                            )
                        )
                    }
                }
                .request(object : RequestCallback {
                    override fun onResult(
                        allGranted: Boolean,
                        grantedList: List<String>,
                        deniedList: List<String>
                    ) {
                        // Denials are dropped here, which leaves the permission layout in place so
                        // the user can tap the grant button again.
                        if (isAdded) {
                            if (allGranted) {
                                callback.onResult(allGranted, grantedList, deniedList)
                            }
                        }
                    }
                })
        }
    }
}
