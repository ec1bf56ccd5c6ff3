/*
 * Builds a call-log query that returns only the rows whose number column equals the single
 * selection argument, sorted by call date from newest to oldest, and hands the resulting cursor to
 * the caller.
 */
package com.dorrario.hd.themes.contact_info

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/** Queries the call log entries matching a number, newest first. */
fun queryCallLogs(
    resolver: ContentResolver,
    uri: Uri,
    projection: Array<String>,
    selectionArgs: Array<String>
): Cursor? {
    // The sort and selection go in a Bundle of query arguments because this query overload takes a
    // Bundle, and that overload needs API 26 or newer.
    val bundle = Bundle().apply {
        putStringArray(
            ContentResolver.QUERY_ARG_SORT_COLUMNS,
            arrayOf(android.provider.CallLog.Calls.DATE)
        )
        putInt(
            ContentResolver.QUERY_ARG_SORT_DIRECTION,
            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
        )
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "number= ?")
    }
    // The cursor may be null, and the caller must close a non-null one.
    return resolver.query(uri, projection, bundle, null)
}
