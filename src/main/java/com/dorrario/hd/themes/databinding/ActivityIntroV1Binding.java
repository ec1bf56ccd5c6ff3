/*
 * Gives typed access to the views of the activity_intro_v1 layout: a title, two cards, three
 * Groups, a grant button, a privacy-policy text, and a banner ad area. inflate builds the tree
 * from the resource, attaches it if requested, and passes the root to bind. bind looks up each
 * child by id, casts it, and fills the final fields through the private constructor. The banner
 * region is exposed as a nested LayoutAdBannerBinding built from the view found under its id.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityIntroV1Binding {
    /**
     * The layout root. bind passes it for both this field and main, so they always refer to the
     * same ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialCardView cardInfo;

    @NonNull
    public final MaterialCardView cardPermission;

    /**
     * groupPhone, groupContacts and groupNotifications are ConstraintLayout Groups. Changing a
     * Group's visibility changes the visibility of every view it references, so each one can show
     * or hide its set as a unit.
     */
    @NonNull
    public final Group groupPhone;

    @NonNull
    public final Group groupContacts;

    @NonNull
    public final Group groupNotifications;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final MaterialTextView textPrivacyPolicy;

    @NonNull
    public final LayoutAdBannerBinding adLayoutBanner;

    /**
     * Private, so callers obtain instances from inflate or bind only.
     */
    private ActivityIntroV1Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull MaterialTextView title,
            @NonNull MaterialCardView cardInfo,
            @NonNull MaterialCardView cardPermission,
            @NonNull Group groupPhone,
            @NonNull Group groupContacts,
            @NonNull Group groupNotifications,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull MaterialTextView textPrivacyPolicy,
            @NonNull LayoutAdBannerBinding adLayoutBanner) {
        this.rootView = rootView;
        this.main = main;
        this.title = title;
        this.cardInfo = cardInfo;
        this.cardPermission = cardPermission;
        this.groupPhone = groupPhone;
        this.groupContacts = groupContacts;
        this.groupNotifications = groupNotifications;
        this.buttonGrantPermission = buttonGrantPermission;
        this.textPrivacyPolicy = textPrivacyPolicy;
        this.adLayoutBanner = adLayoutBanner;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroV1Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the inflated root rather than the parent, which
        // keeps what bind receives consistent.
        View root = inflater.inflate(R.layout.activity_intro_v1, parent, false);
        // parent is dereferenced here, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIntroV1Binding bind(@NonNull View rootView) {
        // The arguments match the constructor's order and run left to right, so the first missing
        // id halts the rest. A cast to the wrong class throws ClassCastException, and rootView
        // must be a ConstraintLayout.
        return new ActivityIntroV1Binding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.title),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_info),
                (MaterialCardView) BindingViews.require(rootView, R.id.card_permission),
                (Group) BindingViews.require(rootView, R.id.group_phone),
                (Group) BindingViews.require(rootView, R.id.group_contacts),
                (Group) BindingViews.require(rootView, R.id.group_notifications),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_privacy_policy),
                LayoutAdBannerBinding.bind(BindingViews.require(rootView, R.id.ad_layout_banner)));
    }
}
