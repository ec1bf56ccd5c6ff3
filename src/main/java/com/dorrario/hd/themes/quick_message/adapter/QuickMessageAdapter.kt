package com.dorrario.hd.themes.quick_message.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.database.QuickMessageEntity
import com.dorrario.hd.themes.databinding.ItemSimBinding

/**
 * The quick-reply list is LanguageAdapter in its message mode; this holds its row and the two
 * callbacks a row reports to.
 */
class QuickMessageAdapter private constructor() {

    interface OnItemClick {
        fun onClickMessage(item: QuickMessageEntity?)
    }

    interface OnDeleteClick {
        fun onDeleteMessage(item: QuickMessageEntity?)
    }

    class QuickResponseViewHolder(val binding: ItemSimBinding) : RecyclerView.ViewHolder(binding.root)
}
