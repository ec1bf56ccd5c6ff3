/*
 * Binds item_contact_info_source: a ConstraintLayout root holding an AppCompatImageView, a
 * MaterialTextView and a divider View. inflate builds the tree, bind resolves the three children
 * by id with casts, and the private constructor stores them once in final fields.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemContactInfoSourceBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView contactSourceIcon;

    @NonNull
    public final MaterialTextView contactSourceLabel;

    @NonNull
    public final View viewDivider;

    /**
     * Private; instances come only from inflate or bind.
     */
    private ItemContactInfoSourceBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView contactSourceIcon,
            @NonNull MaterialTextView contactSourceLabel,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.contactSourceIcon = contactSourceIcon;
        this.contactSourceLabel = contactSourceLabel;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInfoSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactInfoSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for LayoutParams but not attached, so the row root is returned. A
        // later addView runs only when asked and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_contact_info_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemContactInfoSourceBinding bind(@NonNull View rootView) {
        // contact_source_icon and contact_source_label differ from the contact_source_icon1 and
        // contact_source_label1 ids used by ItemCallInfoIconsBinding. view_divider is shared with
        // other bindings, and each bind hands its own root to the lookup.
        return new ItemContactInfoSourceBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.contact_source_icon),
                (MaterialTextView) BindingViews.require(rootView, R.id.contact_source_label),
                (View) BindingViews.require(rootView, R.id.view_divider));
    }
}
