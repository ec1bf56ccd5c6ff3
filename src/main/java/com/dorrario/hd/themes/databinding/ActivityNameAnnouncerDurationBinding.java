/*
 * Gives typed access to the views of the activity_name_announcer_duration layout. Instances come
 * only from inflate or bind: inflate builds the tree from the layout resource and passes its root
 * to bind, which resolves every child id once and hands the results to the private constructor.
 * All fields are final, so a binding is a fixed snapshot of one inflated tree.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityNameAnnouncerDurationBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView: bind passes the root cast twice, so main and getRoot() reach one
     * view.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final RecyclerView recyclerviewDurationOfCounts;

    /**
     * A nested binding rather than a view: bind passes the view found under ad_layout_native_small
     * to LayoutAdNativeSmallBinding.bind.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityNameAnnouncerDurationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull RecyclerView recyclerviewDurationOfCounts,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbarTitle = toolbarTitle;
        this.recyclerviewDurationOfCounts = recyclerviewDurationOfCounts;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNameAnnouncerDurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNameAnnouncerDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false, so it only supplies layout
        // parameters for the root; attaching happens below.
        View root = inflater.inflate(R.layout.activity_name_announcer_duration, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityNameAnnouncerDurationBinding bind(@NonNull View rootView) {
        // The root cast is evaluated first, so a root that is not a CoordinatorLayout throws
        // ClassCastException before any child lookup.
        return new ActivityNameAnnouncerDurationBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_duration_of_counts),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
