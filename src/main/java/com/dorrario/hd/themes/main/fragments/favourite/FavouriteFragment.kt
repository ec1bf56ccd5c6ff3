/*
 * Lists the device's starred contacts and lets the user star or unstar them. BaseFragment builds a
 * contacts query from getContentUri, getProjection, getSelection, getSelectionArgs and
 * getSortOrder, and its results reach onLoadFinished, which swaps the cursor into FavouriteAdapter
 * and shows either the list or the empty layout. onCreateView must run first because it assigns
 * binding. onViewCreated then either calls initViews at once, when READ_CONTACTS and
 * WRITE_CONTACTS are both held, or shows a permission panel whose grant leads to initViews.
 * Swiping a row writes STARRED = 0 through the ContentResolver, and a contact returned from
 * ContactPickActivity is written with STARRED = 1; neither path edits the adapter directly.
 */
package com.dorrario.hd.themes.main.fragments.favourite

import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.base.BaseFragment
import com.dorrario.hd.themes.call_info.CallInfoActivity
import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.databinding.FragmentFavouritsBinding
import com.dorrario.hd.themes.helper.FunctionHelper.hasPermission
import com.dorrario.hd.themes.listeners.RecyclerTouchListener
import com.dorrario.hd.themes.main.fragments.favourite.adapter.FavouriteAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.permissionx.guolindev.PermissionX

/**
 * Silences the lint check on getColumnIndex results being passed straight to getString in
 * onContactClicked and onContactInfoClicked.
 */
@SuppressLint("Range")
class FavouriteFragment : BaseFragment() {

    /**
     * Stays null until initViews runs, so loader callbacks that arrive earlier pass through the ?.
     * calls and do nothing.
     */
    var mContactsAdapter: FavouriteAdapter? = null
    /**
     * Built in initViews from this fragment and its activity; onContactClicked needs it to be
     * non-null before it starts any phone query.
     */
    var mQueryHandler: CallInfoActivity.QueryHandler? = null
    /**
     * Built in initViews; onResume registers it on the RecyclerView again each time the fragment
     * resumes.
     */
    var touchListener: RecyclerTouchListener? = null
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavouritsBinding


    /**
     * The single placeholder is filled by getSelectionArgs, so the query becomes STARRED = 1 and
     * returns starred contacts only.
     */
    override fun getSelection(): String {
        return ContactsContract.Contacts.STARRED + "= ?"
    }

    /**
     * Column order matters: the swipe handler in initViews reads index 0 as the contact _ID.
     */
    override fun getProjection(): Array<String> {
        return arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.CONTACT_STATUS,
            ContactsContract.Contacts.STARRED
        )
    }

    /**
     * One argument for the one placeholder in getSelection; changing either side alone breaks the
     * match.
     */
    override fun getSelectionArgs(): Array<String> {
        return arrayOf("1")
    }

    /**
     * Runs only once both contact permissions are held, either directly from onViewCreated or from
     * the grant callback there. It starts loading and then wires the adapter, swipe handling, the
     * add buttons and the gesture re-enabling hooks.
     */
    fun initViews() {
        (binding.layoutPermission as ConstraintLayout).visibility = View.GONE
        // Starts loading through BaseFragment; the cursor comes back in onLoadFinished.
        initLoader()
        (binding.appbarLayout as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ ->
            touchListener?.setGestureDetection(
                true
            )
        })
        (binding.recyclerviewFavourite as RecyclerView).layoutManager =
            activity?.let { LinearLayoutManager(it) }
        // The adapter is created after the layout manager is set; the next line attaches it.
        mContactsAdapter = FavouriteAdapter(this, this)
        (binding.recyclerviewFavourite as RecyclerView).adapter = mContactsAdapter
        mQueryHandler = CallInfoActivity.QueryHandler(this, activity)
        // The listener is tied to this RecyclerView; onResume attaches it as an item touch
        // listener.
        touchListener = RecyclerTouchListener(activity, binding.recyclerviewFavourite as RecyclerView)
        // The value was assigned on the line above, so !! does not throw here.
        touchListener!!.setSwipeOptionViews(R.id.rowBG)
        touchListener?.setSwipeable(
            R.id.rowFG,
            R.id.rowBG,
            RecyclerTouchListener.OnSwipeOptionsClickListener { viewID, position ->
                // Swiping to the background row removes the contact from favourites
                if (viewID == R.id.rowBG) {
                    // Swipe callbacks can arrive after the fragment is detached, when activity
                    // would be null.
                    if (this@FavouriteFragment.isAdded) {
                        // Without both permissions the swipe is ignored and nothing is written.
                        if (hasPermission(
                                activity,
                                Manifest.permission.READ_CONTACTS
                            ) && hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
                        ) {
                            try {
                                // Column 0 is _ID per getProjection; for the row at position 3
                                // this is that row's contact id, or null if the adapter is null or
                                // getItem returns null.
                                val id =
                                    mContactsAdapter?.getItem(position)?.getString(0)
                                // Capacity 1 matches the single column written; STARRED = 0
                                // unstars the contact.
                                val values = ContentValues(1)
                                values.put(ContactsContract.Contacts.STARRED, 0)
                                // Updates only the row whose _ID matches. Any exception is printed
                                // and the row stays starred.
                                activity?.contentResolver?.update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Contacts._ID + "= ?",
                                    arrayOf(id)
                                )
                            } catch (e: Exception) {
                                // The failure is only logged; the user gets no message.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })

        (binding.imageAdd as AppCompatImageView).setOnClickListener {
            // The request code 12345 is the value onActivityResult checks before handling the
            // picked contact.
            startActivityForResult(Intent(activity, ContactPickActivity::class.java), 12345)
            // Plays the slide transition for the picker; it must follow startActivityForResult to
            // apply to that launch.
            activity?.overridePendingTransition(
                R.anim.slide_from_up,
                R.anim.slide_to_down
            )
        }
        (binding.buttonAddFavourite as MaterialButton).setOnClickListener {
            // Same picker launch and request code as the toolbar add image, so both results go
            // through one path in onActivityResult.
            startActivityForResult(Intent(activity, ContactPickActivity::class.java), 12345)
            activity?.overridePendingTransition(
                R.anim.slide_from_up,
                R.anim.slide_to_down
            )
        }
        (binding.recyclerviewFavourite as RecyclerView).adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // Each adapter data change turns swipe gesture detection back on, as the app bar
            // offset listener above also does.
            override fun onChanged() {
                touchListener?.setGestureDetection(
                    true
                )
            }
        })
    }

    /**
     * Sorts by display name, using SQLite's localized collation, in ascending order.
     */
    override fun getSortOrder(): String? {
        return "${ContactsContract.Contacts.DISPLAY_NAME} COLLATE LOCALIZED ASC"
    }

    /**
     * Passes the cursor on unchanged so that all result handling stays in onLoadFinishedComplete.
     */
    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        onLoadFinishedComplete(data)
    }

    /**
     * The cursor is swapped in only while both permissions are held; otherwise the current views
     * stay as they are.
     */
    override fun onLoadFinishedComplete(cursor: Cursor?) {
        if (hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            mContactsAdapter?.swapCursor(cursor)
            // itemCount is null only when the adapter is null. Both a null count and a count of 0
            // show the empty layout; a count of 3 shows the list.
            val count = mContactsAdapter?.itemCount
            if (count != null) {
                if (count > 0) {
                    (binding.recyclerviewFavourite as RecyclerView).visibility = View.VISIBLE
                    (binding.noFavouriteContactLayout as LinearLayout).visibility = View.GONE
                } else {
                    (binding.recyclerviewFavourite as RecyclerView).visibility = View.GONE
                    (binding.noFavouriteContactLayout as LinearLayout).visibility = View.VISIBLE
                }
            } else {
                (binding.recyclerviewFavourite as RecyclerView).visibility = View.GONE
                (binding.noFavouriteContactLayout as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Swapping in null drops the adapter's reference to the cursor that the loader is releasing.
     */
    override fun onLoaderResetComplete(loader: Loader<Cursor>) {
        if (hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            mContactsAdapter?.swapCursor(null)
        }
    }

    /**
     * Handles the contact picked in ContactPickActivity and stars it, asking for permissions first
     * if they are missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            if (hasPermission(activity, Manifest.permission.READ_CONTACTS)
                && hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
            ) {
                // The picker returns the contact under the "lookupkey" extra, and the same key is
                // used to select the contact row.
                val lookupKey = data?.getStringExtra("lookupkey")
                val values = ContentValues(1)
                values.put(ContactsContract.Contacts.STARRED, 1)
                // Updates the contact whose LOOKUP_KEY matches the picked key, setting STARRED =
                // 1.
                activity?.contentResolver?.update(
                    ContactsContract.Contacts.CONTENT_URI,
                    values,
                    ContactsContract.Contacts.LOOKUP_KEY + "= ?",
                    arrayOf(lookupKey)
                )
            } else if (this@FavouriteFragment.isAdded) {
                // Requests both permissions with PermissionX and stars the picked contact only if
                // all are granted.
                activity?.let {
                    PermissionX.init(it)
                        .permissions(
                            listOf(
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                            )
                        )
                        .onExplainRequestReason { allScope, deniedList ->
                            if (isAdded) {
                                // Explains why the permissions are needed before asking again; it
                                // is skipped if the fragment has been detached.
                                allScope.showRequestReasonDialog(
                                    deniedList,
                                    getString(R.string.contacts_description),
                                    getString(R.string.ok), getString(R.string.cancel)
                                )
                            }
                        }
                        .onForwardToSettings { scope, deniedList ->
                            if (isAdded) {
                                // For permissions the system will no longer prompt for, offers to
                                // open the app settings.
                                scope.showForwardToSettingsDialog(
                                    deniedList, getString(R.string.allow_all_permission_from_setting),
                                    getString(R.string.ok),
                                    getString(R.string.cancel)
                                )
                            }
                        }
                        .request { allGranted, _, _ ->

                            if (this@FavouriteFragment.isAdded) {
                                // The lambda keeps data from onActivityResult, so the lookup key
                                // is read again here after the grant.
                                if (allGranted) {
                                    // Star the picked contact once access is granted
                                    val values = ContentValues(1)
                                    values.put(ContactsContract.Contacts.STARRED, 1)
                                    activity?.contentResolver?.update(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        values,
                                        ContactsContract.Contacts.LOOKUP_KEY + "= ?",
                                        arrayOf(data?.getStringExtra("lookupkey"))
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Takes a cursor positioned on a favourite row, reads its lookup key and starts an
     * asynchronous phone number query through mQueryHandler.
     */
    fun onContactClicked(cursor: Cursor?) {
        val contactKey = cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
        // A missing handler or a null key skips the query without a message.
        if (mQueryHandler != null && contactKey != null) {
            try {
                // A blank key such as "" or "  " also skips the query.
                if (contactKey.isNotBlank()) {
                    // Token 2 queries the contact's phone numbers
                    mQueryHandler?.startQuery(
                        2,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.Contacts.LOOKUP_KEY + "= ?",
                        arrayOf(contactKey),
                        null
                    )
                }
            } catch (e: Exception) {
                // When starting the query throws, a short toast is shown using the handler's
                // activity as the context.
                val context = mQueryHandler?.activity
                Toast.makeText(
                    context,
                    context?.getString(R.string.contact_have_not_number),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Opens ContactInfoActivity for the row under the cursor, passing its lookup key and
     * needToShowRecent = false, with a slide from the right.
     */
    fun onContactInfoClicked(cursor: Cursor?) {
        val intent = Intent(
            activity,
            ContactInfoActivity::class.java
        )
        val lookupKey =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
        intent.putExtra("lookupkey", lookupKey)
        intent.putExtra("needToShowRecent", false)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(
            R.anim.slide_from_right,
            R.anim.slide_to_left
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment returns the root view and lets
        // the framework attach it.
        val view = layoutInflater.inflate(R.layout.fragment_favourits, container, false)

        // Looks up a required child view and fails on the first missing one
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws NullPointerException with the resource name if the id is missing, so
        // an incomplete layout fails here rather than later.
        val appbarLayout = requireChild<AppBarLayout>(R.id.appbarLayout)
        val buttonAddFavourite = requireChild<MaterialButton>(R.id.button_add_favourite)
        val buttonGrantPermission = requireChild<MaterialButton>(R.id.button_grant_permission)
        // The result is not kept; the call only checks that the view exists.
        requireChild<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        val imageAdd = requireChild<AppCompatImageView>(R.id.image_add)
        requireChild<AppCompatImageView>(R.id.imageview_permission)
        requireChild<MaterialTextView>(R.id.label_grant_permission)
        val layoutPermission = requireChild<ConstraintLayout>(R.id.layout_permission)
        val noFavouriteContactLayout = requireChild<LinearLayout>(R.id.no_favourite_contact_layout)
        val recyclerviewFavourite = requireChild<RecyclerView>(R.id.recyclerview_favourite)
        requireChild<MaterialToolbar>(R.id.toolbar)
        requireChild<MaterialTextView>(R.id.toolbarBigTitle)
        val toolbarTitle = requireChild<MaterialTextView>(R.id.toolbarTitle)
        val viewBottomLine = requireChild<View>(R.id.viewBottomLine)

        // The arguments are positional, so their order must match the FragmentFavouritsBinding
        // constructor; the cast requires the layout root to be a CoordinatorLayout.
        val binding = FragmentFavouritsBinding(view as CoordinatorLayout, appbarLayout, toolbarTitle, imageAdd,
            recyclerviewFavourite, noFavouriteContactLayout, buttonAddFavourite, layoutPermission,
            buttonGrantPermission, viewBottomLine)
        this.binding = binding
        return this.binding.root
    }

    /**
     * The contacts table URI that BaseFragment queries.
     */
    override fun getContentUri(): Uri {
        return ContactsContract.Contacts.CONTENT_URI
    }

    /**
     * Chooses between building the list now and showing the permission panel, based on both
     * contact permissions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (hasPermission(activity, Manifest.permission.READ_CONTACTS)
            && hasPermission(activity, Manifest.permission.WRITE_CONTACTS)
        ) {
            initViews()
        } else {
            (binding.layoutPermission as ConstraintLayout).visibility = View.VISIBLE
            (binding.buttonGrantPermission as MaterialButton).setOnClickListener(View.OnClickListener {
                // The click may come while the fragment is being detached, so it is checked before
                // activity is used.
                if (this@FavouriteFragment.isAdded) {
                    activity?.let {
                        PermissionX.init(it)
                            .permissions(
                                listOf(
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_CONTACTS
                                )
                            )
                            .onExplainRequestReason { allScope, deniedList ->
                                if (isAdded) {
                                    allScope.showRequestReasonDialog(
                                        deniedList,
                                        getString(R.string.contacts_description),
                                        getString(R.string.ok), getString(R.string.cancel)
                                    )
                                }
                            }
                            .onForwardToSettings { scope, deniedList ->
                                if (isAdded) {
                                    scope.showForwardToSettingsDialog(
                                        deniedList, getString(R.string.allow_all_permission_from_setting),
                                        getString(R.string.ok),
                                        getString(R.string.cancel)
                                    )
                                }
                            }
                            .request { allGranted, _, _ ->
                                if (isAdded) {
                                    // A partial grant leaves the permission panel showing and
                                    // nothing is loaded.
                                    if (allGranted) {
                                        initViews()
                                    }
                                }
                            }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps exactly one registration across repeated resumes; before
        // initViews runs, touchListener is null and nothing happens.
        touchListener?.let {
            (binding.recyclerviewFavourite as RecyclerView).removeOnItemTouchListener(it)
            (binding.recyclerviewFavourite as RecyclerView).addOnItemTouchListener(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved and super is not called
    }
}
