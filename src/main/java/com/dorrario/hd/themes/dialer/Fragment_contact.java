/*
 * Shows the device's contacts that have phone numbers in a sticky-header list, filters them as the
 * user types, and dials a contact when its row is tapped. Typed text reaches the adapter's filter
 * through onTextChanged, and the filter calls runQuery, which turns the text into a T9 name
 * pattern using the t9lookup resource array and queries the contacts provider. A tap reads the
 * row's lookup key and hands it to QueryHandler, which fetches that contact's phone rows off the
 * UI thread and starts a call with the chosen number. The side bar jumps the list to a touched
 * letter's section, and the add icon opens the system's insert-contact screen.
 */
package com.dorrario.hd.themes.dialer;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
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
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.util.SideBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Fragment_contact extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, FilterQueryProvider {
    StickyListHeadersListView contactList;

    EditText txtbx_search;
    SideBar sideBar;
    private AsyncContactImageLoader mAsyncContactImageLoader;
    private NewContactsAdapter mContactsAdapter;
    /**
     * Cursor from the latest runQuery; it is null when the adapter is built, so the list starts
     * empty until the first filter pass fills it.
     */
    private Cursor mContactsCursor;

    private boolean mInCallLogMode;
    private boolean mT9MatchStartOfNamesOnly;
    private boolean mT9MatchPhoneNumbers;
    private boolean mT9OrderByTimesContacted;

    private boolean mFavoriteContactsFirst;
    private QueryHandler mQueryHandler;
    public static final int ACTIVITY_CONTACT_VIEW_DIALOG = 1;
    ImageView img_contact_add;
    List<String> ContactList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_contact, container, false);

        contactList = (StickyListHeadersListView) view.findViewById(R.id.ContactListView);
        txtbx_search = (EditText) view.findViewById(R.id.txtbx_search);
        img_contact_add = (ImageView) view.findViewById(R.id.img_contact_add);
        sideBar = (SideBar) view.findViewById(R.id.sideBar);

        txtbx_search.addTextChangedListener(this);
        contactList.setOnItemClickListener(this);

        // With mT9MatchStartOfNamesOnly false, runQuery puts a leading * on the name pattern so a
        // match may start anywhere in the name.
        mT9MatchStartOfNamesOnly = false;
        mT9OrderByTimesContacted = false;

        mQueryHandler = new QueryHandler(getActivity().getContentResolver());
        mAsyncContactImageLoader = new AsyncContactImageLoader(getActivity(), getResources().getDrawable(R.drawable.contacts));
        mContactsAdapter = new NewContactsAdapter(getActivity(), mContactsCursor, mAsyncContactImageLoader);
        mContactsAdapter.setFilterQueryProvider(this);
        // Filtering with null runs runQuery with no text, which loads every contact that has a
        // phone number and so fills the list at start-up.
        mContactsAdapter.getFilter().filter(null);
        mInCallLogMode = false;
        contactList.setAdapter(mContactsAdapter);
        img_contact_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_INSERT on the contacts URI needs an app that can create contacts; without
                // one startActivity throws and a short message is shown instead.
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
                // Only the first character of the touched letter is used as the section key; -1
                // means the adapter has no such section, so the list stays where it is.
                int position = mContactsAdapter.getPositionForSection("" + s.charAt(0));
                if (position != -1) {
                    contactList.setSelection(position);
                }
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the adapter's cursor moved to the tapped row, and column 1 of its
        // projection is read as the contact's lookup key.
        String strlookupkey = ((Cursor) mContactsAdapter.getItem(position)).getString(1);
        callContactAndFinish(strlookupkey);
    }

    /**
     * Runs the phone-number lookup off the UI thread and dials the result when it returns;
     * onQueryComplete acts only on TOKEN_CALL_CONTACT, and results for any other token pass
     * through the switch without effect.
     */
    private class QueryHandler extends AsyncQueryHandler {
        private static final int TOKEN_GET_CALL_LOG = 1;
        private static final int TOKEN_CALL_CONTACT = 2;
        private static final int TOKEN_SHOW_CONTACT_FOR_NUMBER = 3;
        private static final int TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY = 4;

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        public void callContactAndFinish(String lookupkey) {

            // Selects every phone data row whose lookup column equals the key; the null projection
            // returns all columns and the null cookie carries no extra context.
            startQuery(TOKEN_CALL_CONTACT, null, Phone.CONTENT_URI, null,
                    "lookup=?", new String[]{lookupkey}, null);

        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Intent intent;
            switch (token) {

                case TOKEN_CALL_CONTACT:
                    String number = null;
                    // The first number is the fallback, and a super-primary row replaces it. For
                    // example, with rows 111 (not primary) and 222 (super-primary), 222 is
                    // dialled. The cursor is closed on both branches.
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

                        // The number is URI-encoded so characters such as # or spaces survive in
                        // the tel: URI, and ACTION_CALL places the call directly rather than
                        // opening the dialer.
                        Uri uri = Uri.parse("tel:"
                                + Uri.encode(number));

                        intent = new Intent(Intent.ACTION_CALL, uri);

                        startActivity(intent);

                    } else {
                        cursor.close();
                        Toast.makeText(getActivity(),
                                "Contact has no phone number",
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    }

    /**
     * Delegates to the handler, so the call is started by the query result rather than by the tap
     * itself.
     */
    private void callContactAndFinish(String lookupkey) {
        mQueryHandler.callContactAndFinish(lookupkey);
    }

    /**
     * Asks the contacts app to show the contact that owns this number, or to offer to create one
     * if none does.
     */
    private void addPhoneNumber(String name) {
        Intent intent;
        intent = new Intent(
                ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                Uri.parse("tel:" + name));
        startActivity(intent);
    }

    @Override
    public Cursor runQuery(CharSequence s) {
        // The previous cursor is released from the activity's management before this filter pass
        // makes a new one.
        getActivity().stopManagingCursor(mContactsCursor);
        Uri uri;
        StringBuilder sortOrder;

        if (s != null && s.length() != 0) {
            // Each digit indexes the t9lookup array and appends that entry to the GLOB pattern,
            // '+' is kept as is, and any other character becomes a case-insensitive class, so
            // typing k adds [kK].
            String[] t9lookup = getResources().getStringArray(R.array.t9lookup);
            StringBuilder where_clause = new StringBuilder();
            String serverT9Phone = s.toString();
            int len = serverT9Phone.length();
            for (int i = 0; i < len; i++) {
                char ch = serverT9Phone.charAt(i);
                if ((ch >= '0') && (ch <= '9')) {
                    int index = ch - '0';
                    where_clause.append(t9lookup[index]);
                } else if (ch == '+') {
                    where_clause.append(ch);
                } else {
                    where_clause.append("[" + Character.toLowerCase(ch)
                            + Character.toUpperCase(ch) + "]");
                }
            }

            String[] where_args;
            String where;
            // match the T9 pattern against names, and optionally against phone numbers
            if (mT9MatchPhoneNumbers) {
                uri = Phone.CONTENT_URI;
                // The number clause is a LIKE prefix match on the raw text, so typing 55 also
                // finds contacts whose number starts with 55.
                String glob = (mT9MatchStartOfNamesOnly) ? "" : "*";
                where = "(" + Contacts.DISPLAY_NAME + " GLOB ?) OR (" + Phone.NUMBER
                        + " LIKE ?)";
                where_args = new String[]{
                        glob + where_clause.toString() + '*',
                        serverT9Phone + '%'
                };
            } else {
                // Without number matching, only contacts that have a phone number are searched,
                // and by name alone.
                uri = Contacts.CONTENT_URI;
                where = "(" + Contacts.HAS_PHONE_NUMBER + " = 1) AND "
                        + Contacts.DISPLAY_NAME + " GLOB ?";
                String glob = (mT9MatchStartOfNamesOnly) ? "" : "*";
                where_args = new String[]{
                        glob + where_clause.toString() + '*'
                };
            }

            // Each optional key ends with a comma, so the localized display name always comes last
            // as the tie-breaker; with both flags off the order is the display name alone.
            sortOrder = new StringBuilder();
            if (mFavoriteContactsFirst) {
                sortOrder.append(Contacts.STARRED + " DESC,");
            }
            if (mT9OrderByTimesContacted) {
                sortOrder.append(Contacts.TIMES_CONTACTED + " DESC,");
                sortOrder.append(Contacts.LAST_TIME_CONTACTED + " DESC, ");
            }
            sortOrder.append(Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            mContactsCursor = getActivity()
                    .getContentResolver()
                    .query(uri, NewContactsAdapter.PROJECTION, where,
                            where_args, sortOrder.toString());
        } else {
            // Null or empty text lists every contact with a phone number, with starred contacts
            // first when mFavoriteContactsFirst is set.
            mContactsCursor = getActivity().getContentResolver().query(
                    Contacts.CONTENT_URI,
                    NewContactsAdapter.PROJECTION, "has_phone_number=1", null,
                    mFavoriteContactsFirst ? Contacts.STARRED
                            + " DESC, " + Contacts.DISPLAY_NAME
                            + " COLLATE LOCALIZED ASC" : Contacts.DISPLAY_NAME
                            + " COLLATE LOCALIZED ASC");
        }

        return mContactsCursor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change whose start, before and count are all zero alters nothing, so the filter is not
        // rerun; otherwise the list is refiltered and scrolled back to its top row.
        if (!((start == 0) && (before == 0) && (count == 0))) {
            Filter qf = mContactsAdapter.getFilter();
            qf.filter(s);
            contactList.setSelection(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
