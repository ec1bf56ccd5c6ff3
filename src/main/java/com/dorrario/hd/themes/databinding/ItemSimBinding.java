/*
 * Holds an image view and a text view under a ConstraintLayout root. The one- and three-argument
 * inflate methods build item_sim and pass its root to bind. The two-argument inflate instead
 * builds item_name_announcer_config and does its own lookups with ViewBindings.findChildViewById.
 */
package com.dorrario.hd.themes.databinding;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSimBinding {
    public final AppCompatImageView imagePhoneAccount;
    public final ConstraintLayout rootView;
    public final MaterialTextView textPhoneAccount;

    public ItemSimBinding(ConstraintLayout rootView, AppCompatImageView imagePhoneAccount, MaterialTextView textPhoneAccount) {
        this.rootView = rootView;
        this.imagePhoneAccount = imagePhoneAccount;
        this.textPhoneAccount = textPhoneAccount;
    }

    /**
     * Looks up image_done and then text_duration and stores them as imagePhoneAccount and
     * textPhoneAccount. missingId is set before each lookup so the thrown message names the id not
     * found: image_done when the first lookup returns null, text_duration when only the second
     * does.
     */
    public static ItemSimBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_name_announcer_config, viewGroup, false);
        int missingId = R.id.image_done;
        // findChildViewById searches only the children of the inflated root, so the root itself
        // never matches.
        AppCompatImageView imagePhoneAccount = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.image_done);
        if (imagePhoneAccount != null) {
            missingId = R.id.text_duration;
            MaterialTextView textPhoneAccount = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.text_duration);
            if (textPhoneAccount != null) {
                return new ItemSimBinding((ConstraintLayout) inflate, imagePhoneAccount, textPhoneAccount);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimBinding inflate(@NonNull LayoutInflater inflater) {
        // Unlike the two-argument overload, this one goes through the three-argument overload and
        // so inflates item_sim.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemSimBinding bind(@NonNull View rootView) {
        return new ItemSimBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_phone_account),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_phone_account));
    }
}
