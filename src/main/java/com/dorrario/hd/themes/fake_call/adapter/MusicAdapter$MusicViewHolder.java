package com.dorrario.hd.themes.fake_call.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter;

import okio.internal.DefaultSocket;

public final class MusicAdapter$MusicViewHolder extends RecyclerView.ViewHolder {
    public final SIMAdapter adapter;
    public final DefaultSocket binding;

    public MusicAdapter$MusicViewHolder(SIMAdapter adapter, DefaultSocket binding) {
        // binding.socket becomes the item view. If it is not a ConstraintLayout, construction
        // fails with ClassCastException.
        super((ConstraintLayout) binding.socket);
        this.adapter = adapter;
        this.binding = binding;
    }
}
