/*
 * Gives typed access to the views of dialog_download, including a nested binding built from the
 * view with id ad_layout_native_small. Both inflate overloads pass into bind, which resolves each
 * id under the given root before the private constructor stores the results. A partly filled
 * binding is therefore never returned. The nested part holds whatever
 * LayoutAdNativeSmallBinding.bind returns for the found view, not the raw view.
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
import com.airbnb.lottie.LottieAnimationView;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogDownloadBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a binding object rather than a view, so an exception thrown while building it comes
     * out of this class's bind.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    @NonNull
    public final LottieAnimationView animationViewLoading;

    @NonNull
    public final LottieAnimationView animationViewSuccess;

    @NonNull
    public final AppCompatImageView ivCloseButton;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final MaterialTextView textStatus;

    /**
     * Declared as plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final View viewBottomLine;

    /**
     * Stores the references as given; all lookups and type checks happen in bind before this runs.
     */
    private DialogDownloadBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
            @NonNull LottieAnimationView animationViewLoading,
            @NonNull LottieAnimationView animationViewSuccess,
            @NonNull AppCompatImageView ivCloseButton,
            @NonNull ProgressBar progressDownload,
            @NonNull MaterialTextView textStatus,
            @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.animationViewLoading = animationViewLoading;
        this.animationViewSuccess = animationViewSuccess;
        this.ivCloseButton = ivCloseButton;
        this.progressDownload = progressDownload;
        this.textStatus = textStatus;
        this.viewBottomLine = viewBottomLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching LayoutParams. With attachToRoot
        // false, the returned view is the layout's own top view, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.dialog_download, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static DialogDownloadBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the nested ad binding is built before the
        // loading, success and remaining views are looked up; a failure there stops bind before
        // those lookups run.
        return new DialogDownloadBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (LottieAnimationView) BindingViews.require(rootView, R.id.animation_view_loading),
                (LottieAnimationView) BindingViews.require(rootView, R.id.animation_view_success),
                (AppCompatImageView) BindingViews.require(rootView, R.id.iv_close_button),
                (ProgressBar) BindingViews.require(rootView, R.id.progress_download),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_status),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
