/*
 * Lists modes, one row per Int in modeType, labelled by the entry at the same index of
 * modeTypeName, with a check image shown only on the row whose value equals selectedThemeType.
 * Both lists are read by the same index, so modeTypeName needs at least as many entries as
 * modeType. A tap passes the row's mode value to the screen's onModeClick, and the adapter does
 * not change the selection itself.
 */
package com.dorrario.hd.themes.change_mode.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.change_mode.ChangeModeActivity
import com.dorrario.hd.themes.databinding.ItemSimBinding
import com.dorrario.hd.themes.helper.Preferences

class ModeAdapter(
    private val onModeClick: ChangeModeActivity?,
    context: Context,
    private val modeType: ArrayList<Int>,
    private val modeTypeName: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return modeType.size
    }

    class ModeViewHolder constructor(
        private val adapter: ModeAdapter,
        val binding: ItemSimBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The mode value itself serves as the id, so a row holding mode 2 gets id 2L.
     */
    override fun getItemId(position: Int): Long {
        return modeType[position].toInt().toLong()
    }

    /**
     * Read at construction and moved by the screen's onModeClick. Being Any?, it matches a row
     * only when it holds an equal Int.
     */
    var selectedThemeType:Any? = Preferences.getThemeType(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ModeViewHolder(
            this, ItemSimBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.apply {
            if (this is ModeViewHolder) {
                if (adapterPosition != RecyclerView.NO_POSITION) binding.apply {
                    // adapterPosition is read when the tap happens, so the listener reports the
                    // row's current position; onModeClick must be non-null by then or the !!
                    // throws.
                    root.setOnClickListener {
                        onModeClick!!.onModeClick(modeType[adapterPosition])

                    }
                    textPhoneAccount.text = modeTypeName[adapterPosition]
                    // Both branches set visibility because rows are recycled and could otherwise
                    // keep the check from an earlier row.
                    if (selectedThemeType == modeType[adapterPosition]) {
                        imagePhoneAccount.visibility = View.VISIBLE
                    } else {
                        imagePhoneAccount.visibility = View.GONE
                    }
                }
            }
        }
    }
}
