/*
 * Gives typed references to three image views in the change_image layout, under a ConstraintLayout
 * root. inflate builds the view and hands it to bind, which casts the root and finds each image
 * through BindingViews.require before the private constructor sets the fields. Its field and id
 * set matches ChangeVideoBinding exactly; only the layout it inflates differs.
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

public final class ChangeImageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivThumbnail;

    @NonNull
    public final AppCompatImageView ivPremium;

    @NonNull
    public final AppCompatImageView ivStatus;

    private ChangeImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivThumbnail,
            @NonNull AppCompatImageView ivPremium,
            @NonNull AppCompatImageView ivStatus) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.ivPremium = ivPremium;
        this.ivStatus = ivStatus;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the layout root; addView attaches it on request and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.change_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ChangeImageBinding bind(@NonNull View rootView) {
        // Lookups run in argument order; the first missing id throws, and a root that is not a
        // ConstraintLayout fails its cast before any lookup.
        return new ChangeImageBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.iv_thumbnail),
                (AppCompatImageView) BindingViews.require(rootView, R.id.iv_premium),
                (AppCompatImageView) BindingViews.require(rootView, R.id.iv_status));
    }
}
