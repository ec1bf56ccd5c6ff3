package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the fake call settings screen's views. adLayoutNativeSmall is a nested binding, not a
 * View, so its views are reached through that binding's own fields.
 */
public final class ActivityFakeCallSettingBinding {
  @NonNull
  public final ActivityCallButtonsBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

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
   * Three ConstraintLayout and two View arguments can be swapped without a compile error. Keep the
   * argument order matching the fields.
   */
  public ActivityFakeCallSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout backLayout,
      @NonNull View dividerCallerInfo, @NonNull ConstraintLayout layoutCallerInfo,
      @NonNull ConstraintLayout layoutScheduleCall, @NonNull ConstraintLayout layoutSetRingtone,
      @NonNull ConstraintLayout main, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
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

}
