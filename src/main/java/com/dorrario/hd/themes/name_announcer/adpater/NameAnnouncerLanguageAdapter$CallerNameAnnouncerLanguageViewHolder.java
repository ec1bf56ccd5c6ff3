package com.dorrario.hd.themes.name_announcer.adpater;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemSimBinding;
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter;

public final class NameAnnouncerLanguageAdapter$CallerNameAnnouncerLanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageAdapter adapter;
    public final ItemSimBinding binding;

    /**
     * The item view is binding.rootView, which must not be null. The adapter and binding are kept
     * as given for later use.
     */
    public NameAnnouncerLanguageAdapter$CallerNameAnnouncerLanguageViewHolder(LanguageAdapter adapter, ItemSimBinding binding) {
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
