/*
 * Binds the item_call_button layout: a ConstraintLayout root with a ConstraintLayout Group, four
 * AppCompatImageViews, a SlideToActView and a MaterialTextView. The static inflate overloads
 * produce the tree, and bind turns it into a binding by looking up and casting each child by id.
 * The private constructor only stores the seven references in final fields, so the binding carries
 * no state beyond them.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.views.slider.SlideToActView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemCallButtonBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group draws nothing itself. Its visibility and elevation are applied to
     * every view listed in its referenced ids, so visibility set directly on one of those views
     * can be reset when the Group updates.
     */
    @NonNull
    public final Group groupButtons;

    @NonNull
    public final AppCompatImageView imageDecline;

    @NonNull
    public final AppCompatImageView imageAccept;

    @NonNull
    public final SlideToActView slideToAnswerView;

    @NonNull
    public final MaterialTextView animatedText;

    @NonNull
    public final AppCompatImageView imageDownloaded;

    @NonNull
    public final AppCompatImageView imagePremium;

    /**
     * Private; only bind calls it.
     */
    private ItemCallButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupButtons,
            @NonNull AppCompatImageView imageDecline,
            @NonNull AppCompatImageView imageAccept,
            @NonNull SlideToActView slideToAnswerView,
            @NonNull MaterialTextView animatedText,
            @NonNull AppCompatImageView imageDownloaded,
            @NonNull AppCompatImageView imagePremium) {
        this.rootView = rootView;
        this.groupButtons = groupButtons;
        this.imageDecline = imageDecline;
        this.imageAccept = imageAccept;
        this.slideToAnswerView = slideToAnswerView;
        this.animatedText = animatedText;
        this.imageDownloaded = imageDownloaded;
        this.imagePremium = imagePremium;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's root, not parent.
        // Attaching, if requested, follows with addView.
        View root = inflater.inflate(R.layout.item_call_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemCallButtonBinding bind(@NonNull View rootView) {
        // Argument order matches the constructor's parameters one for one. Adding a view means
        // adding a field, a constructor parameter and a lookup here, all in the same position.
        return new ItemCallButtonBinding(
                (ConstraintLayout) rootView,
                (Group) BindingViews.require(rootView, R.id.group_buttons),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_decline),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_accept),
                (SlideToActView) BindingViews.require(rootView, R.id.slide_to_answer_view),
                (MaterialTextView) BindingViews.require(rootView, R.id.animated_text),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_downloaded),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_premium));
    }
}
