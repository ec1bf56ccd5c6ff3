/*
 * Runs one of three actions for a number, chosen by classId. 0 loads favourites off the main
 * thread and then applies them on it, 1 removes the number from the system blocked-numbers
 * provider, and any other value adds it. After a block or unblock, LoadAds runs on the main thread
 * with the matching id. Provider failures are caught and logged, and a toast appears only when
 * blocking fails.
 */
package com.dorrario.hd.themes.call_info

import android.content.ContentValues
import android.provider.BlockedNumberContract.BlockedNumbers
import android.widget.Toast
import com.dorrario.hd.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowSourceCoroutine(
    private val activity: CallInfoActivity,
    private val contactId: String,
    private val classId: Int
) {
    suspend fun invokeSuspend() {
        when (classId) {
            0 -> {
                val favouritesList =
                    withContext(Dispatchers.IO) { LoadFavourites(activity, contactId).invoke() as List<*> }
                withContext(Dispatchers.Main) { ApplyFavourites(favouritesList, activity, 6).invoke() }
            }

            1 -> {
                try {
                    val resolver = activity.contentResolver
                    // If the resolver is null or insert returns null, uri stays null and nothing
                    // is deleted, but LoadAds still runs.
                    val uri = resolver?.let {
                        val values = ContentValues()
                        values.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, contactId)
                        resolver.insert(BlockedNumbers.CONTENT_URI, values)
                    }
                    // deleting the row addressed by the returned uri removes the number from the block list
                    if (uri != null)
                        activity.contentResolver.delete(uri, null, null)
                    withContext(Dispatchers.Main) { LoadAds(activity, 1).invoke() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Writing to BlockedNumbers needs the app to be the default dialer or SMS app.
                // Otherwise the provider throws SecurityException, which is caught below and shows
                // the can_not_block toast.
                try {
                    activity.contentResolver?.let {
                        val values = ContentValues()
                        values.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, contactId)
                        it.insert(BlockedNumbers.CONTENT_URI, values)
                    }
                    withContext(Dispatchers.Main) { LoadAds(activity, 2).invoke() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The toast is posted on the main thread because this coroutine runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, activity.getString(R.string.can_not_block), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
