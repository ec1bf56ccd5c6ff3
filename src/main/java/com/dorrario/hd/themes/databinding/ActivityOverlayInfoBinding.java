/*
 * Gives typed access to the views of the activity_overlay_info layout, whose root is a
 * ConstraintLayout holding a card with two images and two texts. Inflate builds the tree and
 * passes its root to bind, which looks up every child id once and passes the views to the private
 * constructor. The fields are final, so each binding stays tied to the one tree it was built from.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityOverlayInfoBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same ConstraintLayout as rootView; bind casts the root once for each parameter.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final MaterialCardView cardContent;

    @NonNull
    public final AppCompatImageView imageAppIcon;

    @NonNull
    public final MaterialTextView textAppName;

    /**
     * Both text fields are MaterialTextView and come from separate ids, so exchanging the ids in
     * the layout would pass every cast.
     */
    @NonNull
    public final MaterialTextView descriptionAllowPermission;

    /**
     * imageEnable and imageAppIcon share the AppCompatImageView type, so only the id tells them
     * apart.
     */
    @NonNull
    public final AppCompatImageView imageEnable;

    private ActivityOverlayInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main,
            @NonNull MaterialCardView cardContent,
            @NonNull AppCompatImageView imageAppIcon,
            @NonNull MaterialTextView textAppName,
            @NonNull MaterialTextView descriptionAllowPermission,
            @NonNull AppCompatImageView imageEnable) {
        this.rootView = rootView;
        this.main = main;
        this.cardContent = cardContent;
        this.imageAppIcon = imageAppIcon;
        this.textAppName = textAppName;
        this.descriptionAllowPermission = descriptionAllowPermission;
        this.imageEnable = imageEnable;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOverlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOverlayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters without adding
        // it to parent.
        View root = inflater.inflate(R.layout.activity_overlay_info, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityOverlayInfoBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException here, before any child
        // lookup.
        return new ActivityOverlayInfoBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView,
                (MaterialCardView) BindingViews.require(rootView, R.id.card_content),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_app_icon),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_app_name),
                (MaterialTextView) BindingViews.require(rootView, R.id.description_allow_permission),
                (AppCompatImageView) BindingViews.require(rootView, R.id.image_enable));
    }
}
