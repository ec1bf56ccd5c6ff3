/*
 * Wraps the views of the activity_pro layout in typed final fields, so callers can reach them
 * without repeated lookups. A binding comes from one of the inflate overloads, which inflate the
 * layout and hand the root to bind, or from calling bind directly on a root that is already
 * inflated. bind resolves each child by id through BindingViews.require, casts it and passes all
 * of them to the private constructor. The object holds no other state, and its fields never change
 * after construction.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import com.dorrario.hd.themes.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The class is final and its constructor is private, so instances exist only through the static
 * factories below, and every field is set exactly once.
 */
public final class ActivityProBinding {
    /**
     * This is the root returned by getRoot; bind fills it with the same object as main, because
     * the top-level CoordinatorLayout passed to bind is itself the view bound to main.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This field holds the same reference as rootView but is public. It is not looked up by id; it
     * is taken straight from the root handed to bind.
     */
    @NonNull
    public final CoordinatorLayout main;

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
    public final NestedScrollView nestedScroll;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The monthly, six-monthly and yearly options each repeat the same six-view set in the same
     * order: a card, its ConstraintLayout, header, time and price texts, and a selection image.
     * bind fills the three sets from ids that differ only in their suffix.
     */
    @NonNull
    public final MaterialCardView cardMonthly;

    @NonNull
    public final ConstraintLayout layoutMonthly;

    @NonNull
    public final MaterialTextView textHeaderMonthly;

    @NonNull
    public final MaterialTextView textTimeMonthly;

    @NonNull
    public final MaterialTextView textPriceMonthly;

    @NonNull
    public final AppCompatImageView imageSelectedMonthly;

    @NonNull
    public final MaterialCardView cardSixMonthly;

    @NonNull
    public final ConstraintLayout layoutSixMonthly;

    @NonNull
    public final MaterialTextView textHeaderSixMonthly;

    @NonNull
    public final MaterialTextView textTimeSixMonthly;

    @NonNull
    public final MaterialTextView textPriceSixMonthly;

    @NonNull
    public final AppCompatImageView imageSelectedSixMonthly;

    @NonNull
    public final MaterialCardView cardYearly;

    @NonNull
    public final ConstraintLayout layoutYearly;

    @NonNull
    public final MaterialTextView textHeaderYearly;

    @NonNull
    public final MaterialTextView textTimeYearly;

    @NonNull
    public final MaterialTextView textPriceYearly;

    @NonNull
    public final AppCompatImageView imageSelectedYearly;

    @NonNull
    public final MaterialTextView textCancelSubscription;

    @NonNull
    public final MaterialButton buttonPurchase;

    @NonNull
    public final MaterialTextView textHelp;

    /**
     * The parameters follow the field order one for one, and bind relies on that order. Swapping
     * two arguments of the same type, such as two MaterialTextViews, would still compile but would
     * bind the wrong views.
     */
    private ActivityProBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull NestedScrollView nestedScroll,
            @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialCardView cardMonthly,
            @NonNull ConstraintLayout layoutMonthly,
            @NonNull MaterialTextView textHeaderMonthly,
            @NonNull MaterialTextView textTimeMonthly,
            @NonNull MaterialTextView textPriceMonthly,
            @NonNull AppCompatImageView imageSelectedMonthly,
            @NonNull MaterialCardView cardSixMonthly,
            @NonNull ConstraintLayout layoutSixMonthly,
            @NonNull MaterialTextView textHeaderSixMonthly,
            @NonNull MaterialTextView textTimeSixMonthly,
            @NonNull MaterialTextView textPriceSixMonthly,
            @NonNull AppCompatImageView imageSelectedSixMonthly,
            @NonNull MaterialCardView cardYearly,
            @NonNull ConstraintLayout layoutYearly,
            @NonNull MaterialTextView textHeaderYearly,
            @NonNull MaterialTextView textTimeYearly,
            @NonNull MaterialTextView textPriceYearly,
            @NonNull AppCompatImageView imageSelectedYearly,
            @NonNull MaterialTextView textCancelSubscription,
            @NonNull MaterialButton buttonPurchase,
            @NonNull MaterialTextView textHelp) {
        // These are plain assignments with no null checks. The NonNull annotations only inform
        // tools; non-null values are ensured by the lookups in bind.
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.backLayout = backLayout;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.nestedScroll = nestedScroll;
        this.shimmerLayout = shimmerLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.cardMonthly = cardMonthly;
        this.layoutMonthly = layoutMonthly;
        this.textHeaderMonthly = textHeaderMonthly;
        this.textTimeMonthly = textTimeMonthly;
        this.textPriceMonthly = textPriceMonthly;
        this.imageSelectedMonthly = imageSelectedMonthly;
        this.cardSixMonthly = cardSixMonthly;
        this.layoutSixMonthly = layoutSixMonthly;
        this.textHeaderSixMonthly = textHeaderSixMonthly;
        this.textTimeSixMonthly = textTimeSixMonthly;
        this.textPriceSixMonthly = textPriceSixMonthly;
        this.imageSelectedSixMonthly = imageSelectedSixMonthly;
        this.cardYearly = cardYearly;
        this.layoutYearly = layoutYearly;
        this.textHeaderYearly = textHeaderYearly;
        this.textTimeYearly = textTimeYearly;
        this.textPriceYearly = textPriceYearly;
        this.imageSelectedYearly = imageSelectedYearly;
        this.textCancelSubscription = textCancelSubscription;
        this.buttonPurchase = buttonPurchase;
        this.textHelp = textHelp;
    }

    /**
     * Returns the inflated root, the same instance as main, which is the view a caller installs or
     * attaches as the hierarchy.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching, so the root's own layout params are not
     * resolved against any parent. The caller must add the returned root somewhere itself.
     */
    @NonNull
    public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null, the inflater uses it to build the root's layout params even though
     * attaching is deferred. A true attachToParent requires a non-null parent, because
     * parent.addView is then called directly.
     */
    @NonNull
    public static ActivityProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than parent, which
        // bind needs to cast to CoordinatorLayout. Passing true would hand bind the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_pro, parent, false);
        // Attaching happens before bind, so if a lookup in bind then throws, the root has already
        // been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding wraps root, not parent, whether or not it was attached.
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityProBinding bind(@NonNull View rootView) {
        // Arguments are listed in constructor order, with rootView given twice to fill both
        // rootView and main. Each require result is cast to its field type, so a view of a
        // different class under the same id fails here with ClassCastException.
        return new ActivityProBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (NestedScrollView) BindingViews.require(rootView, R.id.nested_scroll),
                (ShimmerFrameLayout) BindingViews.require(rootView, R.id.shimmer_layout),
                (ViewPager2) BindingViews.require(rootView, R.id.view_pager),
                (TabLayout) BindingViews.require(rootView, R.id.tab_layout),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_monthly),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_header_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_time_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_price_monthly),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_selected_monthly),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_six_monthly),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_six_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_header_six_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_time_six_monthly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_price_six_monthly),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_selected_six_monthly),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_yearly),
                (ConstraintLayout) BindingViews.require(rootView, R.id.layout_yearly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_header_yearly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_time_yearly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_price_yearly),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_selected_yearly),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_cancel_subscription),
                (MaterialButton) BindingViews.require(rootView, R.id.button_purchase),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_help));
    }
}
