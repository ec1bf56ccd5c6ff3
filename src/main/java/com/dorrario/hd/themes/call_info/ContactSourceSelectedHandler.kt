/*
 * Unless the activity is finishing, opens a cancelable dialog listing the contact sources that
 * share the picked source's accountTypeDataSet, and SharedDialogClickListener handles the clicks.
 * Implementing Function2 lets this handler be passed wherever a (ContactSource?, View?) -> Unit
 * callback is expected.
 */
package com.dorrario.hd.themes.call_info

import android.view.View
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_info.adapter.ItemAdapter
import com.dorrario.hd.themes.main.SharedDialogClickListener
import com.dorrario.hd.themes.models.ContactSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ContactSourceSelectedHandler(
    private val activity: CallInfoActivity,
    private val sources: List<ContactSource>
) : Function2<ContactSource?, View?, Unit> {
    override fun invoke(source: ContactSource?, view: View?) {
        if (!activity.isFinishing) {
            // A null source matches only the sources whose accountTypeDataSet is null.
            val filteredSources = sources.filter { it.accountTypeDataSet == source?.accountTypeDataSet }
            val adapter = ItemAdapter(activity, ArrayList(filteredSources))

            MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                .setAdapter(adapter, SharedDialogClickListener(3, activity, filteredSources))
                .setCancelable(true)
                .show()
        }
    }
}
