/*
 * Fragment version of the activity base: subclasses supply the query through five getters and get
 * results through two abstract hooks. initLoader and restartLoader drive loader 0, and onDestroy
 * removes it. Each loader call returns early once the fragment is no longer added, and the
 * state-saving override writes nothing to the bundle.
 */
package com.dorrario.hd.themes.base

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.dorrario.hd.themes.helper.SafeCursorLoader

abstract class BaseFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor?> {
    /**
     * Created on first access, with this fragment as its argument.
     */
    val showDialog by lazy { PermissionDialogs(this) }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved
    }

    /**
     * requireActivity() throws if the fragment is detached when the loader is created; id and args
     * are ignored.
     */
    final override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        return SafeCursorLoader(
            requireActivity(), getContentUri(), getProjection(), getSelection(), getSelectionArgs(), getSortOrder()
        )
    }

    abstract fun getContentUri(): Uri?
    abstract fun getProjection(): Array<String>?
    abstract fun getSelection(): String?
    abstract fun getSelectionArgs(): Array<String>?
    abstract fun getSortOrder(): String?

    final override fun onDestroy() {
        super.onDestroy()
        try {
            // Skipped once the fragment is no longer added; any exception from the loader manager
            // is printed and swallowed.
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
        // The unchecked cast only narrows the generic type to fit the hook's non-null signature;
        // the loader object is unchanged.
        @Suppress("UNCHECKED_CAST")
        onLoaderResetComplete(loader as Loader<Cursor>)
    }

    abstract fun onLoadFinishedComplete(cursor: Cursor?)
    abstract fun onLoaderResetComplete(loader: Loader<Cursor>)

    fun initLoader() {
        if (!isAdded) return
        LoaderManager.getInstance(this).initLoader(0, null, this)
    }

    /**
     * Unlike initLoader, which reuses an existing loader 0, this discards it and runs the query
     * again.
     */
    fun restartLoader() {
        if (!isAdded) return
        LoaderManager.getInstance(this)
            .restartLoader(0, null, this)
    }
}
