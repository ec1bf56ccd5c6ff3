/*
 * Holds typed references to the views of the dialog_become_pro layout so callers can reach them
 * without doing their own id lookups. Both inflate overloads end in bind. bind resolves each
 * listed id under the root, casts each found view to its declared type and passes them all to the
 * private constructor, so a binding is returned only after all eight lookups succeed. Nothing is
 * kept about the inflater or parent once the object exists; its only state is the final view
 * references.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.dorrario.hd.themes.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * All fields are final and set once, so a binding stays tied to the single tree it was built from;
 * inflating again yields a new binding rather than refreshing this one.
 */
public final class DialogBecomeProBinding {
    /**
     * This is the only view not found by id: bind casts the argument itself, so getRoot returns
     * the very object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCloseButton;

    @NonNull
    public final LottieAnimationView animationViewPremium;

    @NonNull
    public final MaterialTextView dialogBecomePremiumTitle;

    @NonNull
    public final MaterialTextView dialogBecomePremiumSubtitle;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialTextView dialogButtonWatchVideo;

    @NonNull
    public final MaterialTextView dialogButtonBecomePremium;

    /**
     * Only stores references and does no lookup or checking, which is why construction goes
     * through bind.
     */
    private DialogBecomeProBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivCloseButton,
            @NonNull LottieAnimationView animationViewPremium,
            @NonNull MaterialTextView dialogBecomePremiumTitle,
            @NonNull MaterialTextView dialogBecomePremiumSubtitle,
            @NonNull ViewPager2 viewPager,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialTextView dialogButtonWatchVideo,
            @NonNull MaterialTextView dialogButtonBecomePremium) {
        this.rootView = rootView;
        this.ivCloseButton = ivCloseButton;
        this.animationViewPremium = animationViewPremium;
        this.dialogBecomePremiumTitle = dialogBecomePremiumTitle;
        this.dialogBecomePremiumSubtitle = dialogBecomePremiumSubtitle;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.dialogButtonWatchVideo = dialogButtonWatchVideo;
        this.dialogButtonBecomePremium = dialogButtonBecomePremium;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBecomeProBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout's top element do not become
        // LayoutParams, so the caller supplies or accepts defaults when adding the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBecomeProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent still provides
        // LayoutParams, but inflate then returns the layout's own top view rather than the parent,
        // and that top view is what bind must cast.
        View root = inflater.inflate(R.layout.dialog_become_pro, parent, false);
        // If attachToParent is true and parent is null, this throws NullPointerException after the
        // layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static DialogBecomeProBinding bind(@NonNull View rootView) {
        // Arguments must follow the constructor's parameter order. A root that is not a
        // ConstraintLayout fails on the first cast, before any id lookup, and a found view of
        // another class throws ClassCastException.
        return new DialogBecomeProBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.iv_close_button),
                (LottieAnimationView) BindingViews.require(rootView, R.id.animation_view_premium),
                (MaterialTextView) BindingViews.require(rootView, R.id.dialog_become_premium_title),
                (MaterialTextView) BindingViews.require(rootView, R.id.dialog_become_premium_subtitle),
                (ViewPager2) BindingViews.require(rootView, R.id.view_pager),
                (TabLayout) BindingViews.require(rootView, R.id.tab_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.dialog_button_watch_video),
                (MaterialTextView) BindingViews.require(rootView, R.id.dialog_button_become_premium));
    }
}
