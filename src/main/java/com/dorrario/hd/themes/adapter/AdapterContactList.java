/*
 * Shows contact names from a cursor that the caller swaps in, and groups rows under headers made
 * from each name's first letter. Each header step, and getPositionForSection, moves the shared
 * cursor to the asked row before reading its name.
 */
package com.dorrario.hd.themes.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dorrario.hd.themes.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The legacy contacts list: one row per contact name from the loader's cursor (column
 * "display_name"), under sticky headers of the names' first letters ("#" for the rest).
 */
public class AdapterContactList extends CursorAdapter implements StickyListHeadersAdapter {

    public AdapterContactList(Context context) {
        // The cursor starts as null, so the count stays 0 until one is swapped in.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(name(cursor));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = convertView != null ? (TextView) convertView : (TextView) LayoutInflater
                .from(parent.getContext()).inflate(R.layout.contact_list_header, parent, false);
        header.setText(section(position));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the letter's char code ('#' is 35), so neighbouring rows with the same
        // letter share one header.
        return section(position).charAt(0);
    }

    /** The first row under the section letter, or -1 when no name starts with it. */
    public int getPositionForSection(String section) {
        // This is a linear scan, and each step moves the cursor to that row.
        for (int i = 0; i < getCount(); i++) {
            if (section(i).equalsIgnoreCase(section)) return i;
        }
        return -1;
    }

    private String section(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        String name = name(cursor);
        // For example "  anna" trims to "anna" and gives "A", while "1st", "" and a null name give
        // "#". toUpperCase uses the default locale.
        return name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#" : name.substring(0, 1).toUpperCase();
    }

    private static String name(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        return name == null ? "" : name.trim();
    }
}
