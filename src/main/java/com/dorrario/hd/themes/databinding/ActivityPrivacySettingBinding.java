/*
 * Maps the activity_privacy_setting layout onto typed, final fields: an app bar with toolbar and
 * title, a location permission row with a switch and an info image, a consent row and a nested ad
 * binding. Either inflate call builds the tree and passes its root to bind, which resolves each id
 * once and calls the private constructor in a fixed argument order. The binding keeps these
 * references for its whole life and never re-reads the hierarchy, so it belongs to exactly one
 * inflated tree.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPrivacySettingBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView, since bind casts the root twice.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView toolbarTitle;

    /**
     * Declared as View, so any widget type under view_bottom_line passes the cast.
     */
    @NonNull
    public final View viewBottomLine;

    /**
     * These rows are ConstraintLayout, unlike the RelativeLayout backLayout, so the cast in bind
     * fails if the layout gives a row under either id a different container type.
     */
    @NonNull
    public final ConstraintLayout layoutEnableLocationPermission;

    /**
     * SwitchButton is the app's own class from views.switch_button; the view under this id must be
     * that class or a subclass.
     */
    @NonNull
    public final SwitchButton switchEnableLocationPermission;

    /**
     * Looked up from rootView by its own id, not through the row above, so the binding records no
     * parent link between them.
     */
    @NonNull
    public final AppCompatImageView imageLocationInfo;

    /**
     * Bound without a child control, so only the row itself is reachable through this binding.
     */
    @NonNull
    public final ConstraintLayout layoutPrivacyConsent;

    /**
     * A child binding built from the view under ad_layout_native_small rather than a view field.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    private ActivityPrivacySettingBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull ConstraintLayout layoutEnableLocationPermission,
            @NonNull SwitchButton switchEnableLocationPermission,
            @NonNull AppCompatImageView imageLocationInfo,
            @NonNull ConstraintLayout layoutPrivacyConsent,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.layoutEnableLocationPermission = layoutEnableLocationPermission;
        this.switchEnableLocationPermission = switchEnableLocationPermission;
        this.imageLocationInfo = imageLocationInfo;
        this.layoutPrivacyConsent = layoutPrivacyConsent;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here, because attachToRoot is always false.
        View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; parent must then be non-null, else addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
        // The root cast comes before every lookup, and lookups run in argument order, so the first
        // failure ends construction and no partial binding is returned.
        return new ActivityPrivacySettingBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_enable_location_permission),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_enable_location_permission),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_location_info),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_privacy_consent),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
