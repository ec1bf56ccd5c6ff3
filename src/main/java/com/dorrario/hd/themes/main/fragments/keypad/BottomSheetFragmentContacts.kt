/*
 * Searches phone contacts in a bottom sheet, using a term passed in the "search_term" argument.
 * onCreateView stores the term, and onViewCreated starts loader 0 and attaches a ContactAdapter
 * with section headers. onCreateLoader turns the term into a T9 GLOB pattern over display names
 * and a LIKE pattern over numbers, and the loader callbacks swap the results into the adapter.
 * Tapping a contact opens ContactInfoActivity with its lookup key and then dismisses the sheet.
 */
package com.dorrario.hd.themes.main.fragments.keypad

import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.FragmentBottomSheetContactsBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.SectionItemDecoration
import com.dorrario.hd.themes.main.fragments.contact.adapter.ContactAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The lint check suppressed here covers getColumnIndex results, which can be -1, being passed
 * straight to getString in onContactClicked.
 */
@SuppressLint("Range")
class BottomSheetFragmentContacts : BottomSheetDialogFragment(),
    LoaderManager.LoaderCallbacks<Cursor>,
    ContactAdapter.OnContactClickListener {

    lateinit var binding: FragmentBottomSheetContactsBinding
    private var mContactsAdapter: ContactAdapter? = null
    private var searchTerm: String = ""
    private var behavior: BottomSheetBehavior<*>? = null
    private lateinit var dialog: BottomSheetDialog

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // initLoader reuses an existing loader with id 0 if one is present, rather than querying
        // again.
        LoaderManager.getInstance(this).initLoader(0, null, this)
        // The adapter stays null when no activity is attached; the loader callbacks then skip the
        // swap through the safe call.
        mContactsAdapter = activity?.let { ContactAdapter(it, this) }
        binding.recyclerviewContacts.adapter = mContactsAdapter
        val sectionItemDecoration = SectionItemDecoration(
            binding.recyclerviewContacts,
            mContactsAdapter, R.layout.item_contact_header, true
        )
        binding.recyclerviewContacts.addItemDecoration(sectionItemDecoration)

        binding.imageClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // design_bottom_sheet is Material's container for the sheet; setting it to
            // STATE_EXPANDED when the dialog shows opens it fully instead of at peek height.
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                behavior = BottomSheetBehavior.from(bottomSheet)
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the bundle or the key is missing, Kotlin's nullable toString turns null into the text
        // "null", which then becomes the search term.
        searchTerm = arguments?.getString("search_term").toString()
        binding = FragmentBottomSheetContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onContactClicked(contact: Cursor) {
        val intent = Intent(activity, ContactInfoActivity::class.java)
        intent.putExtra("lookupkey", contact?.getString(contact.getColumnIndex(Phone.LOOKUP_KEY)))
        intent.putExtra("needToShowRecent", false)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        dismiss()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val context = requireActivity()
        val projection = arrayOf(
            Phone._ID,
            Phone.CONTACT_ID,
            Phone.LOOKUP_KEY,
            Phone.DISPLAY_NAME
        )

        val t9Lookup = resources.getStringArray(R.array.t9lookup)
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()

        val search = searchTerm
        var st = 0
        var end = search.length - 1
        var inWord = false

        // Strip leading and trailing whitespace/control characters
        while (st <= end) {
            val c = search[if (inWord) end else st]
            // Any char at or below a space counts, for example "  ab " gives st 2 and end 3, so
            // trimmed is "ab"; an empty or all-blank term gives an empty string.
            val isWhitespace = c <= ' '
            if (!inWord) {
                if (!isWhitespace) {
                    inWord = true
                    continue
                }
                st++
                continue
            } else {
                if (!isWhitespace) break
                end--
            }
        }

        val trimmed = search.subSequence(st, end + 1).toString()

        // Build a case-insensitive GLOB pattern for T9 name matching
        for (i in 0 until trimmed.length) {
            val c = trimmed[i].code

            // Digits expand to the letter set of their keypad key
            if (c >= '0'.code && c <= '9'.code) {
                sb.append(t9Lookup[c - '0'.code])
            } else if (c == '+'.code) {
                sb.append(c.toChar())
            } else {
                sb.append("[" + Character.toLowerCase(c.toChar()) + Character.toUpperCase(c.toChar()) + "]")
            }
        }

        // The trailing star makes the GLOB a prefix match on the name; an empty term gives "*",
        // which matches every name, and the LIKE pattern matches the trimmed text anywhere in the
        // number.
        val t9GlobQuery = "$sb*"
        val t9ContainsQuery = "%${trimmed}%"

        // The two ? placeholders bind the GLOB and LIKE patterns in order, and the rows are sorted
        // by display name.
        return CursorLoader(
            context,
            Phone.CONTENT_URI,
            projection,
            "(${Phone.DISPLAY_NAME} GLOB ?) OR (${Phone.NUMBER} LIKE ?)",
            arrayOf(t9GlobQuery, t9ContainsQuery),
            Phone.DISPLAY_NAME
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally saves no state and does not call super.
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        mContactsAdapter?.swapCursor(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Clearing the cursor on reset stops the adapter from using a cursor the loader is about
        // to close.
        mContactsAdapter?.swapCursor(null)
    }

    override fun onResume() {

        super.onResume()

        // Analytics are only logged while the fragment is attached; each permission flag is true
        // only when both the read and write permissions are granted.
        if (!isAdded) return

        var mFirebaseAnalytics: FirebaseAnalytics? = null

        activity?.let {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
        }

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "BottomSheetFragmentContacts")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BottomSheetFragmentContacts")
        bundle.putBoolean(
            "have_contact_permission",
            FunctionHelper.hasPermission(
                activity,
                Manifest.permission.READ_CONTACTS
            ) && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        )
        bundle.putBoolean(
            "have_call_log_permission",
            FunctionHelper.hasPermission(
                activity,
                Manifest.permission.READ_CALL_LOG
            ) && FunctionHelper.hasPermission(activity, Manifest.permission.WRITE_CALL_LOG)
        )
        bundle.putBoolean("is_default_dialer", FunctionHelper.isDefaultDialer(activity))

        mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    }
}
