/*
 * Binds item_conference_call: a ConstraintLayout root with three AppCompatImageViews and a
 * MaterialTextView. The path inflate then bind fills the final fields once through the private
 * constructor. The binding adds no listeners or state of its own beyond those references.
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

public final class ItemConferenceCallBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageCaller;

    @NonNull
    public final MaterialTextView textContactNameOrNumber;

    @NonNull
    public final AppCompatImageView imageSplitCall;

    @NonNull
    public final AppCompatImageView imageEndCall;

    private ItemConferenceCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageCaller,
            @NonNull MaterialTextView textContactNameOrNumber,
            @NonNull AppCompatImageView imageSplitCall,
            @NonNull AppCompatImageView imageEndCall) {
        this.rootView = rootView;
        this.imageCaller = imageCaller;
        this.textContactNameOrNumber = textContactNameOrNumber;
        this.imageSplitCall = imageSplitCall;
        this.imageEndCall = imageEndCall;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConferenceCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root element's layout_ attributes yield no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConferenceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the row's own root because attachToRoot is false. Any attaching is done by
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_conference_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemConferenceCallBinding bind(@NonNull View rootView) {
        // Each of the four lookups is cast to the field's declared type. A view present under the
        // id but of another class throws ClassCastException here, rather than later when the field
        // is used.
        return new ItemConferenceCallBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_caller),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_contact_name_or_number),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_split_call),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_end_call));
    }
}
