package com.dorrario.hd.themes.call_info.adapter;

import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.dorrario.hd.themes.databinding.ItemSimBinding;
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter;

/**
 * Holds one row's binding, whose root view becomes the row view. The SIMAdapter reference is kept
 * alongside it.
 */
public final class CallBackSourceAdapter$SourceViewHolder extends RecyclerView$ViewHolder {
    public final SIMAdapter adapter;
    public final ItemSimBinding binding;

    public CallBackSourceAdapter$SourceViewHolder(SIMAdapter adapter, ItemSimBinding binding) {
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
