/*
 * Gives typed references to the views of the activity_ringtone layout: toolbar parts, a card with
 * a close image and a button, a nested ad binding, a shimmer container, a list and a progress bar.
 * Both inflate overloads end in bind. bind casts the root to ConstraintLayout, finds each of the
 * twelve child ids through BindingViews.require and passes every view to the private constructor.
 * An instance therefore always holds all fourteen references, and main and getRoot share one
 * object.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityRingtoneBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root a second time; bind passes the same view for rootView and main.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialTextView toolbarTitle;

    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final MaterialCardView cardDefaultDialer;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final MaterialButton buttonSet;

    /**
     * A nested binding, built by LayoutAdNativeSmallBinding.bind from the view found under
     * ad_layout_native_small; its inner views are reached through this field.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    /**
     * Typed as the Facebook Shimmer library's ShimmerFrameLayout, so the view under
     * shimmer_frame_layout must be that class or bind fails its cast.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final RecyclerView recyclerviewRingtone;

    /**
     * Found by id like any other child; this class only holds the reference and never changes its
     * visibility.
     */
    @NonNull
    public final ProgressBar progressbarLoadMore;

    private ActivityRingtoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull MaterialCardView cardDefaultDialer,
            @NonNull AppCompatImageView imageClose,
            @NonNull MaterialButton buttonSet,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull RecyclerView recyclerviewRingtone,
            @NonNull ProgressBar progressbarLoadMore) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.backLayout = backLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.cardDefaultDialer = cardDefaultDialer;
        this.imageClose = imageClose;
        this.buttonSet = buttonSet;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.recyclerviewRingtone = recyclerviewRingtone;
        this.progressbarLoadMore = progressbarLoadMore;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the returned root is detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root, not parent,
        // and bind gets the right view to cast. addView then attaches it when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_ringtone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityRingtoneBinding bind(@NonNull View rootView) {
        // The root cast runs first, then each lookup in argument order; the first absent id
        // throws, and the remaining ids are not checked. If the view under an id has another class
        // than its cast, ClassCastException is thrown at that argument.
        return new ActivityRingtoneBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_frame_layout),
                (RecyclerView) BindingViews.require(rootView, R.id.recyclerview_ringtone),
                (ProgressBar) BindingViews.require(rootView, R.id.progressbar_load_more));
    }
}
