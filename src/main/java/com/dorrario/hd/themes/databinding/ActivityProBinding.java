package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one screen. Each field keeps the narrowest type that both constructors can
 * store, which is why several fields are plain View, ViewGroup or Object. Every field is final, so
 * each constructor must assign all of them exactly once, and a new field needs an assignment in
 * both constructors or the class will not compile.
 */
public final class ActivityProBinding {

    public final MaterialCardView cardMonthly;

    public final AppBarLayout appbarLayout;

    public final RelativeLayout backLayout;

    public final MaterialButton buttonPurchase;

    /**
     * This is a View because the first constructor passes an AppCompatImageView here and the
     * second an AppCompatEditText. A cast to either type is valid only for instances built by the
     * matching constructor.
     */
    public final View imageSelectedYearly;

    public final AppCompatImageView imageSelectedMonthly;

    public final AppCompatImageView imageSelectedSixMonthly;

    /**
     * main, nestedScroll, shimmerLayout and tabLayout are typed as ViewGroup because the second
     * constructor gives each a RelativeLayout. The first gives a CoordinatorLayout,
     * NestedScrollView, ShimmerFrameLayout and TabLayout.
     */
    public final ViewGroup main;

    public final ViewGroup nestedScroll;

    public final ViewGroup shimmerLayout;

    public final ViewGroup tabLayout;

    public final View textHelp;

    public final View textPriceMonthly;

    public final View textPriceSixMonthly;

    public final ConstraintLayout layoutMonthly;

    public final View textTimeMonthly;

    public final View textTimeSixMonthly;

    public final View textTimeYearly;

    public final View toolbarTitle;

    public final View viewPager;

    public final MaterialTextView textHeaderMonthly;

    public final MaterialTextView textHeaderSixMonthly;

    public final MaterialToolbar toolbar;

    public final View viewBottomLine;
    /**
     * This is a MaterialCardView from the first constructor and a MaterialButton from the second.
     */
    public final View cardYearly;
    /**
     * This is an Object because the second constructor stores an ActivityCallButtonsBinding here,
     * which is not a View. Only the first constructor stores a MaterialCardView, so check with
     * instanceof before treating it as a card.
     */
    public final Object cardSixMonthly;
    public final MaterialTextView textCancelSubscription;
    public final MaterialTextView textHeaderYearly;
    /**
     * This is a MaterialTextView from the first constructor and a Slider from the second.
     */
    public final View textPriceYearly;
    public final View layoutSixMonthly;
    public final View layoutYearly;

    /**
     * Builds the binding from a CoordinatorLayout-rooted hierarchy. Many parameters share a type
     * and are passed by position, so swapping two of them still compiles and silently binds the
     * wrong view.
     */
    public ActivityProBinding(CoordinatorLayout layout,
                              AppBarLayout appbarLayout,
                              RelativeLayout backLayout,
                              MaterialButton buttonPurchase,
                              MaterialCardView cardMonthly,
                              MaterialCardView cardSixMonthly,
                              MaterialCardView cardYearly,
                              AppCompatImageView imageSelectedMonthly,
                              AppCompatImageView imageSelectedSixMonthly,
                              AppCompatImageView imageSelectedYearly,
                              ConstraintLayout layoutMonthly,
                              ConstraintLayout layoutSixMonthly,
                              ConstraintLayout layoutYearly,
                              CoordinatorLayout main,
                              NestedScrollView nestedScroll,
                              ShimmerFrameLayout shimmerLayout,
                              TabLayout tabLayout,
                              MaterialTextView textCancelSubscription,
                              MaterialTextView textHeaderMonthly,
                              MaterialTextView textHeaderSixMonthly,
                              MaterialTextView textHeaderYearly,
                              MaterialTextView textHelp,
                              MaterialTextView textPriceMonthly,
                              MaterialTextView textPriceSixMonthly,
                              MaterialTextView textPriceYearly,
                              MaterialTextView textTimeMonthly,
                              MaterialTextView textTimeSixMonthly,
                              MaterialTextView textTimeYearly,
                              MaterialToolbar toolbar,
                              MaterialTextView toolbarTitle,
                              View viewBottomLine,
                              ViewPager2 viewPager) {
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonPurchase = buttonPurchase;
        this.cardMonthly = cardMonthly;
        this.cardSixMonthly = cardSixMonthly;
        this.cardYearly = cardYearly;
        this.imageSelectedMonthly = imageSelectedMonthly;
        this.imageSelectedSixMonthly = imageSelectedSixMonthly;
        this.imageSelectedYearly = imageSelectedYearly;
        this.layoutMonthly = layoutMonthly;
        this.layoutSixMonthly = layoutSixMonthly;
        this.layoutYearly = layoutYearly;
        this.main = main;
        this.nestedScroll = nestedScroll;
        this.shimmerLayout = shimmerLayout;
        this.tabLayout = tabLayout;
        this.textCancelSubscription = textCancelSubscription;
        this.textHeaderMonthly = textHeaderMonthly;
        this.textHeaderSixMonthly = textHeaderSixMonthly;
        this.textHeaderYearly = textHeaderYearly;
        this.textHelp = textHelp;
        this.textPriceMonthly = textPriceMonthly;
        this.textPriceSixMonthly = textPriceSixMonthly;
        this.textPriceYearly = textPriceYearly;
        this.textTimeMonthly = textTimeMonthly;
        this.textTimeSixMonthly = textTimeSixMonthly;
        this.textTimeYearly = textTimeYearly;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.viewPager = viewPager;
    }

    /**
     * Builds the binding from a ConstraintLayout-rooted hierarchy. Here many names do not match
     * the widget they receive: viewPager gets a SwitchButton rather than a ViewPager2, and
     * textTimeMonthly gets a Slider. The parameter order also differs from the other constructor,
     * so a positional call cannot be moved between them.
     */
    public ActivityProBinding(ConstraintLayout layout,
                              ActivityCallButtonsBinding cardSixMonthly,
                              AppBarLayout appbarLayout,
                              RelativeLayout backLayout,
                              MaterialButton buttonPurchase,
                              MaterialButton cardYearly,
                              MaterialCardView cardMonthly,
                              AppCompatEditText imageSelectedYearly,
                              AppCompatEditText layoutSixMonthly,
                              AppCompatEditText layoutYearly,
                              AppCompatImageView imageSelectedMonthly,
                              AppCompatImageView imageSelectedSixMonthly,
                              RelativeLayout main,
                              RelativeLayout nestedScroll,
                              RelativeLayout shimmerLayout,
                              RelativeLayout tabLayout,
                              RelativeLayout textHelp,
                              RelativeLayout textPriceMonthly,
                              RelativeLayout textPriceSixMonthly,
                              ConstraintLayout layoutMonthly,
                              Slider textPriceYearly,
                              Slider textTimeMonthly,
                              SwitchButton textTimeSixMonthly,
                              SwitchButton textTimeYearly,
                              SwitchButton toolbarTitle,
                              SwitchButton viewPager,
                              MaterialTextView textCancelSubscription,
                              MaterialTextView textHeaderMonthly,
                              MaterialTextView textHeaderSixMonthly,
                              MaterialToolbar toolbar,
                              MaterialTextView textHeaderYearly,
                              View viewBottomLine) {
        this.cardSixMonthly = cardSixMonthly;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.buttonPurchase = buttonPurchase;
        this.cardYearly = cardYearly;
        this.cardMonthly = cardMonthly;
        this.imageSelectedYearly = imageSelectedYearly;
        this.layoutSixMonthly = layoutSixMonthly;
        this.layoutYearly = layoutYearly;
        this.imageSelectedMonthly = imageSelectedMonthly;
        this.imageSelectedSixMonthly = imageSelectedSixMonthly;
        this.main = main;
        this.nestedScroll = nestedScroll;
        this.shimmerLayout = shimmerLayout;
        this.tabLayout = tabLayout;
        this.textHelp = textHelp;
        this.textPriceMonthly = textPriceMonthly;
        this.textPriceSixMonthly = textPriceSixMonthly;
        this.layoutMonthly = layoutMonthly;
        this.textPriceYearly = textPriceYearly;
        this.textTimeMonthly = textTimeMonthly;
        this.textTimeSixMonthly = textTimeSixMonthly;
        this.textTimeYearly = textTimeYearly;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
        this.textCancelSubscription = textCancelSubscription;
        this.textHeaderMonthly = textHeaderMonthly;
        this.textHeaderSixMonthly = textHeaderSixMonthly;
        this.toolbar = toolbar;
        this.textHeaderYearly = textHeaderYearly;
        this.viewBottomLine = viewBottomLine;
    }

}
