/*
 * Binds the views of the fake-call ringtone screen: a toolbar area, two option rows, and a small
 * ad section bound as a nested LayoutAdNativeSmallBinding. inflate builds the tree from
 * R.layout.activity_fake_call_ringtone and passes its root to bind, which resolves each id against
 * that root and calls the constructor in parameter order. Unlike its public neighbours, the root
 * field is private; outside code reaches the root through getRoot or through main.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFakeCallRingtoneBinding {
    /**
     * Private, so getRoot is the only accessor under this name; main holds the same object and is
     * public.
     */
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * adLayoutNativeSmall is a nested LayoutAdNativeSmallBinding rather than a view, so its views
   * are reached through that binding.
   */
  @NonNull
  public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Typed as RelativeLayout. bind casts to that class, so the layout view at R.id.back_layout must
   * be a RelativeLayout or subclass.
   */
  @NonNull
  public final RelativeLayout backLayout;

  /**
   * A plain View, so its (View) cast in bind cannot fail; only a missing id can stop this lookup.
   */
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
   * Stores each argument with no checks. The paired AppCompatImageView and MaterialTextView
   * parameters are easy to swap without a compile error.
   */
  public ActivityFakeCallRingtoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout backLayout, @NonNull View dividerUseDefaultRingtone,
      @NonNull AppCompatImageView imageChooseFromFiles,
      @NonNull AppCompatImageView imageUseDefaultRingtone, @NonNull ConstraintLayout main,
      @NonNull MaterialTextView textChooseFromFiles,
      @NonNull MaterialTextView textUseDefaultRingtone, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle, @NonNull View viewBottomLine) {
        this.rootView = rootView;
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

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeCallRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, keeping the
        // ConstraintLayout cast in bind valid.
        View root = inflater.inflate(R.layout.activity_fake_call_ringtone, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The root stays attached even
            // if the following bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFakeCallRingtoneBinding bind(@NonNull View rootView) {
        // Lookups run in argument order and must match the constructor's parameters. The nested ad
        // binding is built second, so its lookups run right after the root cast.
        return new ActivityFakeCallRingtoneBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (View) BindingViews.require(rootView, R.id.divider_use_default_ringtone),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_choose_from_files),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_use_default_ringtone),
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.text_choose_from_files),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_use_default_ringtone),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
