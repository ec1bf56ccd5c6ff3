package com.dorrario.hd.themes.fake_call.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.concurrent.FileLock;

import com.dorrario.hd.themes.new_intro.adapter.IntroPagerAdapter;

public final class FakeCallScheduleAdapter$FakeCallScheduleViewHolder extends RecyclerView.ViewHolder {
    public final IntroPagerAdapter adapter;
    public final FileLock binding;

    public FakeCallScheduleAdapter$FakeCallScheduleViewHolder(IntroPagerAdapter adapter, FileLock binding) {
        // binding.lockFilename becomes the item view and must be a ConstraintLayout. Any other
        // type throws ClassCastException when the holder is built.
        super((ConstraintLayout) binding.lockFilename);
        this.adapter = adapter;
        this.binding = binding;
    }
}
