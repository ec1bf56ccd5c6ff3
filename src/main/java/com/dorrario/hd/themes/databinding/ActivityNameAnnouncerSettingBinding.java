/*
 * Exposes the views of the activity_name_announcer_setting layout as final, typed fields: an app
 * bar with toolbar, a card with a close image and a button, rows that each pair a RelativeLayout
 * with either a SwitchButton or a value text, two sliders, three edit texts, a test button and a
 * nested ad binding. Inflate builds the tree from the layout resource and hands its root to bind;
 * bind looks up every id from that root and feeds the results to the private constructor in a
 * fixed order. Once built, the binding never re-reads the hierarchy, so it stays tied to the one
 * tree it was created from.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.views.switch_button.SwitchButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityNameAnnouncerSettingBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Identical to rootView, because bind passes the root cast twice.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView toolbarTitle;

    /**
     * Declared as View, so the cast in bind accepts any widget type under view_bottom_line.
     */
    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final AppCompatImageView imageDone;

    /**
     * imageClose and buttonSet follow this card in both the constructor and bind, but each is
     * looked up by its own id from rootView, so the binding holds no link between them and the
     * card.
     */
    @NonNull
    public final MaterialCardView cardDefaultDialer;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final MaterialButton buttonSet;

    /**
     * The row and the switch after it come from separate ids, so the binding holds two distinct
     * references for each switch row.
     */
    @NonNull
    public final RelativeLayout layoutSpeakCallerName;

    /**
     * SwitchButton is the app's own class from views.switch_button; the view under each switch id
     * must be that class or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchButton switchSpeakCallerName;

    @NonNull
    public final RelativeLayout layoutSpeakUnknownNumber;

    @NonNull
    public final SwitchButton switchSpeakUnknownNumber;

    @NonNull
    public final RelativeLayout layoutSpeakEnableVibrate;

    @NonNull
    public final SwitchButton switchSpeakEnableVibrate;

    @NonNull
    public final RelativeLayout layoutSpeakEnableSilent;

    @NonNull
    public final SwitchButton switchSpeakEnableSilent;

    /**
     * From here on each row pairs a RelativeLayout with a MaterialTextView rather than a switch.
     */
    @NonNull
    public final RelativeLayout layoutSpeakNumberOfTimes;

    @NonNull
    public final MaterialTextView textSpeakNumberOfTimesValue;

    @NonNull
    public final RelativeLayout layoutSpeakDuration;

    @NonNull
    public final MaterialTextView textSpeakDurationValue;

    @NonNull
    public final RelativeLayout layoutSpeakSelectLanguage;

    @NonNull
    public final MaterialTextView textSpeakLanguage;

    /**
     * Typed as Material Slider, so its value is read and set through Slider's float-based API, not
     * SeekBar's int progress.
     */
    @NonNull
    public final Slider seekbarSpeechRate;

    @NonNull
    public final Slider seekbarPitch;

    /**
     * Each of the three edit text fields comes from its own id, and the view found there must be
     * an AppCompatEditText at runtime for the cast in bind to pass.
     */
    @NonNull
    public final AppCompatEditText editTextSayBefore;

    @NonNull
    public final AppCompatEditText editTextSayAfter;

    @NonNull
    public final AppCompatEditText editTextTestName;

    @NonNull
    public final MaterialButton buttonTest;

    /**
     * A child binding built by LayoutAdNativeSmallBinding.bind from the view under
     * ad_layout_native_small.
     */
    @NonNull
    public final LayoutAdNativeSmallBinding adLayoutNativeSmall;

    /**
     * Parameter order must match the argument order in bind; neighbours share types such as
     * RelativeLayout, SwitchButton and MaterialTextView, so a swapped pair would compile and
     * assign the wrong view without any error.
     */
    private ActivityNameAnnouncerSettingBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout main,
            @NonNull AppBarLayout appbarLayout,
            @NonNull RelativeLayout backLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView toolbarTitle,
            @NonNull View viewBottomLine,
            @NonNull AppCompatImageView imageDone,
            @NonNull MaterialCardView cardDefaultDialer,
            @NonNull AppCompatImageView imageClose,
            @NonNull MaterialButton buttonSet,
            @NonNull RelativeLayout layoutSpeakCallerName,
            @NonNull SwitchButton switchSpeakCallerName,
            @NonNull RelativeLayout layoutSpeakUnknownNumber,
            @NonNull SwitchButton switchSpeakUnknownNumber,
            @NonNull RelativeLayout layoutSpeakEnableVibrate,
            @NonNull SwitchButton switchSpeakEnableVibrate,
            @NonNull RelativeLayout layoutSpeakEnableSilent,
            @NonNull SwitchButton switchSpeakEnableSilent,
            @NonNull RelativeLayout layoutSpeakNumberOfTimes,
            @NonNull MaterialTextView textSpeakNumberOfTimesValue,
            @NonNull RelativeLayout layoutSpeakDuration,
            @NonNull MaterialTextView textSpeakDurationValue,
            @NonNull RelativeLayout layoutSpeakSelectLanguage,
            @NonNull MaterialTextView textSpeakLanguage,
            @NonNull Slider seekbarSpeechRate,
            @NonNull Slider seekbarPitch,
            @NonNull AppCompatEditText editTextSayBefore,
            @NonNull AppCompatEditText editTextSayAfter,
            @NonNull AppCompatEditText editTextTestName,
            @NonNull MaterialButton buttonTest,
            @NonNull LayoutAdNativeSmallBinding adLayoutNativeSmall) {
        this.rootView = rootView;
        this.main = main;
        this.appbarLayout = appbarLayout;
        this.backLayout = backLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.viewBottomLine = viewBottomLine;
        this.imageDone = imageDone;
        this.cardDefaultDialer = cardDefaultDialer;
        this.imageClose = imageClose;
        this.buttonSet = buttonSet;
        this.layoutSpeakCallerName = layoutSpeakCallerName;
        this.switchSpeakCallerName = switchSpeakCallerName;
        this.layoutSpeakUnknownNumber = layoutSpeakUnknownNumber;
        this.switchSpeakUnknownNumber = switchSpeakUnknownNumber;
        this.layoutSpeakEnableVibrate = layoutSpeakEnableVibrate;
        this.switchSpeakEnableVibrate = switchSpeakEnableVibrate;
        this.layoutSpeakEnableSilent = layoutSpeakEnableSilent;
        this.switchSpeakEnableSilent = switchSpeakEnableSilent;
        this.layoutSpeakNumberOfTimes = layoutSpeakNumberOfTimes;
        this.textSpeakNumberOfTimesValue = textSpeakNumberOfTimesValue;
        this.layoutSpeakDuration = layoutSpeakDuration;
        this.textSpeakDurationValue = textSpeakDurationValue;
        this.layoutSpeakSelectLanguage = layoutSpeakSelectLanguage;
        this.textSpeakLanguage = textSpeakLanguage;
        this.seekbarSpeechRate = seekbarSpeechRate;
        this.seekbarPitch = seekbarPitch;
        this.editTextSayBefore = editTextSayBefore;
        this.editTextSayAfter = editTextSayAfter;
        this.editTextTestName = editTextTestName;
        this.buttonTest = buttonTest;
        this.adLayoutNativeSmall = adLayoutNativeSmall;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNameAnnouncerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is not attached and gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNameAnnouncerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent only supplies layout parameters, and
        // attaching is handled by the check below.
        View root = inflater.inflate(R.layout.activity_name_announcer_setting, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; parent must then be non-null or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityNameAnnouncerSettingBinding bind(@NonNull View rootView) {
        // The root cast is evaluated before every lookup, so a root that is not a
        // CoordinatorLayout fails first; after that the lookups run in argument order and the
        // first failure stops construction, so no partly filled binding escapes.
        return new ActivityNameAnnouncerSettingBinding(
                (CoordinatorLayout) rootView,
                (CoordinatorLayout) rootView,
                (AppBarLayout) BindingViews.require(rootView, R.id.appbar_layout),
                (RelativeLayout) BindingViews.require(rootView, R.id.back_layout),
                (MaterialToolbar) BindingViews.require(rootView, R.id.toolbar),
                (MaterialTextView) BindingViews.require(rootView, R.id.toolbar_title),
                (View) BindingViews.require(rootView, R.id.view_bottom_line),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_done),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_default_dialer),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close),
                (MaterialButton) BindingViews.require(rootView, R.id.button_set),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_caller_name),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_speak_caller_name),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_unknown_number),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_speak_unknown_number),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_enable_vibrate),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_speak_enable_vibrate),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_enable_silent),
                (SwitchButton) BindingViews.require(rootView, R.id.switch_speak_enable_silent),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_number_of_times),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_speak_number_of_times_value),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_duration),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_speak_duration_value),
                (RelativeLayout) BindingViews.require(rootView, R.id.layout_speak_select_language),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_speak_language),
                (Slider) BindingViews.require(rootView, R.id.seekbar_speech_rate),
                (Slider) BindingViews.require(rootView, R.id.seekbar_pitch),
                (AppCompatEditText) BindingViews.require(rootView, R.id.edit_text_say_before),
                (AppCompatEditText) BindingViews.require(rootView, R.id.edit_text_say_after),
                (AppCompatEditText) BindingViews.require(rootView, R.id.edit_text_test_name),
                (MaterialButton) BindingViews.require(rootView, R.id.button_test),
                LayoutAdNativeSmallBinding.bind(BindingViews.require(rootView, R.id.ad_layout_native_small)));
    }
}
