/*
 * Binds fragment_photo_background to eleven typed child views under a ConstraintLayout root: a
 * card, a close image, a set button, two floating action buttons, three done images, a shimmer
 * container, a RecyclerView and a progress bar. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, then call bind. bind looks up and casts the eleven child
 * views in constructor order, and the private constructor stores them unchanged. The object holds
 * references only and starts no shimmer or loading itself.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fields are final, so a binding refers to one inflated tree for its whole life; re-inflating
 * produces a new instance.
 */
public final class FragmentPhotoBackgroundBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardDefaultDialer;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final MaterialButton buttonSet;

    /**
     * Despite the card prefix in its name, the id card_app_default is cast to
     * FloatingActionButton, so card-specific methods are not available on it.
     */
    @NonNull
    public final FloatingActionButton cardAppDefault;

    @NonNull
    public final AppCompatImageView imageDoneAppDefault;

    /**
     * Also a FloatingActionButton, though its id starts with card, unlike cardDefaultDialer, which
     * is a real MaterialCardView.
     */
    @NonNull
    public final FloatingActionButton cardGallery;

    @NonNull
    public final AppCompatImageView imageDoneGallery;

    @NonNull
    public final AppCompatImageView imageDoneSystemDefault;

    /**
     * Declared as the shimmer library's ShimmerFrameLayout, so its animation methods can be called
     * without a cast.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final RecyclerView recyclerviewChangeBackground;

    @NonNull
    public final ProgressBar progressbarLoadMore;

    /**
     * Reached only through bind, which has already resolved and cast all eleven child views.
     */
    private FragmentPhotoBackgroundBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardDefaultDialer,
            @NonNull AppCompatImageView imageClose,
            @NonNull MaterialButton buttonSet,
            @NonNull FloatingActionButton cardAppDefault,
            @NonNull AppCompatImageView imageDoneAppDefault,
            @NonNull FloatingActionButton cardGallery,
            @NonNull AppCompatImageView imageDoneGallery,
            @NonNull AppCompatImageView imageDoneSystemDefault,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull RecyclerView recyclerviewChangeBackground,
            @NonNull ProgressBar progressbarLoadMore) {
        this.rootView = rootView;
        this.cardDefaultDialer = cardDefaultDialer;
        this.imageClose = imageClose;
        this.buttonSet = buttonSet;
        this.cardAppDefault = cardAppDefault;
        this.imageDoneAppDefault = imageDoneAppDefault;
        this.cardGallery = cardGallery;
        this.imageDoneGallery = imageDoneGallery;
        this.imageDoneSystemDefault = imageDoneSystemDefault;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.recyclerviewChangeBackground = recyclerviewChangeBackground;
        this.progressbarLoadMore = progressbarLoadMore;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's top view, which bind casts to
        // ConstraintLayout, rather than the parent.
        View root = inflater.inflate(R.layout.fragment_photo_background, parent, false);
        // If parent is null and attachToParent is true, addView throws NullPointerException after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentPhotoBackgroundBinding bind(@NonNull View rootView) {
        // Arguments must follow the constructor order exactly: cardAppDefault and cardGallery
        // share a type, so swapping them would compile and silently bind the wrong views. A root
        // that is not a ConstraintLayout fails on the first cast, before any lookup.
        return new FragmentPhotoBackgroundBinding(
                (ConstraintLayout) rootView,
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                (FloatingActionButton) BindingViews.require(rootView, R.id.card_app_default),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done_app_default),
                (FloatingActionButton) BindingViews.require(rootView, R.id.card_gallery),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done_gallery),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done_system_default),
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_change_background),
                (ProgressBar) BindingViews.require(rootView, R.id.progressbar_load_more));
    }
}
