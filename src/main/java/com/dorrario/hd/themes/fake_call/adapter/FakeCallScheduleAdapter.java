package com.dorrario.hd.themes.fake_call.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.databinding.ItemFakeCallScheduleBinding;
import com.dorrario.hd.themes.new_intro.adapter.IntroPagerAdapter;

/**
 * The fake-call schedule list is IntroPagerAdapter in its timing mode; this holds its row.
 */
public final class FakeCallScheduleAdapter {
    private FakeCallScheduleAdapter() {
    }

    public static final class FakeCallScheduleViewHolder extends RecyclerView.ViewHolder {
        public final IntroPagerAdapter adapter;
        public final ItemFakeCallScheduleBinding binding;

        public FakeCallScheduleViewHolder(IntroPagerAdapter adapter, ItemFakeCallScheduleBinding binding) {
            // The binding's root becomes the item view.
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }
}
