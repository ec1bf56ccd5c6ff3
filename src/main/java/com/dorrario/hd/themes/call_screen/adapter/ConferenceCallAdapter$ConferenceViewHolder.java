package com.dorrario.hd.themes.call_screen.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.bykv.vk.openvk.ouw.ouw.vt.ouw.ouw.ouw;

public final class ConferenceCallAdapter$ConferenceViewHolder extends RecyclerView$ViewHolder {
    public final ouw binding;

    public ConferenceCallAdapter$ConferenceViewHolder(ouw binding) {
        // binding.fkw must be a ConstraintLayout. It becomes the item view, and any other type
        // makes the cast throw.
        super((ConstraintLayout) binding.fkw);
        this.binding = binding;
    }
}
