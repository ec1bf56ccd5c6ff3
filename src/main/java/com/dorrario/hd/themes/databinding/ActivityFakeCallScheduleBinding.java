/*
 * Binds the views of the fake-call schedule screen: toolbar, back area, a RecyclerView, and a
 * small ad section bound as a nested LayoutAdNativeSmallBinding. inflate builds the tree from
 * R.layout.activity_fake_call_schedule and passes its root to bind, which resolves each id and
 * calls the constructor in parameter order. The root field is private and reached through getRoot
 * or through main, which holds the same object.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallScheduleBinding {
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * Built in bind from the view at R.id.ad_layout_native_small. The ad views are reached through
   * this nested binding, not through fields of this class.
   */
  @NonNull
  public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The binding gives this RecyclerView no adapter or layout manager; it stays as the layout
   * declares it.
   */
  @NonNull
  public final RecyclerView recyclerviewTimeSchedule;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  public ActivityFakeCallScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout backLayout, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerviewTimeSchedule, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
        this.rootView = rootView;
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.backLayout = backLayout;
    this.main = main;
    this.recyclerviewTimeSchedule = recyclerviewTimeSchedule;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeCallScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not parent, is returned and bound. A true
        // attachToParent then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_fake_call_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallScheduleBinding bind(@NonNull View rootView) {
        // The argument order must match the constructor's parameters. A view of another class at
        // any id, such as a LinearLayout at R.id.back_layout, fails its cast with
        // ClassCastException.
        return new ActivityFakeCallScheduleBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (ConstraintLayout) rootView,
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_time_schedule),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
