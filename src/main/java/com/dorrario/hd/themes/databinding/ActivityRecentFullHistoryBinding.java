/*
 * Gives typed references to the views of the activity_recent_full_history layout. Unlike most
 * bindings here it has no field for the root besides the private rootView, reached only through
 * getRoot. The layout holds two ConstraintLayout sections found by id, layout_call_history and
 * layout_permission, next to the list, the segmented control and the texts. Both inflate overloads
 * end in bind, which casts the root, looks up every child through BindingViews.require and builds
 * the instance in one call, so no field is ever left unset.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ActivityRecentFullHistoryBinding {
    /**
     * Only route to the root view is getRoot; no public field repeats it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Built by LayoutAdNativeSmallBinding.bind from the view under ad_layout_native_small, so the
     * child layout's own views are reached through this field, not through this class.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * A child section found by id, not the root, even though it has the same type as rootView.
     */
    @NonNull
    public final ConstraintLayout layoutCallHistory;

    /**
     * A second ConstraintLayout child, separate from layoutCallHistory; each has its own id, so
     * neither can stand in for the other.
     */
    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final RecyclerView recyclerviewCallLog;

    @NonNull
    public final SegmentedControl segmentedControlRecent;

    @NonNull
    public final MaterialTextView textNoRecentHistory;

    @NonNull
    public final MaterialTextView textPermissionDescription;

    @NonNull
    public final MaterialTextView txtCallLogEdit;

    @NonNull
    public final View viewBottomLine;

    private ActivityRecentFullHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull ConstraintLayout layoutCallHistory,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull RecyclerView recyclerviewCallLog,
            @NonNull SegmentedControl segmentedControlRecent,
            @NonNull MaterialTextView textNoRecentHistory,
            @NonNull MaterialTextView textPermissionDescription,
            @NonNull MaterialTextView txtCallLogEdit,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonGrantPermission = buttonGrantPermission;
        this.layoutCallHistory = layoutCallHistory;
        this.layoutPermission = layoutPermission;
        this.recyclerviewCallLog = recyclerviewCallLog;
        this.segmentedControlRecent = segmentedControlRecent;
        this.textNoRecentHistory = textNoRecentHistory;
        this.textPermissionDescription = textPermissionDescription;
        this.txtCallLogEdit = txtCallLogEdit;
        this.viewBottomLine = viewBottomLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecentFullHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is created detached and gets no layout params from a parent; the
        // caller adds it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecentFullHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater itself; parent only shapes layout params. Attaching
        // happens once, through addView below, and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_recent_full_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityRecentFullHistoryBinding bind(@NonNull View rootView) {
        // Evaluates left to right: the root cast comes first, then the nested ad binding, then
        // each id in turn. The first failure, a wrong root type or a missing id, ends bind, and
        // the ids after it are not searched.
        return new ActivityRecentFullHistoryBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_call_history),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_call_log),
                (SegmentedControl) BindingViews.require(rootView, R.id.segmented_control_recent),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_no_recent_history),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_permission_description),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_edit),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
