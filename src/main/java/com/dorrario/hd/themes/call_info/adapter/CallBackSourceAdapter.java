package com.dorrario.hd.themes.call_info.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemCallInfoIconsBinding;
import com.dorrario.hd.themes.select_sim.adapter.SIMAdapter;

/**
 * The call-back screen's source list is SIMAdapter in its source mode; this holds its row.
 */
public final class CallBackSourceAdapter {
    private CallBackSourceAdapter() {
    }

    /**
     * Holds one row's binding, whose root view becomes the row view. The SIMAdapter reference is kept
     * alongside it.
     */
    public static final class SourceViewHolder extends RecyclerView.ViewHolder {
        public final SIMAdapter adapter;
        public final ItemCallInfoIconsBinding binding;

        public SourceViewHolder(SIMAdapter adapter, ItemCallInfoIconsBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
