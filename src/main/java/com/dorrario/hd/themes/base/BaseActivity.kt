/*
 * Builds every loader from five query properties that subclasses supply, and passes the loader
 * callbacks on to two abstract hooks. Loader id 0 is torn down when the activity is destroyed.
 */
package com.dorrario.hd.themes.base

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.dorrario.hd.themes.helper.SafeCursorLoader

abstract class BaseActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor?> {
    /**
     * Final, so subclasses change the query only through the abstract properties; id and args are
     * ignored, so every id gets the same query.
     */
    final override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        return SafeCursorLoader(
            applicationContext, contentUri, projection, selection, selectionArgs, sortOrder
        )
    }

    abstract val contentUri: Uri?

    abstract val projection: Array<String>?

    abstract val selection: String?

    abstract val selectionArgs: Array<String>?

    abstract val sortOrder: String?

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, and only id 0 is destroyed.
        LoaderManager.getInstance(this).destroyLoader(0)
    }
    override fun onLoadFinished(loader: Loader<Cursor?>, cursor: Cursor?) {
        onLoadFinishedComplete(cursor)
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {
        onLoaderResetComplete(loader)
    }

    abstract fun onLoadFinishedComplete(cursor: Cursor?)
    abstract fun onLoaderResetComplete(loader: Loader<Cursor?>?)
}
