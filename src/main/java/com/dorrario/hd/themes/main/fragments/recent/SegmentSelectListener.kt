package com.dorrario.hd.themes.main.fragments.recent

import android.Manifest
import android.view.View

import androidx.loader.app.LoaderManager
import androidx.viewpager.widget.ViewPager

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.recent_full_history.RecentFullHistoryActivity
import com.google.android.material.textview.MaterialTextView

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener

/**
 * activity is cast according to type: 0 expects RecentFragment, 1 expects CallBackgroundActivity,
 * and any other value expects RecentFullHistoryActivity. A mismatch throws ClassCastException.
 */
class SegmentSelectListener(private val activity: Any, private val type: Int) : OnSegmentSelectedListener {
    override fun onSegmentSelected(segmentViewHolder: SegmentViewHolderImpl?, isSelected: Boolean, fromUser: Boolean) {
        when (type) {
            0 -> {
                val cLs = activity as RecentFragment
                // Deselect events are ignored, so one tap acts once, on the newly selected
                // segment.
                if (!cLs.isAdded || !isSelected) return
                // Segment 0 shows all calls and segment 1 missed calls only. Switching segments
                // always leaves edit mode and hides the clear button.
                when (segmentViewHolder?.segmentData?.absolutePosition) {
                    0 -> {
                        if ((cLs.binding.txtCallLogType as MaterialTextView).text.toString().equals(cLs.getString(R.string.done), true)) {
                            (cLs.binding.txtCallLogType as MaterialTextView).text = cLs.getString(R.string.edit)
                            (cLs.binding.txtCallLogContactNameNumber as MaterialTextView).visibility = View.GONE
                        }
                        cLs.callTypeIsAll = true
                        cLs.isInEditMode = false
                        // The loader restarts only with both call-log permissions. Otherwise the
                        // flag changes and is used by the next load.
                        if (FunctionHelper.hasPermission(cLs.activity, Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(cLs.activity, Manifest.permission.WRITE_CALL_LOG)) {
                            cLs.restartLoader()
                        }
                    }
                    1 -> {
                        if ((cLs.binding.txtCallLogType as MaterialTextView).text.toString().equals(cLs.getString(R.string.done), true)) {
                            (cLs.binding.txtCallLogType as MaterialTextView).text = cLs.getString(R.string.edit)
                            (cLs.binding.txtCallLogContactNameNumber as MaterialTextView).visibility = View.GONE
                        }
                        cLs.callTypeIsAll = false
                        cLs.isInEditMode = false
                        if (FunctionHelper.hasPermission(cLs.activity, Manifest.permission.READ_CALL_LOG) && FunctionHelper.hasPermission(cLs.activity, Manifest.permission.WRITE_CALL_LOG)) {
                            cLs.restartLoader()
                        }
                    }
                }
            }
            1 -> {
                val bgAct = activity as CallBackgroundActivity
                // segmentViewHolder must be non-null here. The selected position becomes the
                // ViewPager page, with a smooth scroll.
                if (isSelected) {
                    (bgAct.binding.textHelp as ViewPager).setCurrentItem(segmentViewHolder!!.segmentData.absolutePosition, true)
                }
            }
            else -> {
                val rcAct = activity as RecentFullHistoryActivity
                if (isSelected) {
                    when (segmentViewHolder?.segmentData?.absolutePosition) {
                        0 -> {
                            if ((rcAct.binding.toolbar as MaterialTextView).text.toString().equals(rcAct.getString(R.string.done), true)) {
                                (rcAct.binding.toolbar as MaterialTextView).text = rcAct.getString(R.string.edit)
                            }
                            rcAct.callTypeIsAll = true
                            rcAct.isInEditMode = false
                            // Loader id 0 is restarted, so the activity queries again using the
                            // changed callTypeIsAll.
                            LoaderManager.getInstance(rcAct).restartLoader(0, null, rcAct)
                        }
                        1 -> {
                            if ((rcAct.binding.toolbar as MaterialTextView).text.toString().equals(rcAct.getString(R.string.done), true)) {
                                (rcAct.binding.toolbar as MaterialTextView).text = rcAct.getString(R.string.edit)
                            }
                            rcAct.callTypeIsAll = false
                            rcAct.isInEditMode = false
                            LoaderManager.getInstance(rcAct).restartLoader(0, null, rcAct)
                        }
                    }
                }
            }
        }
    }
}
