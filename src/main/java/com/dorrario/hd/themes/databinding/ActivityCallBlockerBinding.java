/*
 * Gives typed access to the views of the activity_call_blocker layout, whose root is a
 * CoordinatorLayout. A caller gets an instance from inflate, or from bind on a view it already
 * has. Each child is found by id exactly once at bind time and then held in a public final field,
 * so later access costs no tree search. Besides the app bar views, the binding exposes a
 * permission group (container, image, label and button), a FrameLayout container and the nested
 * small-ad binding.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityCallBlockerBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Holds the same CoordinatorLayout as rootView; bind passes that one view for both.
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
    public final View viewBottomLine;

    @NonNull
    public final AppCompatImageView imageAdd;

    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final AppCompatImageView imageviewPermission;

    @NonNull
    public final MaterialTextView labelGrantPermission;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * Exposed as a plain FrameLayout; this binding puts nothing into it.
     */
    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    /**
     * Private, so instances come only from bind, and each field is therefore the result of a
     * successful by-id lookup. Parameter order must match the argument order in bind, because
     * values pass positionally.
     */
    private ActivityCallBlockerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull View viewBottomLine,
            @NonNull AppCompatImageView imageAdd,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull AppCompatImageView imageviewPermission,
            @NonNull MaterialTextView labelGrantPermission,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull FrameLayout containerLayout,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbar = toolbar;
        this.viewBottomLine = viewBottomLine;
        this.imageAdd = imageAdd;
        this.layoutPermission = layoutPermission;
        this.imageviewPermission = imageviewPermission;
        this.labelGrantPermission = labelGrantPermission;
        this.buttonGrantPermission = buttonGrantPermission;
        this.containerLayout = containerLayout;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallBlockerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallBlockerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the call returns the inflated root instead of parent.
        // Attaching, when asked for, happens separately just below.
        View root = inflater.inflate(R.layout.activity_call_blocker, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true. A null parent then fails with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityCallBlockerBinding bind(@NonNull View rootView) {
        // Lookups run in argument order, from appbar_layout down to ad_layout_native_small, so the
        // first absent id in this order stops binding. A wrong view type at any id fails with
        // ClassCastException.
        return new ActivityCallBlockerBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_add),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (AppCompatImageView) BindingViews.require(rootView, R.id.imageview_permission),
                (MaterialTextView) BindingViews.require(rootView, R.id.label_grant_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (FrameLayout) BindingViews.require(rootView, R.id.container_layout),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
