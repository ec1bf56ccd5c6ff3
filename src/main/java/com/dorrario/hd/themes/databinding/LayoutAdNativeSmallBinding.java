/*
 * Binds the layout_ad_native_small layout: a ShimmerFrameLayout and a Google Mobile Ads
 * NativeAdView, plus icon, headline, body and call-to-action views, all under a ConstraintLayout
 * root. Each inflate overload ends in bind, which resolves all six children by id into final
 * fields. Unlike the other bindings here, the root is also a public field, so callers can read
 * rootView directly as well as through getRoot().
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutAdNativeSmallBinding {
    /**
     * Public and final; it is the same object that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    /**
     * The icon, headline, body and call-to-action fields are each found by id from the root, not
     * through this view, so whether they sit inside it is decided by the layout, not by this
     * class.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView headlineView;

    @NonNull
    public final MaterialTextView bodyView;

    @NonNull
    public final MaterialButton callToActionView;

    private LayoutAdNativeSmallBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull NativeAdView nativeAdView,
            @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView headlineView,
            @NonNull MaterialTextView bodyView,
            @NonNull MaterialButton callToActionView) {
        this.rootView = rootView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.nativeAdView = nativeAdView;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.callToActionView = callToActionView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only decides the root's layout params; attaching,
        // when asked for, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_ad_native_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static LayoutAdNativeSmallBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the root cast and then shimmer_frame_layout
        // are checked before any of the ad views.
        return new LayoutAdNativeSmallBinding(
                (ConstraintLayout) rootView,
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (NativeAdView) BindingViews.require(rootView, R.id.native_ad_view),
                (AppCompatImageView) BindingViews.require(rootView, R.id.icon_view),
                (MaterialTextView) BindingViews.require(rootView, R.id.headline_view),
                (MaterialTextView) BindingViews.require(rootView, R.id.body_view),
                (MaterialButton) BindingViews.require(rootView, R.id.call_to_action_view));
    }
}
