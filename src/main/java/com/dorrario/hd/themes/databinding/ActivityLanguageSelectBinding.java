/*
 * Gives typed access to the views of the activity_language_select layout: three image views, a
 * RecyclerView, a save button, and a native ad area. inflate turns the resource into a view tree,
 * attaches it on request, and passes the root to bind. bind resolves each id under that root,
 * casts it, and the private constructor stores it in final fields. The ad area is exposed as a
 * nested LayoutAdNativeBinding, a different class from the small native binding used by some
 * sibling layouts.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityLanguageSelectBinding {
    /**
     * The layout root. bind passes the same object as rootLayout, so the two fields are the same
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Here the view under the back_layout id is an AppCompatImageView, and the cast in bind
     * requires exactly that type.
     */
    @NonNull
    public final AppCompatImageView backLayout;

    @NonNull
    public final AppCompatImageView imageRight;

    @NonNull
    public final AppCompatImageView imageDone;

    @NonNull
    public final RecyclerView recyclerviewLanguage;

    @NonNull
    public final MaterialButton buttonSave;

    @NonNull
    public final LayoutAdNativeBinding adLayoutNative;

    /**
     * Only bind constructs this, so all eight arguments come from one completed lookup pass.
     */
    private ActivityLanguageSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backLayout,
            @NonNull AppCompatImageView imageRight,
            @NonNull AppCompatImageView imageDone,
            @NonNull RecyclerView recyclerviewLanguage,
            @NonNull MaterialButton buttonSave,
            @NonNull LayoutAdNativeBinding adLayoutNative) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.backLayout = backLayout;
        this.imageRight = imageRight;
        this.imageDone = imageDone;
        this.recyclerviewLanguage = recyclerviewLanguage;
        this.buttonSave = buttonSave;
        this.adLayoutNative = adLayoutNative;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so nothing is attached and no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that the layout root itself comes back. A supplied parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.activity_language_select, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
        // The lookups execute in argument order, so a missing id stops those after it. Each cast
        // throws ClassCastException if the view under that id has a different class.
        return new ActivityLanguageSelectBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.back_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_right),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_language),
                (MaterialButton) BindingViews.require(rootView, R.id.button_save),
                LayoutAdNativeBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native)));
    }
}
