package com.dorrario.hd.themes.call_screen.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemConferenceCallBinding;

/**
 * The conference sheet's list is IntroPagerAdapter in its conference mode; this holds its row.
 */
public final class ConferenceCallAdapter {
    private ConferenceCallAdapter() {
    }

    public static final class ConferenceViewHolder extends RecyclerView.ViewHolder {
        public final ItemConferenceCallBinding binding;

        public ConferenceViewHolder(ItemConferenceCallBinding binding) {
            // The binding's root becomes the item view.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
