package com.dorrario.hd.themes.name_announcer.adpater;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemSimBinding;

public final class NameAnnouncerDurationAdapter$CallerNameAnnouncerDurationViewHolder extends RecyclerView.ViewHolder {
    public final NameAnnouncerNumberAdapter adapter;
    public final ItemSimBinding binding;

    public NameAnnouncerDurationAdapter$CallerNameAnnouncerDurationViewHolder(NameAnnouncerNumberAdapter adapter, ItemSimBinding binding) {
        // The ItemSimBinding root becomes the item view. RecyclerView.ViewHolder rejects a null
        // item view with IllegalArgumentException.
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
