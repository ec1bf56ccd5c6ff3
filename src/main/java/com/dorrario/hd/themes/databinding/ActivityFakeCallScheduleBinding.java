package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Final holder for the fake-call schedule screen's views. It declares no rootView field and keeps
 * main as its ConstraintLayout.
 */
public final class ActivityFakeCallScheduleBinding {
  /**
   * adLayoutNativeSmall is a nested ActivityCallButtonsBinding, not a view.
   */
  @NonNull
  public final ActivityCallButtonsBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerviewTimeSchedule;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  /**
   * Arguments are stored as given, with no null check.
   */
  public ActivityFakeCallScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout backLayout, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerviewTimeSchedule, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.backLayout = backLayout;
    this.main = main;
    this.recyclerviewTimeSchedule = recyclerviewTimeSchedule;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }
}
