package com.dorrario.hd.themes.contact_info.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemContactInfoCallLogBinding;

/**
 * The contact screen's recent-call list is SourceAdapter in its call-log mode; this holds its row.
 */
public final class RecentCallLogAdapter {
    private RecentCallLogAdapter() {
    }

    public static final class RecentViewHolder extends RecyclerView.ViewHolder {
        public final SourceAdapter adapter;
        public final ItemContactInfoCallLogBinding binding;

        public RecentViewHolder(SourceAdapter adapter, ItemContactInfoCallLogBinding binding) {
            // The binding's root is used as the row's item view.
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
