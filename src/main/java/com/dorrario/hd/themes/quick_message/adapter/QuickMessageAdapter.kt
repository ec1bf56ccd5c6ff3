package com.dorrario.hd.themes.quick_message.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.database.QuickMessageEntity
import com.dorrario.hd.themes.databinding.ItemSimBinding

/**
 * The quick-message rows' listeners and view holder; the rows themselves are bound by
 * language_select.adapter.LanguageAdapter in its quick-message mode.
 */
class QuickMessageAdapter {

    fun interface OnItemClick {
        fun onClickMessage(quickMessageEntity: QuickMessageEntity?)
    }

    fun interface OnDeleteClick {
        fun onDeleteMessage(quickMessageEntity: QuickMessageEntity?)
    }

    class QuickResponseViewHolder(val binding: ItemSimBinding) : RecyclerView.ViewHolder(binding.root)
}
