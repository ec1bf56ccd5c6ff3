/*
 * Binds item_favourite: a ConstraintLayout root containing a second ConstraintLayout, a
 * ConstraintLayout Group, two AppCompatImageViews and three MaterialTextViews. The static inflate
 * overloads produce the tree and pass it to bind. bind resolves the seven children by id, casts
 * them, and hands them to the private constructor, which stores them in final fields. The binding
 * holds only these references and keeps no other state.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemFavouriteBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout found by the id rowFG, held apart from the root even though both
     * have the same type.
     */
    @NonNull
    public final ConstraintLayout rowFG;

    @NonNull
    public final AppCompatImageView favouriteImgContact;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view in its
     * referenced ids. Setting visibility directly on those views can therefore be reset when the
     * Group updates.
     */
    @NonNull
    public final Group groupFirstCharName;

    @NonNull
    public final MaterialTextView textFirstCharName;

    @NonNull
    public final MaterialTextView txtFavouriteContactName;

    @NonNull
    public final MaterialTextView txtFavouriteContactType;

    @NonNull
    public final AppCompatImageView imgCallFavInfo;

    /**
     * Private; only bind calls it, and it stores its arguments without checks.
     */
    private ItemFavouriteBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rowFG,
            @NonNull AppCompatImageView favouriteImgContact,
            @NonNull Group groupFirstCharName,
            @NonNull MaterialTextView textFirstCharName,
            @NonNull MaterialTextView txtFavouriteContactName,
            @NonNull MaterialTextView txtFavouriteContactType,
            @NonNull AppCompatImageView imgCallFavInfo) {
        this.rootView = rootView;
        this.rowFG = rowFG;
        this.favouriteImgContact = favouriteImgContact;
        this.groupFirstCharName = groupFirstCharName;
        this.textFirstCharName = textFirstCharName;
        this.txtFavouriteContactName = txtFavouriteContactName;
        this.txtFavouriteContactType = txtFavouriteContactType;
        this.imgCallFavInfo = imgCallFavInfo;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes give no LayoutParams at this
        // point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns this layout's root rather than parent; any attaching is done
        // by addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_favourite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemFavouriteBinding bind(@NonNull View rootView) {
        // Argument order matches the constructor's parameters. A view added to this binding needs
        // a field, a parameter and a lookup in the same position. favourite_img_contact is also
        // looked up by ItemCallBlockListBinding, and each bind passes its own root.
        return new ItemFavouriteBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) BindingViews.require(rootView, R.id.rowFG),
                (AppCompatImageView) BindingViews.require(rootView, R.id.favourite_img_contact),
                (Group) BindingViews.require(rootView, R.id.group_first_char_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_first_char_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_favourite_contact_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_favourite_contact_type),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_call_fav_info));
    }
}
