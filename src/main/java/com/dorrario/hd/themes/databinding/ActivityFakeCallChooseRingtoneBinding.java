/*
 * Gives typed access to the views of the activity_fake_call_choose_ringtone layout, so callers
 * need no repeated id lookups. inflate builds the view tree from that layout resource, optionally
 * adds it to a parent, and then passes the root to bind. bind finds each child by id, casts it to
 * its expected type and hands everything to the private constructor, which stores it in final
 * fields. The native ad area is wrapped in its own LayoutAdNativeSmallBinding instead of being
 * exposed as a plain view. A binding is produced only after every lookup has returned.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallChooseRingtoneBinding {
    /**
     * The layout root. bind passes the same object for this field and for main, so both fields
     * refer to one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    /**
     * A ConstraintLayout Group, so setting its visibility also sets the visibility of every view
     * it references in the layout.
     */
    @NonNull
    public final Group groupEmptyState;

    @NonNull
    public final RecyclerView recyclerViewMusicList;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final View viewBottomLine;

    /**
     * Private, so instances come only from bind, after all the lookups have returned.
     */
    private ActivityFakeCallChooseRingtoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull Group groupEmptyState,
            @NonNull RecyclerView recyclerViewMusicList,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.main = main;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.groupEmptyState = groupEmptyState;
        this.recyclerViewMusicList = recyclerViewMusicList;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallChooseRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's own layout params from the XML are not applied
        // and the view is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeCallChooseRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attach as false even when a parent is given. The parent still supplies layout
        // params, and the call returns the layout's own root rather than the parent, which is the
        // view bind needs.
        View root = inflater.inflate(R.layout.activity_fake_call_choose_ringtone, parent, false);
        // When attachToParent is true, parent must not be null, because it is dereferenced
        // directly here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallChooseRingtoneBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the lookups run in this order and the
        // first missing id stops the rest. Each cast throws ClassCastException if the view found
        // has a different type, and rootView itself must be a ConstraintLayout.
        return new ActivityFakeCallChooseRingtoneBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (Group) BindingViews.require(rootView, R.id.group_empty_state),
                (RecyclerView) BindingViews.require(rootView, R.id.recycler_view_music_list),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
