package com.dorrario.hd.themes.helper

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import java.util.concurrent.Executors

/**
 * Looks up the contact photo URI of a number off the main thread and caches it; a number with no
 * contact or no photo caches "".
 */
class AsyncContactImageLoader(private val context: Context) {

    interface ImageCallback {
        fun imageLoaded(imageUri: String?, callerNumber: String?)
    }

    private val cache = HashMap<String?, String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Returns the cached URI, or null while the lookup runs; the callback then gets the result on
     * the main thread.
     */
    fun loadDrawableForContact(number: String?, callback: ImageCallback): String? {
        cache[number]?.let { return it }
        worker.execute {
            val uri = try {
                context.contentResolver.query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    arrayOf(ContactsContract.PhoneLookup.PHOTO_URI), null, null, null
                )?.use { if (it.moveToFirst()) it.getString(0) else null }
            } catch (e: RuntimeException) {
                null
            }
            mainHandler.post {
                cache[number] = uri ?: ""
                callback.imageLoaded(uri, number)
            }
        }
        return null
    }
}
