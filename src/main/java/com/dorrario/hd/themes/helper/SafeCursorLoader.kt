package com.dorrario.hd.themes.helper

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.loader.content.CursorLoader

/**
 * A CursorLoader whose provider and permission errors give no cursor instead of a crash.
 */
class SafeCursorLoader(
    context: Context,
    uri: Uri?,
    projection: Array<out String?>?,
    selection: String?,
    selectionArgs: Array<out String?>?,
    sortOrder: String?
) : CursorLoader(
    context, uri ?: Uri.EMPTY, projection?.filterNotNull()?.toTypedArray(), selection,
    selectionArgs?.filterNotNull()?.toTypedArray(), sortOrder
) {
    override fun loadInBackground(): Cursor? {
        return try {
            super.loadInBackground()
        } catch (e: RuntimeException) {
            // SecurityException (permission), IllegalArgumentException (unknown column or uri) and
            // the provider's own failures
            e.printStackTrace()
            null
        }
    }
}
