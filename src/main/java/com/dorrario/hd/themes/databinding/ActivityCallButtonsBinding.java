package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import kotlin.io.CloseableKt;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Typed references to one screen's views. Fields use broad types (View, Object, ViewGroup) so that
 * all three constructors can assign them. Those constructors take different widget types for the
 * same names.
 */
public final class ActivityCallButtonsBinding {
    public final ConstraintLayout rootView;
    public final View viewBottomLine;
    public final View imageClose;
    public final View main;
    public final MaterialTextView toolbarTitle;
    public final MaterialButton buttonSet;
    public final Object adLayoutNativeSmall;
    public final View appbarLayout;
    public final View backLayout;
    public final ViewGroup cardDefaultDialer;
    public final View recyclerviewCallButtonStyle;
    public final View toolbar;
    public final View shimmerFrameLayout;

    /**
     * Used by bind. Arguments are stored by parameter name, and most share type View. The compiler
     * therefore cannot catch a change in the order callers pass them.
     */
    public ActivityCallButtonsBinding(ConstraintLayout rootView, View viewBottomLine, AppCompatImageView imageClose, View main, MaterialTextView toolbarTitle, MaterialButton buttonSet, View adLayoutNativeSmall, MaterialTextView appbarLayout, View backLayout, NativeAdView cardDefaultDialer, View recyclerviewCallButtonStyle, View toolbar, ShimmerFrameLayout shimmerFrameLayout) {
        this.rootView = rootView;
        this.viewBottomLine = viewBottomLine;
        this.imageClose = imageClose;
        this.main = main;
        this.toolbarTitle = toolbarTitle;
        this.buttonSet = buttonSet;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.cardDefaultDialer = cardDefaultDialer;
        this.recyclerviewCallButtonStyle = recyclerviewCallButtonStyle;
        this.toolbar = toolbar;
        this.shimmerFrameLayout = shimmerFrameLayout;
    }

    /**
     * Looks up each required child by ID in a fixed order and stops at the first one that is
     * absent. view itself must be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static ActivityCallButtonsBinding bind(View view) {
        // i always holds the ID currently being looked up, so the exception below names exactly
        // the view that was missing.
        int i = R.id.ad_advertiser_shimmer;
        View findChildViewById = CloseableKt.findChildViewById(R.id.ad_advertiser_shimmer, view);
        if (findChildViewById != null) {
            i = R.id.admob_ad_app_icon;
            // Each cast assumes the layout declares that ID with this widget type. A different
            // type throws ClassCastException rather than yielding null.
            AppCompatImageView appCompatImageView = (AppCompatImageView) CloseableKt.findChildViewById(R.id.admob_ad_app_icon, view);
            if (appCompatImageView != null) {
                i = R.id.admob_ad_app_icon_shimmer;
                View findChildViewById2 = CloseableKt.findChildViewById(R.id.admob_ad_app_icon_shimmer, view);
                if (findChildViewById2 != null) {
                    i = R.id.admob_ad_body;
                    MaterialTextView materialTextView = (MaterialTextView) CloseableKt.findChildViewById(R.id.admob_ad_body, view);
                    if (materialTextView != null) {
                        i = R.id.admob_ad_call_to_action;
                        MaterialButton materialButton = (MaterialButton) CloseableKt.findChildViewById(R.id.admob_ad_call_to_action, view);
                        if (materialButton != null) {
                            i = R.id.admob_ad_call_to_action_shimmer;
                            View findChildViewById3 = CloseableKt.findChildViewById(R.id.admob_ad_call_to_action_shimmer, view);
                            if (findChildViewById3 != null) {
                                i = R.id.admob_ad_headline;
                                MaterialTextView materialTextView2 = (MaterialTextView) CloseableKt.findChildViewById(R.id.admob_ad_headline, view);
                                if (materialTextView2 != null) {
                                    i = R.id.admob_ad_headline_shimmer;
                                    View findChildViewById4 = CloseableKt.findChildViewById(R.id.admob_ad_headline_shimmer, view);
                                    if (findChildViewById4 != null) {
                                        i = R.id.admob_native_ad_view;
                                        NativeAdView nativeAdView = (NativeAdView) CloseableKt.findChildViewById(R.id.admob_native_ad_view, view);
                                        if (nativeAdView != null) {
                                            i = R.id.divider_bottom;
                                            View findChildViewById5 = CloseableKt.findChildViewById(R.id.divider_bottom, view);
                                            if (findChildViewById5 != null) {
                                                i = R.id.divider_top;
                                                View findChildViewById6 = CloseableKt.findChildViewById(R.id.divider_top, view);
                                                if (findChildViewById6 != null) {
                                                    i = R.id.shimmer_layout_native;
                                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) CloseableKt.findChildViewById(R.id.shimmer_layout_native, view);
                                                    if (shimmerFrameLayout != null) {
                                                        // Reached only when all twelve lookups succeed.
                                                        // Arguments are passed in lookup order.
                                                        return new ActivityCallButtonsBinding((ConstraintLayout) view, findChildViewById, appCompatImageView, findChildViewById2, materialTextView, materialButton, findChildViewById3, materialTextView2, findChildViewById4, nativeAdView, findChildViewById5, findChildViewById6, shimmerFrameLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names only the first missing ID. For example, a layout lacking both divider_top and
        // shimmer_layout_native fails naming divider_top.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Variant taking a nested binding for adLayoutNativeSmall and a SegmentedControl for
     * imageClose. Each field is assigned exactly once.
     */
    public ActivityCallButtonsBinding(ConstraintLayout rootView, ActivityCallButtonsBinding adLayoutNativeSmall, AppBarLayout appbarLayout, RelativeLayout backLayout, MaterialButton buttonSet, MaterialTextView toolbarTitle, ConstraintLayout main, ConstraintLayout cardDefaultDialer, RecyclerView recyclerviewCallButtonStyle, SegmentedControl imageClose, MaterialTextView shimmerFrameLayout, MaterialTextView toolbar, View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonSet = buttonSet;
        this.toolbarTitle = toolbarTitle;
        this.main = main;
        this.cardDefaultDialer = cardDefaultDialer;
        this.recyclerviewCallButtonStyle = recyclerviewCallButtonStyle;
        this.imageClose = imageClose;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.toolbar = toolbar;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Variant with toolbar, card and image widget types. Assignments follow parameter names, not
     * parameter position.
     */
    public ActivityCallButtonsBinding(ConstraintLayout rootView, ActivityCallButtonsBinding adLayoutNativeSmall, AppBarLayout appbarLayout, RelativeLayout backLayout, MaterialButton buttonSet, MaterialCardView cardDefaultDialer, AppCompatImageView imageClose, ConstraintLayout main, RecyclerView recyclerviewCallButtonStyle, ShimmerFrameLayout shimmerFrameLayout, MaterialToolbar toolbar, MaterialTextView toolbarTitle, View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonSet = buttonSet;
        this.cardDefaultDialer = cardDefaultDialer;
        this.imageClose = imageClose;
        this.main = main;
        this.recyclerviewCallButtonStyle = recyclerviewCallButtonStyle;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
    }
}
