/*
 * Binds the small activity_contact_pick layout: a ConstraintLayout root holding a FrameLayout
 * container and the nested small-ad binding. inflate produces the views and bind resolves both
 * children by id once.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;

public final class ActivityContactPickBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityContactPickBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerLayout,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    /**
     * The only route to the root, because unlike the other bindings here there is no main field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the layout's root comes back rather than parent.
        View root = inflater.inflate(R.layout.activity_contact_pick, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityContactPickBinding bind(@NonNull View rootView) {
        // container_layout is looked up before ad_layout_native_small. A root of another type
        // throws ClassCastException.
        return new ActivityContactPickBinding(
                (ConstraintLayout) rootView,
                (FrameLayout) BindingViews.require(rootView, R.id.container_layout),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
