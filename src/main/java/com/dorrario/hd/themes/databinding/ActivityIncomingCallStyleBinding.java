/*
 * Gives typed access to the views of the activity_incoming_call_style layout: a toolbar area, two
 * image-and-text pairs (full screen and banner), and a small native ad. The single-argument
 * inflate delegates to the three-argument form, which inflates the layout resource, attaches it if
 * requested, and passes the root to bind. bind resolves every id under that root, casts the
 * results, and the private constructor stores them in final public fields. The ad area is exposed
 * through its own LayoutAdNativeSmallBinding built from the view found under its id.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityIncomingCallStyleBinding {
    /**
     * The root that bind received. main is assigned the same object, so the two fields are
     * interchangeable.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialTextView toolbarTitle;

    /**
     * Paired with textFullScreen. The two are separate views under separate ids, and nothing here
     * links them.
     */
    @NonNull
    public final AppCompatImageView imageFullScreen;

    /**
     * Paired with textBanner, again as independent views that are looked up separately.
     */
    @NonNull
    public final AppCompatImageView imageBanner;

    @NonNull
    public final MaterialTextView textFullScreen;

    @NonNull
    public final MaterialTextView textBanner;

    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    /**
     * Private, so callers go through inflate or bind and never build a binding from hand-picked
     * views.
     */
    private ActivityIncomingCallStyleBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull AppCompatImageView imageFullScreen,
            @NonNull AppCompatImageView imageBanner,
            @NonNull MaterialTextView textFullScreen,
            @NonNull MaterialTextView textBanner,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbarTitle = toolbarTitle;
        this.imageFullScreen = imageFullScreen;
        this.imageBanner = imageBanner;
        this.textFullScreen = textFullScreen;
        this.textBanner = textBanner;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIncomingCallStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIncomingCallStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the layout root itself, which bind
        // requires. A given parent still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_incoming_call_style, parent, false);
        // parent must not be null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIncomingCallStyleBinding bind(@NonNull View rootView) {
        // The arguments follow the constructor's parameter order and are evaluated left to right,
        // so the first missing id stops binding. A cast fails with ClassCastException if a view
        // has a different type, including the root, which must be a CoordinatorLayout.
        return new ActivityIncomingCallStyleBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_full_screen),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_banner),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_full_screen),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_banner),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
