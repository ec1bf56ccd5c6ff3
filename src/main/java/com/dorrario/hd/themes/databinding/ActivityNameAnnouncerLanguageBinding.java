/*
 * Maps the activity_name_announcer_language layout onto final, typed fields, including a toolbar,
 * a shimmer container, a list and a nested ad binding. The one-argument inflate delegates to the
 * three-argument form, which inflates the resource, optionally attaches the root and then calls
 * bind. Bind resolves each id once from the given root, so a binding always describes the single
 * tree it was built from; inflating again gives a new tree and a new binding.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityNameAnnouncerLanguageBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the same CoordinatorLayout as rootView, since bind passes the root for both
     * parameters.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView toolbarTitle;

    /**
     * Typed as plain View, so the cast in bind accepts any widget under view_bottom_line, but
     * callers get only View methods.
     */
    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final RecyclerView recyclerviewLanguage;

    /**
     * Not a view but a child binding built from the view under ad_layout_native_small.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityNameAnnouncerLanguageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull RecyclerView recyclerviewLanguage,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.recyclerviewLanguage = recyclerviewLanguage;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNameAnnouncerLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNameAnnouncerLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for the
        // root without adding it.
        View root = inflater.inflate(R.layout.activity_name_announcer_language, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true; parent must then be non-null, otherwise
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityNameAnnouncerLanguageBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the first id that fails stops the rest from
        // being looked up, and a root that is not a CoordinatorLayout fails before any lookup.
        return new ActivityNameAnnouncerLanguageBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_language),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
