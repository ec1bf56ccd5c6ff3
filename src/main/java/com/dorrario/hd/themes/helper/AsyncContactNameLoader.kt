package com.dorrario.hd.themes.helper

import android.content.Context

/**
 * The call log's name loader: the legacy dialer's loader (names looked up off the main thread and
 * cached), reporting through NameCallback with the number as the tag.
 */
class AsyncContactNameLoader(context: Context, defaultName: String) :
    com.dorrario.hd.themes.dialer.AsyncContactNameLoader(context, defaultName) {

    interface NameCallback {
        fun nameLoaded(name: String?, tag: String?)
    }

    fun loadDrawableForContact(number: String?, callback: NameCallback): String? =
        loadDrawableForContact(number) { name, tag -> callback.nameLoaded(name, tag) }
}
