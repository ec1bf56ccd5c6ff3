/*
 * Gives typed, ready-made references to the views of the activity_pro_v1 layout, so callers never
 * look them up by id again. Both inflate overloads end in bind, and callers holding an already
 * inflated root can call bind directly. bind casts the root, finds each child through
 * BindingViews.require and hands every view to the private constructor, so an instance exists only
 * with all fields set. getRoot and main return the same ConstraintLayout.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityProV1Binding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final RecyclerView recyclerViewProFeature;

    @NonNull
    public final MaterialButton buttonPurchase;

    @NonNull
    public final MaterialTextView textHelp;

    private ActivityProV1Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull RelativeLayout backLayout,
            @NonNull AppCompatImageView imageClose,
            @NonNull RecyclerView recyclerViewProFeature,
            @NonNull MaterialButton buttonPurchase,
            @NonNull MaterialTextView textHelp) {
        this.rootView = rootView;
        this.main = main;
        this.backLayout = backLayout;
        this.imageClose = imageClose;
        this.recyclerViewProFeature = recyclerViewProFeature;
        this.buttonPurchase = buttonPurchase;
        this.textHelp = textHelp;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProV1Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the view stays detached until the caller adds it,
        // for example through setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so parent only supplies layout params; attaching is
        // left to addView below. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_pro_v1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityProV1Binding bind(@NonNull View rootView) {
        // Arguments run left to right, so the first missing id stops the whole bind. A root that
        // is not a ConstraintLayout fails the cast with ClassCastException before any id is
        // searched.
        return new ActivityProV1Binding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (RecyclerView) BindingViews.require(rootView, R.id.recycler_view_pro_feature),
                (MaterialButton) BindingViews.require(rootView, R.id.button_purchase),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_help));
    }
}
