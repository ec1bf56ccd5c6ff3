/*
 * Gives typed access to the views of the activity_faqs layout, whose root is a CoordinatorLayout.
 * inflate turns the layout resource into a view tree, attaches it only when asked, and passes the
 * root to bind. bind looks up each child by id, casts it, and fills the final fields through the
 * private constructor. The small native ad region is exposed as a nested
 * LayoutAdNativeSmallBinding built from the view found under its id.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFaqsBinding {
    /**
     * The inflated root. bind passes it for this field and for main, so the two fields always
     * refer to the same CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final View viewBottomLine;

    /**
     * The LinearLayout looked up by the layout_faqs id. The binding only finds it; filling it is
     * left to the caller.
     */
    @NonNull
    public final LinearLayout layoutFaqs;

    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    /**
     * Reachable only through bind, so every field is set from a completed lookup.
     */
    private ActivityFaqsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull LinearLayout layoutFaqs,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.layoutFaqs = layoutFaqs;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaqsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaqsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout root instead of the parent.
        // The parent, if given, is used only for layout params.
        View root = inflater.inflate(R.layout.activity_faqs, parent, false);
        // A true flag with a null parent fails at addView, so callers pass a parent whenever they
        // ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFaqsBinding bind(@NonNull View rootView) {
        // The lookups run in argument order, and the nested ad binding is built last. A view with
        // the wrong class under an id throws ClassCastException at its cast.
        return new ActivityFaqsBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (LinearLayout) BindingViews.require(rootView, R.id.layout_faqs),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
