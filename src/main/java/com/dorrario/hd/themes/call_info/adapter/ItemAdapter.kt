/*
 * Fills each row of a contact-source list with the source's label and an icon loaded through
 * Glide. The icon comes from FunctionHelper.getIcon, which is given the entry's MIME type and a
 * VIEW intent aimed at that contact data row. A row passed in as convertView is reused, and a new
 * one is inflated only when none is given.
 */
package com.dorrario.hd.themes.call_info.adapter

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.models.ContactSource
import com.google.android.material.textview.MaterialTextView
import java.util.ArrayList

class ItemAdapter(val activity: Activity, val objects: ArrayList<ContactSource>) :
    ArrayAdapter<ContactSource?>(activity, R.id.contact_source_label, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Focus is cleared only while the activity is alive, so a finishing or destroyed activity
        // is left untouched.
        if(!activity.isFinishing && !activity.isDestroyed) {
            activity.currentFocus?.clearFocus()
        }
        var row = convertView
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.item_call_info_source, parent, false)
        }
        try {
            val label = row?.findViewById<MaterialTextView>(R.id.contact_source_label)
            val icon = row?.findViewById<AppCompatImageView>(R.id.contact_source_icon)

            // Reads from the constructor's objects list directly, so position must be a valid
            // index into that list.
            val item: ContactSource? = objects[position]

            if (item != null) {
                label?.text = item.label

                // Intent used to resolve the icon of the app handling this contact data entry
                val intent = Intent("android.intent.action.VIEW")
                // Targets one row of the contacts Data table: a contactDataID of 42 gives the Data
                // content URI with /42 appended.
                val finalUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, item.contactDataID)
                intent.setDataAndType(finalUri, item.mimeType)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                icon?.let {
                    Glide.with(it)
                        .load(FunctionHelper.getIcon(it.context, item.mimeType, intent))
                        .into(it)
                }
            }
        } catch (e: Exception) {
            // Any failure while binding is only printed, and the row is still returned, so a
            // reused row may keep the label and icon it showed before.
            e.printStackTrace()
        }

        // Never null here, because a missing convertView was replaced by an inflated row above.
        return row!!
    }

}
