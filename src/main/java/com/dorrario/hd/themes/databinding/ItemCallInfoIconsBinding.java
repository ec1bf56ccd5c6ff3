/*
 * Binds the item_call_info_icons layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, holding one AppCompatImageView and one MaterialTextView. inflate produces the
 * tree, bind resolves the two children by id, and the private constructor keeps them in final
 * fields.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemCallInfoIconsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView contactSourceIcon1;

    @NonNull
    public final MaterialTextView contactSourceLabel1;

    private ItemCallInfoIconsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView contactSourceIcon1,
            @NonNull MaterialTextView contactSourceLabel1) {
        this.rootView = rootView;
        this.contactSourceIcon1 = contactSourceIcon1;
        this.contactSourceLabel1 = contactSourceLabel1;
    }

    /**
     * The return type is LinearLayout, matching the cast in bind. A layout whose root element is
     * another type fails there with ClassCastException.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallInfoIconsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallInfoIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the LinearLayout root. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_call_info_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemCallInfoIconsBinding bind(@NonNull View rootView) {
        // The root cast is evaluated first, before either id lookup.
        return new ItemCallInfoIconsBinding(
                (LinearLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.contact_source_icon1),
                (MaterialTextView) BindingViews.require(rootView, R.id.contact_source_label1));
    }
}
