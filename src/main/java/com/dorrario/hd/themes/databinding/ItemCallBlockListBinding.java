/*
 * Binds the item_call_block_list layout: a ConstraintLayout root holding two AppCompatImageViews
 * and one MaterialTextView. inflate builds the tree, bind finds the three children by id and casts
 * them, and the private constructor stores them in final fields.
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

public final class ItemCallBlockListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView favouriteImgContact;

    @NonNull
    public final MaterialTextView txtContactName;

    @NonNull
    public final AppCompatImageView deleteBlockedContact;

    /**
     * Private; callers get instances only through inflate or bind.
     */
    private ItemCallBlockListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView favouriteImgContact,
            @NonNull MaterialTextView txtContactName,
            @NonNull AppCompatImageView deleteBlockedContact) {
        this.rootView = rootView;
        this.favouriteImgContact = favouriteImgContact;
        this.txtContactName = txtContactName;
        this.deleteBlockedContact = deleteBlockedContact;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallBlockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallBlockListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams from parent while
        // still returning the row's own root, which bind requires.
        View root = inflater.inflate(R.layout.item_call_block_list, parent, false);
        // When true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemCallBlockListBinding bind(@NonNull View rootView) {
        // favourite_img_contact and txt_contact_name are id names that other bindings use too.
        // Here each lookup is handed this row's root only.
        return new ItemCallBlockListBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.favourite_img_contact),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_name),
                (AppCompatImageView) BindingViews.require(rootView, R.id.delete_blocked_contact));
    }
}
