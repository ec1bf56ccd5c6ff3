package com.dorrario.hd.themes.name_announcer.adpater

import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.databinding.ItemSimBinding
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter

/**
 * The voice-language rows' listener and view holder; the rows are bound by
 * language_select.adapter.LanguageAdapter in its voice-language mode.
 */
class NameAnnouncerLanguageAdapter {

    /** Told after a row has been tapped; the adapter's selectedLanguage holds the chosen locale. */
    interface OnItemSelected {
        fun onItemClicked()
    }

    class CallerNameAnnouncerLanguageViewHolder(val adapter: LanguageAdapter, val binding: ItemSimBinding) :
        RecyclerView.ViewHolder(binding.root)
}
