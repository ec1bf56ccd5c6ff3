package com.dorrario.hd.themes.helper;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: one row a cursor row, ids from its _id column. Subclasses
 * bind a row with the cursor moved to it.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Nullable
    private Cursor cursor;

    @Nullable
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The cursor moved to the row, or null when there is no such row.
     */
    @Nullable
    public Cursor getItem(int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor;
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        Cursor row = getItem(position);
        int idColumn = row == null ? -1 : row.getColumnIndex("_id");
        return idColumn < 0 ? RecyclerView.NO_ID : row.getLong(idColumn);
    }

    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @Nullable Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position));
    }

    /**
     * Shows the new cursor; the old one is not closed (its loader owns it).
     */
    public void swapCursor(@Nullable Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }
}
