/*
 * Gives typed references to the views of the activity_quick_message layout, with a
 * CoordinatorLayout as root. Both inflate overloads end in bind, which casts the root, finds each
 * child through BindingViews.require and fills every field through the private constructor. An
 * instance is therefore never partly built. One field is not a plain view but a nested binding,
 * built from the view found under ad_layout_native_small. getRoot and main return the same object.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityQuickMessageBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView; bind passes the root twice.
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
    public final MaterialTextView textAdd;

    @NonNull
    public final RecyclerView recyclerviewQuickResponse;

    /**
     * A nested binding rather than a view; bind finds its root by id first, so a missing
     * ad_layout_native_small fails before LayoutAdNativeSmallBinding.bind runs.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityQuickMessageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull View viewBottomLine,
            @NonNull MaterialTextView textAdd,
            @NonNull RecyclerView recyclerviewQuickResponse,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbar = toolbar;
        this.viewBottomLine = viewBottomLine;
        this.textAdd = textAdd;
        this.recyclerviewQuickResponse = recyclerviewQuickResponse;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the caller must add getRoot() to the screen itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuickMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached on purpose, so the same root reaches bind whether or not it is
        // attached below. Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_quick_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityQuickMessageBinding bind(@NonNull View rootView) {
        // Lookups run in argument order; the first id that is absent ends bind with an exception.
        // A root of any other class than CoordinatorLayout throws ClassCastException at the first
        // cast.
        return new ActivityQuickMessageBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_add),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_quick_response),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
