/*
 * Holds typed references to the views of the activity_speed_dial layout, so callers can reach them
 * without looking up ids. The inflate overloads build the layout's view tree and pass its root to
 * bind, which looks up each view under that root and hands them all to the constructor. The result
 * is a set of final fields that the caller reads directly. The root ConstraintLayout is stored
 * twice, as rootView and as main, and the ad area is wrapped in its own nested binding.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySpeedDialBinding {
    /**
     * Returned by getRoot; bind supplies the same object here and to main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding, built by LayoutAdNativeSmallBinding.bind over the view with id
     * ad_layout_native_small, so the views inside that area are reached through this field.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final RelativeLayout backLayout;
    /**
     * The twelve image fields, digits 0 to 9 plus hash and star, are each bound to the
     * image_number_* id whose suffix matches the field name.
     */
    @NonNull
    public final AppCompatImageView imageNumber0;
    @NonNull
    public final AppCompatImageView imageNumber1;
    @NonNull
    public final AppCompatImageView imageNumber2;
    @NonNull
    public final AppCompatImageView imageNumber3;
    @NonNull
    public final AppCompatImageView imageNumber4;
    @NonNull
    public final AppCompatImageView imageNumber5;
    @NonNull
    public final AppCompatImageView imageNumber6;
    @NonNull
    public final AppCompatImageView imageNumber7;
    @NonNull
    public final AppCompatImageView imageNumber8;
    @NonNull
    public final AppCompatImageView imageNumber9;
    @NonNull
    public final AppCompatImageView imageNumberHash;
    @NonNull
    public final AppCompatImageView imageNumberStar;
    /**
     * bind passes the root view itself here, so main and getRoot() are the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView toolbarTitle;
    @NonNull
    public final View viewBottomLine;

    /**
     * Only assigns each argument to its matching field; bind is the path that gathers these views
     * from an inflated tree.
     */
    public ActivitySpeedDialBinding(@NonNull ConstraintLayout constraintLayout,
                                     @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall,
                                     @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout backLayout,
                                     @NonNull AppCompatImageView imageNumber0, @NonNull AppCompatImageView imageNumber1,
                                     @NonNull AppCompatImageView imageNumber2, @NonNull AppCompatImageView imageNumber3,
                                     @NonNull AppCompatImageView imageNumber4,
                                     @NonNull AppCompatImageView imageNumber5,
                                     @NonNull AppCompatImageView imageNumber6,
                                     @NonNull AppCompatImageView imageNumber7,
                                     @NonNull AppCompatImageView imageNumber8,
                                     @NonNull AppCompatImageView imageNumber9,
                                     @NonNull AppCompatImageView imageNumberHash,
                                     @NonNull AppCompatImageView imageNumberStar,
                                     @NonNull ConstraintLayout main, @NonNull MaterialToolbar toolbar,
                                     @NonNull MaterialTextView toolbarTitle,
                                     @NonNull View viewBottomLine) {
        this.rootView = constraintLayout;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.imageNumber0 = imageNumber0;
        this.imageNumber1 = imageNumber1;
        this.imageNumber2 = imageNumber2;
        this.imageNumber3 = imageNumber3;
        this.imageNumber4 = imageNumber4;
        this.imageNumber5 = imageNumber5;
        this.imageNumber6 = imageNumber6;
        this.imageNumber7 = imageNumber7;
        this.imageNumber8 = imageNumber8;
        this.imageNumber9 = imageNumber9;
        this.imageNumberHash = imageNumberHash;
        this.imageNumberStar = imageNumberStar;
        this.main = main;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
    }

    /**
     * Gives the outermost view of the layout, the one to place on screen or into a parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the new tree is detached and its
     * root gets no layout params from any parent.
     */
    @NonNull
    public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here, and the flag is handled by hand below. With attach
        // true, LayoutInflater returns the parent instead of the layout's root, and bind would
        // then cast and search the wrong view.
        View root = inflater.inflate(R.layout.activity_speed_dial, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivitySpeedDialBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the lookups run in the order written and
        // stop at the first failure. For example, if image_number_3 is absent, the lookups for the
        // ad area through image_number_2 have already run, and that id is the one reported. A view
        // whose class does not match its cast, including a root that is not a ConstraintLayout,
        // throws ClassCastException instead.
        return new ActivitySpeedDialBinding(
                (ConstraintLayout) rootView,
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)),
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_0),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_1),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_2),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_3),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_4),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_5),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_6),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_7),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_8),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_9),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_hash),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_number_star),
                (ConstraintLayout) rootView,
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line));
    }
}
