/*
 * Gives typed access to the views of the fragment_recent layout: a CoordinatorLayout root and
 * eleven child views, each held in a final field. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by its R.id through BindingViews.require, casts it to
 * the declared widget type and hands everything to the constructor. Fields are set once and never
 * change, so a binding stays tied to the one view tree it was built from, and inflating again
 * yields a new, separate binding.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class FragmentRecentBinding {
    /**
     * Private and reached only through getRoot(). The child views, by contrast, are public final
     * fields that callers read directly.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final MaterialTextView txtCallLogEdit;

    @NonNull
    public final MaterialTextView txtCallLogClear;

    @NonNull
    public final SegmentedControl segmentedControlRecent;

    @NonNull
    public final RecyclerView recyclerviewCallLog;

    @NonNull
    public final LinearLayout noRecentHistoryLayout;

    @NonNull
    public final ConstraintLayout layoutPermission;

    @NonNull
    public final AppCompatImageView imageviewPermission;

    @NonNull
    public final MaterialTextView labelGrantPermission;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final View viewBottomLine;

    public FragmentRecentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialTextView txtCallLogEdit,
            @NonNull MaterialTextView txtCallLogClear,
            @NonNull SegmentedControl segmentedControlRecent,
            @NonNull RecyclerView recyclerviewCallLog,
            @NonNull LinearLayout noRecentHistoryLayout,
            @NonNull ConstraintLayout layoutPermission,
            @NonNull AppCompatImageView imageviewPermission,
            @NonNull MaterialTextView labelGrantPermission,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.txtCallLogEdit = txtCallLogEdit;
        this.txtCallLogClear = txtCallLogClear;
        this.segmentedControlRecent = segmentedControlRecent;
        this.recyclerviewCallLog = recyclerviewCallLog;
        this.noRecentHistoryLayout = noRecentHistoryLayout;
        this.layoutPermission = layoutPermission;
        this.imageviewPermission = imageviewPermission;
        this.labelGrantPermission = labelGrantPermission;
        this.buttonGrantPermission = buttonGrantPermission;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Returns the same root instance that was passed to bind or the constructor, not a new view.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater has nothing to
     * build LayoutParams against, so the root element's layout_ attributes are not applied until
     * the root is added to a container.
     */
    @NonNull
    public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attaching, because LayoutInflater would
        // otherwise return parent instead of the layout's own root, and bind needs that root.
        // Passing parent still lets the root's layout_ attributes become LayoutParams suited to
        // it.
        View root = inflater.inflate(R.layout.fragment_recent, parent, false);
        // Attaching is a separate addView step. When attachToParent is true, parent must be
        // non-null, or the addView call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentRecentBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right. The root cast therefore runs first, and a root
        // that is not a CoordinatorLayout fails with ClassCastException before any lookup. After
        // that, the first absent id in the listed order is the one reported.
        return new FragmentRecentBinding(
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbarLayout),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_edit),
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_call_log_clear),
                (SegmentedControl) BindingViews.require(rootView, R.id.segmentedControlRecent),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_call_log),
                (LinearLayout) BindingViews.require(rootView, R.id.no_recent_history_layout),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_permission),
                (AppCompatImageView) BindingViews.require(rootView, R.id.imageview_permission),
                (MaterialTextView) BindingViews.require(rootView, R.id.label_grant_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (View) BindingViews.require(rootView, R.id.viewBottomLine));
    }
}
