package com.dorrario.hd.themes.lib;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;

/**
 * A CursorAdapter that shows one list row for each run of consecutive cursor rows holding the same
 * value in the group column (the call log's calls from one number in a row). A list position
 * stands for the first cursor row of its run; newView/bindView get the cursor moved there.
 */
public abstract class GroupingCursorAdapter extends CursorAdapter {
    private final String mGroupColumn;
    private final ArrayList<Integer> mGroupStarts = new ArrayList<Integer>();

    public GroupingCursorAdapter(Context context, Cursor cursor, String groupColumn) {
        // The old constructor requeries the cursor when its rows change, so a deleted call leaves
        // the list at once.
        super(context, cursor);
        mGroupColumn = groupColumn;
        group();
    }

    private void group() {
        mGroupStarts.clear();
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) return;
        int column = cursor.getColumnIndex(mGroupColumn);
        String previous = null;
        do {
            String value = cursor.getString(column);
            if (mGroupStarts.isEmpty() || value == null || !value.equals(previous)) {
                mGroupStarts.add(cursor.getPosition());
            }
            previous = value;
        } while (cursor.moveToNext());
    }

    @Override
    public void notifyDataSetChanged() {
        group();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount() == 0 ? 0 : mGroupStarts.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(mGroupStarts.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(mGroupStarts.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(mGroupStarts.get(position), convertView, parent);
    }
}
