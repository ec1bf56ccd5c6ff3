/*
 * Binds item_contact_info_number_email: a ConstraintLayout root with two MaterialTextViews, an
 * AppCompatImageView and a divider View. The inflate overloads feed the tree to bind, which finds
 * the four children by id, casts them and passes them to the private constructor. The resulting
 * final fields never change afterwards.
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

public final class ItemContactInfoNumberEmailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView txtContactDetailsContactNumber;

    @NonNull
    public final MaterialTextView txtContactDetailsContactType;

    @NonNull
    public final AppCompatImageView imageMore;

    /**
     * Declared as plain View, so the cast for view_divider accepts any widget class.
     */
    @NonNull
    public final View viewDivider;

    private ItemContactInfoNumberEmailBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView txtContactDetailsContactNumber,
            @NonNull MaterialTextView txtContactDetailsContactType,
            @NonNull AppCompatImageView imageMore,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.txtContactDetailsContactNumber = txtContactDetailsContactNumber;
        this.txtContactDetailsContactType = txtContactDetailsContactType;
        this.imageMore = imageMore;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactInfoNumberEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout_ attributes produce no
        // LayoutParams yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactInfoNumberEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as this layout's root; bind relies on that.
        View root = inflater.inflate(R.layout.item_contact_info_number_email, parent, false);
        // Passing true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemContactInfoNumberEmailBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's parameter order. The root cast runs first, then the
        // lookups from top to bottom, so the first absent id in that order is the one reported.
        return new ItemContactInfoNumberEmailBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_contact_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_details_contact_type),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_more),
                (View) BindingViews.require(rootView, R.id.view_divider));
    }
}
