/*
 * Binds the dialog_pro_or_ad layout to typed fields: two text views, two buttons, a Group, a close
 * image and a progress bar. Both inflate overloads inflate the layout without attaching it, add it
 * to the parent only on request, then call bind. bind finds and casts every view before the
 * private constructor stores them, so no field is left unset.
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
import androidx.constraintlayout.widget.Group;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The instance holds final references only; it does not change view state on its own.
 */
public final class DialogProOrAdBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView labelPremiumOrAd;

    @NonNull
    public final MaterialTextView messagePremiumOrAd;

    @NonNull
    public final MaterialButton buttonWatchVideo;

    @NonNull
    public final MaterialButton buttonBecomePremium;

    /**
     * A ConstraintLayout Group references other views by id and applies its visibility and
     * elevation to them. Changing this one view therefore changes every view it lists in the
     * layout together.
     */
    @NonNull
    public final Group groupButtons;

    @NonNull
    public final AppCompatImageView imageCloseDialog;

    @NonNull
    public final ProgressBar progressBarLoadAds;

    /**
     * Only reached from bind, which has already resolved and cast each argument.
     */
    private DialogProOrAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView labelPremiumOrAd,
            @NonNull MaterialTextView messagePremiumOrAd,
            @NonNull MaterialButton buttonWatchVideo,
            @NonNull MaterialButton buttonBecomePremium,
            @NonNull Group groupButtons,
            @NonNull AppCompatImageView imageCloseDialog,
            @NonNull ProgressBar progressBarLoadAds) {
        this.rootView = rootView;
        this.labelPremiumOrAd = labelPremiumOrAd;
        this.messagePremiumOrAd = messagePremiumOrAd;
        this.buttonWatchVideo = buttonWatchVideo;
        this.buttonBecomePremium = buttonBecomePremium;
        this.groupButtons = groupButtons;
        this.imageCloseDialog = imageCloseDialog;
        this.progressBarLoadAds = progressBarLoadAds;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProOrAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProOrAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's top view rather than the parent,
        // which the ConstraintLayout cast in bind depends on; the parent still supplies
        // LayoutParams.
        View root = inflater.inflate(R.layout.dialog_pro_or_ad, parent, false);
        // Requires a non-null parent when true; otherwise this throws NullPointerException after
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
    public static DialogProOrAdBinding bind(@NonNull View rootView) {
        // Arguments map one to one onto the constructor parameters in order. A wrong root type
        // fails on the first cast before any lookup, and a view whose class differs from its cast
        // throws ClassCastException.
        return new DialogProOrAdBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.label_premium_or_ad),
                (MaterialTextView) BindingViews.require(rootView, R.id.message_premium_or_ad),
                (MaterialButton) BindingViews.require(rootView, R.id.button_watch_video),
                (MaterialButton) BindingViews.require(rootView, R.id.button_become_premium),
                (Group) BindingViews.require(rootView, R.id.group_buttons),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_close_dialog),
                (ProgressBar) BindingViews.require(rootView, R.id.progress_bar_load_ads));
    }
}
