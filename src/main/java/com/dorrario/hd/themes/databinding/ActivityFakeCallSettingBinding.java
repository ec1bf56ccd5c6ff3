/*
 * Gives typed access to the views of the activity_fake_call_setting layout, including a nested
 * binding for the small native ad include. The inflate overloads produce the root and pass it to
 * bind. bind resolves each id under the root and calls the constructor with the results in
 * parameter order. The root serves as both rootView and main.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallSettingBinding {
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * A binding object, not a view. bind builds it by calling LayoutAdNativeSmallBinding.bind on the
   * child found under ad_layout_native_small, so that include's views are reached through this
   * field's own members.
   */
  @NonNull
  public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

  /**
   * Plain View fields need no specific class in the layout; any view with that id fits.
   */
  @NonNull
  public final View dividerCallerInfo;

  @NonNull
  public final ConstraintLayout layoutCallerInfo;

  @NonNull
  public final ConstraintLayout layoutScheduleCall;

  @NonNull
  public final ConstraintLayout layoutSetRingtone;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  /**
   * Parameters are positional, with five ConstraintLayout and two plain View among them, so
   * reordering same-typed ones compiles yet attaches the wrong view.
   */
  public ActivityFakeCallSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout backLayout,
      @NonNull View dividerCallerInfo, @NonNull ConstraintLayout layoutCallerInfo,
      @NonNull ConstraintLayout layoutScheduleCall, @NonNull ConstraintLayout layoutSetRingtone,
      @NonNull ConstraintLayout main, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
        this.rootView = rootView;
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.backLayout = backLayout;
    this.dividerCallerInfo = dividerCallerInfo;
    this.layoutCallerInfo = layoutCallerInfo;
    this.layoutScheduleCall = layoutScheduleCall;
    this.layoutSetRingtone = layoutSetRingtone;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, as addView is called on it. Inflating
     * with attachToRoot false keeps the returned view the layout root, and that root is attached
     * before bind runs.
     */
    @NonNull
    public static ActivityFakeCallSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fake_call_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallSettingBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, since it is cast and passed both as rootView and as
        // main. Arguments run left to right, so the ad include is resolved and bound before any
        // other child is looked up.
        return new ActivityFakeCallSettingBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (View) BindingViews.require(rootView, R.id.divider_caller_info),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_caller_info),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_schedule_call),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_set_ringtone),
                (ConstraintLayout) rootView,
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
