package com.dorrario.hd.themes.fake_call.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemMusicBinding;
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter;

/**
 * The ringtone chooser's music list is SIMAdapter in its music mode; this holds its row.
 */
public final class MusicAdapter {
    private MusicAdapter() {
    }

    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        public final SIMAdapter adapter;
        public final ItemMusicBinding binding;

        public MusicViewHolder(SIMAdapter adapter, ItemMusicBinding binding) {
            // The binding's root becomes the item view.
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
