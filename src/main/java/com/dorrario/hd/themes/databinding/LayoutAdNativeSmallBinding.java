package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

public final class LayoutAdNativeSmallBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final NativeAdView admobNativeAdView;

    private LayoutAdNativeSmallBinding(@NonNull MaterialCardView rootView,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull NativeAdView admobNativeAdView) {
        this.rootView = rootView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.admobNativeAdView = admobNativeAdView;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
        return new LayoutAdNativeSmallBinding(
                (MaterialCardView) rootView,
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (NativeAdView) BindingViews.require(rootView, R.id.admob_native_ad_view));
    }
}
