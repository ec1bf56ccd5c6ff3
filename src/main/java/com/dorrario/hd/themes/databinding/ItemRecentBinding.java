/*
 * Holds the views of one item_recent call-log row. inflate builds the row and passes it to bind.
 * bind first checks that five ids exist without keeping them, then finds and casts the stored
 * views and passes them positionally to the constructor. Unlike the other bindings here, inflate
 * takes no attach flag and never adds the row to a parent.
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

/**
 * One call-log row of item_recent: rowFG slides over rowBG (the delete option) when swiped.
 */
public final class ItemRecentBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references as one unit, so
     * those views can be shown or hidden together through this field.
     */
    @NonNull
    public final Group groupFirstCharName;
    @NonNull
    public final AppCompatImageView imageCallContact;
    @NonNull
    public final AppCompatImageView imageUserProfilePhoto;
    @NonNull
    public final AppCompatImageView imgCallLogDelete;
    @NonNull
    public final AppCompatImageView imgCallLogOut;
    /**
     * rowFG is a ConstraintLayout nested under the root ConstraintLayout; getRoot returns the
     * root, not rowFG.
     */
    @NonNull
    public final ConstraintLayout rowFG;
    @NonNull
    public final MaterialTextView txtCallLogContactDate;
    @NonNull
    public final MaterialTextView txtCallLogContactNameNumber;
    @NonNull
    public final MaterialTextView txtCallLogType;
    @NonNull
    public final MaterialTextView txtPhoneSim;
    /**
     * Found by the id view and stored without a cast, because the field is a plain View.
     */
    @NonNull
    public final View view;

    /**
     * Arguments are positional, and several share AppCompatImageView or MaterialTextView, so a
     * swapped argument compiles and binds the wrong view.
     */
    public ItemRecentBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupFirstCharName,
            @NonNull AppCompatImageView imageCallContact, @NonNull AppCompatImageView imageUserProfilePhoto,
            @NonNull AppCompatImageView imgCallLogDelete, @NonNull AppCompatImageView imgCallLogOut,
            @NonNull ConstraintLayout rowFG, @NonNull MaterialTextView txtCallLogContactDate,
            @NonNull MaterialTextView txtCallLogContactNameNumber, @NonNull MaterialTextView txtCallLogType,
            @NonNull MaterialTextView txtPhoneSim, @NonNull View view) {
        this.rootView = rootView;
        this.groupFirstCharName = groupFirstCharName;
        this.imageCallContact = imageCallContact;
        this.imageUserProfilePhoto = imageUserProfilePhoto;
        this.imgCallLogDelete = imgCallLogDelete;
        this.imgCallLogOut = imgCallLogOut;
        this.rowFG = rowFG;
        this.txtCallLogContactDate = txtCallLogContactDate;
        this.txtCallLogContactNameNumber = txtCallLogContactNameNumber;
        this.txtCallLogType = txtCallLogType;
        this.txtPhoneSim = txtPhoneSim;
        this.view = view;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates item_recent without attaching it to viewGroup, which only supplies layout
     * parameters; the caller adds the row.
     */
    @NonNull
    public static ItemRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot false the inflater returns the row itself, which bind casts to
        // ConstraintLayout. When parent is null, the row's root layout attributes have no parent
        // to build parameters from.
        return bind(inflater.inflate(R.layout.item_recent, parent, false));
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     * image_first_char_name, image_user_temp, rowBG, text_delete and text_first_char_name are
     * required though never stored.
     */
    @NonNull
    public static ItemRecentBinding bind(@NonNull View rootView) {
        // These checks run before any stored view is looked up, so a missing one of these five is
        // reported even when a stored id is also missing.
        for (int id : new int[]{R.id.image_first_char_name, R.id.image_user_temp, R.id.rowBG, R.id.text_delete, R.id.text_first_char_name}) {
            BindingViews.require(rootView, id);
        }
        // After the checks, lookups run in argument order, and the first missing id is the one
        // reported.
        return new ItemRecentBinding(
                (ConstraintLayout) rootView,
                (Group) BindingViews.require(rootView, R.id.group_first_char_name),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_call_contact),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_user_profile_photo),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_call_log_delete),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_call_log_out),
                (ConstraintLayout) BindingViews.require(rootView, R.id.rowFG),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_contact_date),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_contact_name_number),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_type),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_phone_sim),
                BindingViews.require(rootView, R.id.view));
    }
}
