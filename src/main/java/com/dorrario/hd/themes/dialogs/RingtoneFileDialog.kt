package com.dorrario.hd.themes.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dorrario.hd.themes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * What to do with a downloaded ringtone: a dialog titled with its name whose three buttons carry
 * the texts and listeners set before it is shown. One the system restores has lost them, so it closes.
 */
class RingtoneFileDialog(private val name: String? = null) : DialogFragment() {
    private var positive: Pair<String, DialogInterface.OnClickListener>? = null
    private var negative: Pair<String, DialogInterface.OnClickListener>? = null
    private var neutral: Pair<String, DialogInterface.OnClickListener>? = null

    fun setClickPositiveListener(text: String, listener: DialogInterface.OnClickListener) {
        positive = text to listener
    }

    fun setClickNegativeListener(text: String, listener: DialogInterface.OnClickListener) {
        negative = text to listener
    }

    fun setClickNeutralListener(text: String, listener: DialogInterface.OnClickListener) {
        neutral = text to listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (positive == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).apply {
            setTitle(name)
            positive?.let { setPositiveButton(it.first, it.second) }
            negative?.let { setNegativeButton(it.first, it.second) }
            neutral?.let { setNeutralButton(it.first, it.second) }
        }.create()

    companion object {
        const val TAG = "RingtoneFileDialog"
    }
}
