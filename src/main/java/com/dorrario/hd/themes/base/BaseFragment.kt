package com.dorrario.hd.themes.base

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.dorrario.hd.themes.helper.SafeCursorLoader

abstract class BaseFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor?> {
    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved
    }

    /**
     * requireActivity throws if the fragment is not attached, so loaders must only be created
     * while added.
     */
    final override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        return SafeCursorLoader(
            requireActivity(), contentUri, projection, selection, selectionArgs, sortOrder
        )
    }

    abstract val contentUri: Uri?
    abstract val projection: Array<String?>?
    abstract val selection: String?
    abstract val selectionArgs: Array<String?>?
    abstract val sortOrder: String?

    final override fun onDestroy() {
        super.onDestroy()
        // Any failure tearing down loader id 0 is logged rather than allowed to escape onDestroy.
        try {
            if (!isAdded) return
            LoaderManager.getInstance(this).destroyLoader(0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor?>, cursor: Cursor?) {
        onLoadFinishedComplete(cursor)
    }

    override fun onLoaderReset(loader: Loader<Cursor?>) {
        onLoaderResetComplete(loader)
    }

    abstract fun onLoadFinishedComplete(cursor: Cursor?)
    abstract fun onLoaderResetComplete(loader: Loader<Cursor?>?)

    /**
     * Keeps an existing loader id 0 and its data; both helpers do nothing when the fragment is not
     * added.
     */
    fun initLoader() {
        if (!isAdded) return
        LoaderManager.getInstance(this).initLoader(0, null, this)
    }

    /**
     * Discards loader id 0 and queries again with the current property values.
     */
    fun restartLoader() {
        if (!isAdded) return
        LoaderManager.getInstance(this)
            .restartLoader(0, null, this)
    }
}
