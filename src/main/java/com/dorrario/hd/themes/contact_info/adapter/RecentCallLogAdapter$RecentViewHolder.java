package com.dorrario.hd.themes.contact_info.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.google.firebase.messaging.GmsRpc;

public final class RecentCallLogAdapter$RecentViewHolder extends RecyclerView$ViewHolder {
    public final SourceAdapter adapter;
    public final GmsRpc binding;

    public RecentCallLogAdapter$RecentViewHolder(SourceAdapter adapter, GmsRpc binding) {
        // binding.app must be a ConstraintLayout. It is used as the row's item view, and any other
        // type throws ClassCastException.
        super((ConstraintLayout) binding.app);
        this.adapter = adapter;
        this.binding = binding;
    }
}
