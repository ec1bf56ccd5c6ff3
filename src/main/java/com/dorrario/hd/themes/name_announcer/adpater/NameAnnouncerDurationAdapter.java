/*
 * Holds one nested ViewHolder in a class that cannot be instantiated; the holder keeps a row's
 * ItemSimBinding together with the NameAnnouncerNumberAdapter that owns it, so row code can reach
 * both.
 */
package com.dorrario.hd.themes.name_announcer.adpater;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemSimBinding;

/**
 * The duration picker's list is NameAnnouncerNumberAdapter in its duration mode; this holds its row.
 */
public final class NameAnnouncerDurationAdapter {
    private NameAnnouncerDurationAdapter() {
    }

    public static final class CallerNameAnnouncerDurationViewHolder extends RecyclerView.ViewHolder {
        public final NameAnnouncerNumberAdapter adapter;
        public final ItemSimBinding binding;

        public CallerNameAnnouncerDurationViewHolder(NameAnnouncerNumberAdapter adapter, ItemSimBinding binding) {
            // The binding's root view becomes the holder's itemView, which RecyclerView lays out
            // and recycles.
            super(binding.rootView);
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
