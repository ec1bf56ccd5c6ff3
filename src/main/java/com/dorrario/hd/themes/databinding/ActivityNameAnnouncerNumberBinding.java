/*
 * Binds the activity_name_announcer_number layout to typed fields for its app bar, two title
 * texts, a bottom line, a list and a nested ad binding. Callers go through inflate, which builds
 * the tree and then calls bind, or call bind directly on an existing root. Bind looks up each
 * child id once and passes everything to the private constructor, and the final fields then keep
 * those references for the life of the binding.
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

public final class ActivityNameAnnouncerNumberBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView; bind casts the root once for each of the two parameters.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    /**
     * toolbarBigTitle and toolbarTitle share a type but come from the separate ids
     * toolbar_big_title and toolbar_title, so if the two ids were exchanged in the layout no cast
     * would fail.
     */
    @NonNull
    public final MaterialTextView toolbarBigTitle;

    @NonNull
    public final MaterialTextView toolbarTitle;

    /**
     * Plain View type, so any widget under view_bottom_line passes the cast in bind.
     */
    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final RecyclerView recyclerviewNumberOfCounts;

    /**
     * A child binding whose views come from the subtree under ad_layout_native_small.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityNameAnnouncerNumberBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarBigTitle,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull RecyclerView recyclerviewNumberOfCounts,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbarBigTitle = toolbarBigTitle;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.recyclerviewNumberOfCounts = recyclerviewNumberOfCounts;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNameAnnouncerNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNameAnnouncerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for layout parameters; attachToRoot is false
        // here regardless of attachToParent.
        View root = inflater.inflate(R.layout.activity_name_announcer_number, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, else NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityNameAnnouncerNumberBinding bind(@NonNull View rootView) {
        // The root cast runs before the lookups, and the lookups run in argument order, so the
        // first failure ends construction with no partial binding returned.
        return new ActivityNameAnnouncerNumberBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_big_title),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_number_of_counts),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
