/*
 * Collects typed references to the views of the activity_flash_on_call_setting layout: toolbar
 * parts, buttons, a card, two sliders, a custom switch and a nested small native ad binding.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up each id under
 * that root and feeds the results to the constructor in parameter order. The constructor only
 * stores references; the root is kept twice, privately for getRoot and publicly as main. All
 * fields are final, so re-inflating needs a new binding.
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

import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityFlashOnCallSettingBinding {
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * Holds the include's binding, made in bind from the view under ad_layout_native_small rather
   * than that view itself.
   */
  @NonNull
  public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final MaterialButton buttonSet;

  @NonNull
  public final MaterialButton buttonTest;

  @NonNull
  public final MaterialCardView cardDefaultDialer;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final AppCompatImageView imageDone;

  @NonNull
  public final RelativeLayout layoutEnableFlashOnCall;

  @NonNull
  public final RelativeLayout layoutLightOffTime;

  @NonNull
  public final RelativeLayout layoutLightOnTime;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Both seekbar fields are Material Slider instances despite the name, so bind casts their ids to
   * Slider and any other class in the layout fails there.
   */
  @NonNull
  public final Slider seekbarLightOffTime;

  @NonNull
  public final Slider seekbarLightOnTime;

  /**
   * SwitchButton is the app's own view class, so the layout must declare that class for this id
   * for the cast in bind to pass.
   */
  @NonNull
  public final SwitchButton switchEnableFlashOnCall;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final View viewBottomLine;

  /**
   * Order matters and is checked only by type. The two Slider, four RelativeLayout and two
   * MaterialButton parameters can be swapped without a compile error, wiring for example
   * seekbarLightOnTime to the off-time slider.
   */
  public ActivityFlashOnCallSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout backLayout,
      @NonNull MaterialButton buttonSet, @NonNull MaterialButton buttonTest,
      @NonNull MaterialCardView cardDefaultDialer, @NonNull AppCompatImageView imageClose,
      @NonNull AppCompatImageView imageDone, @NonNull RelativeLayout layoutEnableFlashOnCall,
      @NonNull RelativeLayout layoutLightOffTime, @NonNull RelativeLayout layoutLightOnTime,
      @NonNull ConstraintLayout main, @NonNull Slider seekbarLightOffTime,
      @NonNull Slider seekbarLightOnTime, @NonNull SwitchButton switchEnableFlashOnCall,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView toolbarTitle,
      @NonNull View viewBottomLine) {
        // Stores each argument as given; no null or type checks happen here, so those rest on
        // bind.
        this.rootView = rootView;
    this.adLayoutNativeSmall = adLayoutNativeSmall;
    this.appbarLayout = appbarLayout;
    this.backLayout = backLayout;
    this.buttonSet = buttonSet;
    this.buttonTest = buttonTest;
    this.cardDefaultDialer = cardDefaultDialer;
    this.imageClose = imageClose;
    this.imageDone = imageDone;
    this.layoutEnableFlashOnCall = layoutEnableFlashOnCall;
    this.layoutLightOffTime = layoutLightOffTime;
    this.layoutLightOnTime = layoutLightOnTime;
    this.main = main;
    this.seekbarLightOffTime = seekbarLightOffTime;
    this.seekbarLightOnTime = seekbarLightOnTime;
    this.switchEnableFlashOnCall = switchEnableFlashOnCall;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewBottomLine = viewBottomLine;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no parent layout params and is
     * left for the caller to place.
     */
    @NonNull
    public static ActivityFlashOnCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityFlashOnCallSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the return value is the layout root rather than
        // parent.
        View root = inflater.inflate(R.layout.activity_flash_on_call_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityFlashOnCallSettingBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the first missing id or mismatched cast halts
        // binding before later views are touched. The cast of the root to ConstraintLayout comes
        // first.
        return new ActivityFlashOnCallSettingBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                (MaterialButton) BindingViews.require(rootView, R.id.button_test),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_enable_flash_on_call),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_light_off_time),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_light_on_time),
                (ConstraintLayout) rootView,
                (Slider) BindingViews.require(rootView, R.id.seekbar_light_off_time),
                (Slider) BindingViews.require(rootView, R.id.seekbar_light_on_time),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_enable_flash_on_call),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
