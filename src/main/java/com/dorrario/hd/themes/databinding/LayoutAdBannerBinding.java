/*
 * Binds the layout_ad_banner layout, whose ConstraintLayout root holds a ShimmerFrameLayout and a
 * LinearLayout with the id ad_container. Inflation goes through bind like the other bindings, but
 * only these two children are looked up by id. The placeholder field is not a separate view.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutAdBannerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout adPlaceholder;

    @NonNull
    public final ShimmerFrameLayout shimmerFrame;

    @NonNull
    public final LinearLayout adContainer;

    private LayoutAdBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout adPlaceholder,
            @NonNull ShimmerFrameLayout shimmerFrame,
            @NonNull LinearLayout adContainer) {
        this.rootView = rootView;
        this.adPlaceholder = adPlaceholder;
        this.shimmerFrame = shimmerFrame;
        this.adContainer = adContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added to it after inflation when
        // attachToParent is true, which throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.layout_ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static LayoutAdBannerBinding bind(@NonNull View rootView) {
        // adPlaceholder receives the same root view as rootView, so getRoot() and adPlaceholder
        // are one object, and a change made through either, such as visibility or children, shows
        // on both.
        return new LayoutAdBannerBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame),
                (LinearLayout) BindingViews.require(rootView, R.id.ad_container));
    }
}
