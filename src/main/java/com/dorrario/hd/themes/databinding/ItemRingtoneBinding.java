/*
 * Gives typed access to the item_ringtone row: the txt_name text view and the image_premium and
 * img_arrow image views under a ConstraintLayout root. The inflate overloads produce the view tree
 * and hand it to bind, which resolves the three children by id. The fields are final, so one
 * binding stays tied to one inflated row for its whole life.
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

public final class ItemRingtoneBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView txtName;

    @NonNull
    public final AppCompatImageView imagePremium;

    @NonNull
    public final AppCompatImageView imgArrow;

    private ItemRingtoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView txtName,
            @NonNull AppCompatImageView imagePremium,
            @NonNull AppCompatImageView imgArrow) {
        this.rootView = rootView;
        this.txtName = txtName;
        this.imagePremium = imagePremium;
        this.imgArrow = imgArrow;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent, for callers that attach the root
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only decides the root's layout params here; attaching is a separate step
        // below and throws NullPointerException if asked for with a null parent.
        View root = inflater.inflate(R.layout.item_ringtone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemRingtoneBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so when several ids are absent, txt_name is the
        // first one checked.
        return new ItemRingtoneBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_name),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_premium),
                (AppCompatImageView) BindingViews.require(rootView, R.id.img_arrow));
    }
}
