/*
 * Gives typed access to the views of the activity_call_background layout. inflate builds the view
 * tree, bind looks up each child by id once, and callers then read the public final fields instead
 * of searching the tree again. The ConstraintLayout root is stored as both rootView and main, and
 * the small native ad block is exposed as its own nested binding instead of as a View. bind
 * expects a view inflated from this layout.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ActivityCallBackgroundBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, since bind passes the root for both, so main and getRoot() can be
     * used interchangeably.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final SegmentedControl segmentedControlBackground;

    @NonNull
    public final ViewPager viewPager;

    /**
     * A nested binding rather than a View; the ad block's inner views are reached through this
     * object's own fields.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityCallBackgroundBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull RelativeLayout backLayout,
            @NonNull View viewBottomLine,
            @NonNull SegmentedControl segmentedControlBackground,
            @NonNull ViewPager viewPager,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.backLayout = backLayout;
        this.viewBottomLine = viewBottomLine;
        this.segmentedControlBackground = segmentedControlBackground;
        this.viewPager = viewPager;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, which
        // is what bind needs; parent is still passed so it can supply layout params.
        View root = inflater.inflate(R.layout.activity_call_background, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityCallBackgroundBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right. If several ids are absent, the first one
        // in this list is the one reported. A root that is not a ConstraintLayout throws
        // ClassCastException before any lookup.
        return new ActivityCallBackgroundBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (SegmentedControl) BindingViews.require(rootView, R.id.segmented_control_background),
                (ViewPager) BindingViews.require(rootView, R.id.view_pager),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
