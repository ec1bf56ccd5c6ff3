package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Final holder for the fake-call ringtone screen's views. It declares no rootView field, and main
 * is the ConstraintLayout reference it keeps.
 */
public final class ActivityFakeCallRingtoneBinding {
  /**
   * adLayoutNativeSmall is a nested ActivityCallButtonsBinding rather than a view, so its views
   * are reached through that binding.
   */
  @NonNull
  public final ActivityCallButtonsBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final View dividerUseDefaultRingtone;

  @NonNull
  public final AppCompatImageView imageChooseFromFiles;

  @NonNull
  public final AppCompatImageView imageUseDefaultRingtone;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialTextView textChooseFromFiles;

  @NonNull
  public final MaterialTextView textUseDefaultRingtone;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  /**
   * Arguments are stored as given, with no null check. imageChooseFromFiles and
   * imageUseDefaultRingtone share a type, so they are easy to swap.
   */
  public ActivityFakeCallRingtoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCallButtonsBinding adLayoutNativeSmall, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout backLayout, @NonNull View dividerUseDefaultRingtone,
      @NonNull AppCompatImageView imageChooseFromFiles,
      @NonNull AppCompatImageView imageUseDefaultRingtone, @NonNull ConstraintLayout main,
      @NonNull MaterialTextView textChooseFromFiles,
      @NonNull MaterialTextView textUseDefaultRingtone, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.backLayout = backLayout;
    this.dividerUseDefaultRingtone = dividerUseDefaultRingtone;
    this.imageChooseFromFiles = imageChooseFromFiles;
    this.imageUseDefaultRingtone = imageUseDefaultRingtone;
    this.main = main;
    this.textChooseFromFiles = textChooseFromFiles;
    this.textUseDefaultRingtone = textUseDefaultRingtone;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }
}
