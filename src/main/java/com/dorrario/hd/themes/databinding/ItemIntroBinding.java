package com.dorrario.hd.themes.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ItemIntroBinding {
    public final MaterialTextView description;
    public final AppCompatImageView image;
    public final ConstraintLayout rootView;
    public final MaterialTextView title;

    public ItemIntroBinding(ConstraintLayout rootView, MaterialTextView description, AppCompatImageView image, MaterialTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    /**
     * Same fields as the other constructor, with image and description swapped in the parameter
     * list. Their distinct types pick the overload, so either call order fills the same fields.
     */
    public ItemIntroBinding(ConstraintLayout rootView, AppCompatImageView image, MaterialTextView description, MaterialTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.description = description;
        this.title = title;
    }
}
