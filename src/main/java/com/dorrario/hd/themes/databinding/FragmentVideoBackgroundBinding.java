/*
 * Wraps the fragment_video_background layout: a ConstraintLayout root and six child views, among
 * them a ShimmerFrameLayout, a RecyclerView and a ProgressBar. Control runs from inflate to bind
 * to the private constructor, so instances come only from the static factories. bind casts the
 * root and resolves each child by id, and the results stay fixed in final fields for the life of
 * the binding.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentVideoBackgroundBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardDefaultDialer;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final MaterialButton buttonSet;

    /**
     * ShimmerFrameLayout is the shimmer library's FrameLayout that draws an animated shimmer over
     * its children. The binding only holds the reference and neither starts nor stops the
     * animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final RecyclerView recyclerviewChangeBackground;

    @NonNull
    public final ProgressBar progressbarLoadMore;

    /**
     * Private, so the static inflate and bind methods are the only way to get an instance. It
     * stores its arguments without checking them.
     */
    private FragmentVideoBackgroundBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardDefaultDialer,
            @NonNull AppCompatImageView imageClose,
            @NonNull MaterialButton buttonSet,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull RecyclerView recyclerviewChangeBackground,
            @NonNull ProgressBar progressbarLoadMore) {
        this.rootView = rootView;
        this.cardDefaultDialer = cardDefaultDialer;
        this.imageClose = imageClose;
        this.buttonSet = buttonSet;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.recyclerviewChangeBackground = recyclerviewChangeBackground;
        this.progressbarLoadMore = progressbarLoadMore;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout_ attributes produce no LayoutParams at
        // this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated ConstraintLayout rather than
        // parent. Attaching, if requested, happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_video_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentVideoBackgroundBinding bind(@NonNull View rootView) {
        // The root cast is evaluated before any lookup, and the lookups run in argument order. So
        // a wrong root type, or the first absent id, stops the build before any later view is
        // found.
        return new FragmentVideoBackgroundBinding(
                (ConstraintLayout) rootView,
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_change_background),
                (ProgressBar) BindingViews.require(rootView, R.id.progressbar_load_more));
    }
}
