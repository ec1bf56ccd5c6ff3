/*
 * Handles the All/Missed switch on the recents tab by changing the fragment's query and restarting
 * its loader. Choosing a segment first leaves edit mode, resetting the Done label to Edit and
 * hiding Clear, then sets callTypeIsAll, which getSelection and getSelectionArgs read. The loader
 * restarts only while both call log permissions are held. Types other than 0 do nothing.
 */
package com.dorrario.hd.themes.main.fragments.recent

import android.Manifest
import android.view.View


import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.material.textview.MaterialTextView

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener

/**
 * The recents tab's All/Missed listener (type 0, activity a RecentFragment). The decompiler merged
 * the call-background pager's and the full history's segment lambdas into this class too; those
 * screens hold them as their own inline listeners.
 */
class SegmentSelectListener(private val activity: Any, private val type: Int) : OnSegmentSelectedListener {
    /**
     * fromUser is not read, so the branch does not tell taps apart from selections made in code.
     */
    override fun onSegmentSelected(segmentViewHolder: SegmentViewHolderImpl?, isSelected: Boolean, fromUser: Boolean) {
        when (type) {
            0 -> {
                val cLs = activity as RecentFragment
                // Deselection events return at once, so each switch is handled only once, for the
                // newly chosen segment.
                if (!cLs.isAdded || !isSelected) return
                // Position 0 is All and 1 is Missed; a null holder or any other position changes
                // nothing.
                when (segmentViewHolder?.segmentData?.absolutePosition) {
                    0 -> {
                        if ((cLs.binding.txtCallLogEdit as MaterialTextView).text.toString().equals(cLs.getString(R.string.done), true)) {
                            (cLs.binding.txtCallLogEdit as MaterialTextView).text = cLs.getString(R.string.edit)
                            (cLs.binding.txtCallLogClear as MaterialTextView).visibility = View.GONE
                        }
                        cLs.callTypeIsAll = true
                        cLs.isInEditMode = false
                        // Without both permissions only the flags change, and the list keeps its
                        // rows until the next load.
                        if (FunctionHelper.hasPermission(cLs.activity, Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(cLs.activity, Manifest.permission.WRITE_CALL_LOG)) {
                            cLs.restartLoader()
                        }
                    }
                    1 -> {
                        if ((cLs.binding.txtCallLogEdit as MaterialTextView).text.toString().equals(cLs.getString(R.string.done), true)) {
                            (cLs.binding.txtCallLogEdit as MaterialTextView).text = cLs.getString(R.string.edit)
                            (cLs.binding.txtCallLogClear as MaterialTextView).visibility = View.GONE
                        }
                        // false makes getSelection filter on call type, with MISSED_TYPE as the
                        // argument.
                        cLs.callTypeIsAll = false
                        cLs.isInEditMode = false
                        if (FunctionHelper.hasPermission(cLs.activity, Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(cLs.activity, Manifest.permission.WRITE_CALL_LOG)) {
                            cLs.restartLoader()
                        }
                    }
                }
            }
        }
    }
}
