/*
 * Wraps the item_pro_features layout, a ConstraintLayout root holding one feature's image and
 * name. Callers get it from an inflate overload or from bind on a view they already have. Every
 * path ends in bind, which resolves both children by id before the private constructor stores them
 * in final fields.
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

public final class ItemProFeaturesBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewFeature;

    @NonNull
    public final MaterialTextView textFeatureName;

    private ItemProFeaturesBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageViewFeature,
            @NonNull MaterialTextView textFeatureName) {
        this.rootView = rootView;
        this.imageViewFeature = imageViewFeature;
        this.textFeatureName = textFeatureName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no container, so the root's layout params come only from the
        // layout file itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the parent only shapes the root's layout params, and a
        // true attachToParent adds the view afterward, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_pro_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemProFeaturesBinding bind(@NonNull View rootView) {
        return new ItemProFeaturesBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_view_feature),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_feature_name));
    }
}
