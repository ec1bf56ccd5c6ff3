/*
 * Binds the item_pro_features_v1 layout, a feature row with an image and two text views under a
 * ConstraintLayout root. It resolves the same image_view_feature and text_feature_name ids as
 * ItemProFeaturesBinding but exposes them as image and title, and adds a third text view from
 * text_feature_description. Both inflate overloads end in bind.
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

public final class ItemProFeaturesV1Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView description;

    private ItemProFeaturesV1Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView image,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView description) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProFeaturesV1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProFeaturesV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view; adding happens only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_pro_features_v1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemProFeaturesV1Binding bind(@NonNull View rootView) {
        // The root is cast to ConstraintLayout first, so a view of another type throws
        // ClassCastException before any child lookup runs.
        return new ItemProFeaturesV1Binding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_view_feature),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_feature_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_feature_description));
    }
}
