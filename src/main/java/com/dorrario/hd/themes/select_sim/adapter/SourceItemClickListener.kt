/*
 * Opens the tapped source's contact data row. The row's id is appended to
 * ContactsContract.Data.CONTENT_URI and its mimeType is set as the type, so the system picks an
 * app that views that kind of entry.
 */
package com.dorrario.hd.themes.select_sim.adapter

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import com.dorrario.hd.themes.models.ContactSource

/**
 * A contact-source row (an app that holds this contact): opens that app's entry for the contact.
 */
class SourceItemClickListener(
    private val id: Int,
    private val adapter: SIMAdapter,
    private val source: ContactSource?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null source or null id ends the click with nothing launched.
        val dataId = source?.contactDataID ?: return
        // NEW_TASK lets a non-activity context start it.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId), source.mimeType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no app handles the type, the error is only logged.
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
