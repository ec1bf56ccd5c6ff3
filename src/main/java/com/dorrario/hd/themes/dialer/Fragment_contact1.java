/*
 * Lists contacts that have phone numbers through a CursorLoader, narrows the list by name as the
 * user types, and opens a detail screen for a tapped contact. Each text change stores the term and
 * restarts loader 0, whose onCreateLoader picks the provider's filter URI for a non-empty term,
 * and each finished cursor is swapped into AdapterContactList. The side bar jumps to a letter's
 * section and the add icon opens the system's insert-contact screen. QueryHandler holds an
 * asynchronous phone-number lookup that dials a contact's preferred number.
 */
package com.dorrario.hd.themes.dialer;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrario.hd.themes.ContactDetailsActivity;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.adapter.AdapterContactList;
import com.dorrario.hd.themes.views.side_bar.SideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Fragment_contact1 extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, TextWatcher {
    StickyListHeadersListView contactList;

    AdapterContactList mContactAdapter;
    EditText txtbx_search;
    SideBar sideBar;
    ImageView img_contact_add;
    /**
     * Latest search text; it stays null until the first edit, which makes the first load
     * unfiltered.
     */
    private String mSearchTerm;
    private QueryHandler mQueryHandler;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_fragment_contact,container,false);
        contactList = (StickyListHeadersListView) view.findViewById(R.id.ContactListView);
        txtbx_search = (EditText) view.findViewById(R.id.txtbx_search);
        img_contact_add = (ImageView) view.findViewById(R.id.img_contact_add);
        sideBar = (SideBar) view.findViewById(R.id.sideBar);


        mQueryHandler = new QueryHandler(getActivity().getContentResolver());
        txtbx_search.addTextChangedListener(this);
        // Loader 0 runs its query in the background and delivers the cursor to onLoadFinished;
        // restarting the same id later replaces this query.
        getLoaderManager().initLoader(0, null, this);
        mContactAdapter = new AdapterContactList(getActivity());
        contactList.setAdapter(mContactAdapter);
        img_contact_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can handle the insert intent, startActivity throws and a toast is
                // shown instead.
                try {
                    Intent i = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    startActivity(i);
                } catch (ActivityNotFoundException error) {
                    Toast.makeText(getActivity(), "Add contact is not support please try default contactbook to add new contact",  Toast.LENGTH_SHORT).show();
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter; -1 means no section starts with
                // it, so the list does not move.
                int position = mContactAdapter.getPositionForSection("" + s.charAt(0));
                if (position != -1) {
                    contactList.setSelection(position);
                }
            }
        });

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Moves the adapter's own cursor to the tapped row and reads its lookup key,
                // display name and _ID, all columns of the loader's projection, as string extras
                // for ContactDetailsActivity.
                Cursor cursor = mContactAdapter.getCursor();

                cursor.moveToPosition(position);

                Intent i = new Intent(getActivity(), ContactDetailsActivity.class);

                i.putExtra("lookupkey",
                        cursor.getString(cursor
                                .getColumnIndex(Contacts.LOOKUP_KEY)));

                i.putExtra("name",
                        cursor.getString(cursor
                                .getColumnIndex(Contacts.DISPLAY_NAME)));

                i.putExtra("contactid", cursor.getString(cursor
                        .getColumnIndex(Contacts._ID)));


                startActivity(i);
                // The slide animation is set immediately after startActivity, which is when
                // overridePendingTransition takes effect.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        return view;
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri;
        // A non-empty term is encoded and appended to CONTENT_FILTER_URI, so typing ann queries
        // that URI plus /ann and the provider matches names; otherwise the whole contacts table is
        // read. Both cases keep only contacts with a phone number, sorted by localized display
        // name.
        if (mSearchTerm != null && (!mSearchTerm.equalsIgnoreCase("")) && mSearchTerm.length() != 0) {
            baseUri = Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI,
                    Uri.encode(mSearchTerm));
        } else {
            baseUri = Contacts.CONTENT_URI;
        }
        String[] mSummaryProjection = new String[] { Contacts._ID,
                Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME,
                Contacts.CONTACT_STATUS,
                Contacts.TIMES_CONTACTED, Contacts.LAST_TIME_CONTACTED,
                Contacts.STARRED };

        String mSelection = Contacts.HAS_PHONE_NUMBER + "=1";
        String sortOrder = "display_name COLLATE LOCALIZED ASC";
        return new CursorLoader(getActivity(), baseUri,
                mSummaryProjection, mSelection, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter shows the new cursor, while the CursorLoader keeps ownership of it and
        // closes it itself.
        mContactAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here stops the adapter from reading it once the loader releases it.
        mContactAdapter.swapCursor(null);
    }

    /**
     * Looks up all phone rows for a lookup key off the UI thread; on return, the first number is
     * the fallback, a super-primary row replaces it, and ACTION_CALL dials it, while no rows at
     * all brings up a toast.
     */
    private class QueryHandler extends AsyncQueryHandler {
        private static final int TOKEN_CALL_CONTACT = 2;

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        public void callContactAndFinish(String lookupkey) {

            startQuery(TOKEN_CALL_CONTACT, null, Phone.CONTENT_URI, null,
                    "lookup=?", new String[] { lookupkey }, null);

        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Intent intent;
            switch (token) {

                case TOKEN_CALL_CONTACT:
                    String number = null;
                    if (cursor.moveToFirst()) {
                        number = cursor.getString(cursor
                                .getColumnIndex(Phone.NUMBER));
                        do {
                            int prime = cursor.getInt(cursor
                                    .getColumnIndex(Phone.IS_SUPER_PRIMARY));

                            if (prime == 1) {
                                number = cursor.getString(cursor
                                        .getColumnIndex(Phone.NUMBER));
                                break;
                            }
                        }

                        while (cursor.moveToNext());
                        cursor.close();

                        Uri uri = Uri.parse("tel:"
                                + Uri.encode(number));

                        intent = new Intent(Intent.ACTION_CALL, uri);

                        startActivity(intent);

                    } else {
                        Toast.makeText(getActivity(),
                                "Contact has no phone number",
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    }

    private void callContactAndFinish(String lookupkey) {
        mQueryHandler.callContactAndFinish(lookupkey);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so each keystroke stores the full text and restarts loader 0, and
        // onCreateLoader then reads mSearchTerm to build the new query.
        mSearchTerm = s.toString();
        getLoaderManager().restartLoader(0, null, Fragment_contact1.this);
    }
}
