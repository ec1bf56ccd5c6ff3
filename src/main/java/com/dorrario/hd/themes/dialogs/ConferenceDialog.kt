/*
 * Shows a bottom sheet listing the calls of a conference in a RecyclerView with vertical dividers.
 * A caller sets mCallList before the view is created, and onViewCreated then passes it to
 * initRecyclerView, which builds an IntroPagerAdapter over it. The sheet opens fully expanded, and
 * the close image dismisses it.
 */
package com.dorrario.hd.themes.dialogs

import android.app.Dialog
import android.os.Bundle
import android.telecom.Call
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.new_intro.adapter.IntroPagerAdapter
import com.dorrario.hd.themes.databinding.DialogConferenceBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConferenceDialog : BottomSheetDialogFragment() {
    /**
     * Holds the same BottomSheetDialog that onCreateDialog returns. It is set only there.
     */
    private lateinit var dialog: BottomSheetDialog
    lateinit var binding: DialogConferenceBinding
    var behavior: BottomSheetBehavior<*>? = null
    /**
     * Must be set before onViewCreated to be shown. If it is null, the list stays empty.
     */
    var mCallList: MutableList<*>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener is set before the dialog is returned, so it runs on the first show: the
        // sheet opens fully expanded.
        dialog.setOnShowListener {
            // design_bottom_sheet is the sheet container inside the Material BottomSheetDialog,
            // and its behavior drives the expanded state.
            behavior = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { BottomSheetBehavior.from(it) }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * The elements are treated as Call without a check. Before onCreateView has run, the adapter
     * is built but not attached.
     */
    fun initRecyclerView(list: MutableList<*>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = IntroPagerAdapter(list as List<Call>, 1)
        if (::binding.isInitialized) {
            binding.recyclerviewConferenceCall.setAdapter(adapter)
            binding.recyclerviewConferenceCall.addItemDecoration(
                DividerItemDecoration(
                    binding.recyclerviewConferenceCall.context, DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConferenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageClose.setOnClickListener { dismiss() }

        // The copy into a local lets the smart cast apply, because mCallList is a mutable
        // property.
        val callList = mCallList
        if (callList != null) {
            initRecyclerView(callList)
        }
    }
}
