/*
 * Sets one part of the contact screen, chosen by kind: 0 checks whether the contact for the
 * activity's lookUpKey is starred and labels the favourites option to match, and any other value
 * calls showCallLogs. The lookup runs on the IO dispatcher, and the label is written after
 * withContext returns, back on the caller's dispatcher, which must be one that may touch views.
 */
package com.dorrario.hd.themes.contact_info

import android.net.Uri
import android.provider.ContactsContract
import com.dorrario.hd.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowKnownContactUi(private val activity: ContactInfoActivity, private val kind: Int) {

    suspend fun invokeSuspend() {
        when(kind) {
            0 -> {
                val lookUpKey = activity.lookUpKey
                // A favourite is a starred contact
                val isFavourite = withContext(Dispatchers.IO) {
                    // A null cursor or an empty result counts as not starred, and use closes the
                    // cursor in every case.
                    activity.contentResolver.query(
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookUpKey),
                        arrayOf(ContactsContract.Contacts.STARRED),
                        null,
                        null,
                        null
                    )?.use { it.moveToFirst() && it.getInt(0) == 1 } ?: false
                }

                // A starred contact gets the remove label, so the option always offers the
                // opposite of its current state.
                if (isFavourite) {
                    activity.binding.txtOptionAddFavourites.text =
                        activity.getString(R.string.remove_from_favourites)
                } else {
                    activity.binding.txtOptionAddFavourites.text =
                        activity.getString(R.string.add_to_favourites)
                }
            }
            else -> {
                activity.showCallLogs()
            }
        }
    }
}
