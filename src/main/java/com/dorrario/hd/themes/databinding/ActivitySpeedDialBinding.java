package com.dorrario.hd.themes.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySpeedDialBinding {
    @NonNull
    public final ActivityCallButtonsBinding adLayoutNativeSmall;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final RelativeLayout backLayout;
    /**
     * There is one field per keypad key: digits 0 to 9, hash and star.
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
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView toolbarTitle;
    @NonNull
    public final View viewBottomLine;

    /**
     * Twelve parameters in a row share the type AppCompatImageView, so the compiler cannot catch
     * two passed in swapped order. Callers must keep the order 0 to 9, then hash, then star. The
     * first parameter and main are both ConstraintLayout, so their order matters too.
     */
    public ActivitySpeedDialBinding(@NonNull ConstraintLayout constraintLayout,
                                     @NonNull ActivityCallButtonsBinding adLayoutNativeSmall,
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
}
