/*
 * Shows starred contacts that have a phone number in a StickyListHeadersListView, ordered by
 * display name. onCreateView creates the adapter and starts loader 0. The loader callbacks pass
 * each new cursor to that adapter and take it back on reset. The click listener reads the tapped
 * row from the adapter's current cursor to open ContactDetailsActivity. The adapter must exist
 * before initLoader, because a result that is already loaded can be delivered to onLoadFinished
 * right away.
 */
package com.dorrario.hd.themes.dialer;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorrario.hd.themes.ContactDetailsActivity;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.adapter.AdapterContactList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The dialer's favourites tab: the starred contacts that have a number, by name; a tap opens their
 * details as the contacts tab does.
 */
public class Fragment_Favourite1 extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    StickyListHeadersListView favouriteList;
    AdapterContactList mContactAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite1, container, false);
        favouriteList = (StickyListHeadersListView) view.findViewById(R.id.ContactListView);
        mContactAdapter = new AdapterContactList(getActivity());
        favouriteList.setAdapter(mContactAdapter);
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the row of the adapter's cursor. The
                // three columns read below are exactly those in the loader's projection, so
                // getColumnIndex finds each one.
                Cursor cursor = mContactAdapter.getCursor();
                cursor.moveToPosition(position);
                Intent i = new Intent(getActivity(), ContactDetailsActivity.class);
                i.putExtra("lookupkey", cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY)));
                i.putExtra("name", cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME)));
                // The contact id travels as a string extra, read with getString rather than
                // getLong.
                i.putExtra("contactid", cursor.getString(cursor.getColumnIndex(Contacts._ID)));
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // Id 0 is this fragment's only loader; passing this makes the fragment receive the
        // callbacks below.
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Keeps rows where STARRED is 1 and HAS_PHONE_NUMBER is 1. COLLATE LOCALIZED sorts names
        // by the current locale's rules rather than by raw character order.
        return new CursorLoader(getActivity(), Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME},
                Contacts.STARRED + "=1 AND " + Contacts.HAS_PHONE_NUMBER + "=1", null,
                Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mContactAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor before the loader closes it.
        mContactAdapter.swapCursor(null);
    }
}
