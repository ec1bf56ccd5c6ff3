/*
 * Binds the on_board_slide_permission layout: title and description text views, a ConstraintLayout
 * Group with the id group_notification, a grant button and a skip text view, all under a
 * ConstraintLayout root. The inflate overloads feed bind, which resolves all five children by id
 * into final fields. Unlike OnBoardSlideOverlayPermissionBinding, this binding does its own
 * lookups.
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
import com.google.android.material.textview.MaterialTextView;

public final class OnBoardSlidePermissionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView description;

    /**
     * A ConstraintLayout Group draws nothing itself, but setting its visibility sets the
     * visibility of every view it references in the layout, so this field toggles several views at
     * once.
     */
    @NonNull
    public final Group groupNotification;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final MaterialTextView textSkip;

    private OnBoardSlidePermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView description,
            @NonNull Group groupNotification,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull MaterialTextView textSkip) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.groupNotification = groupNotification;
        this.buttonGrantPermission = buttonGrantPermission;
        this.textSkip = textSkip;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnBoardSlidePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnBoardSlidePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout params while attachToRoot stays false; the explicit
        // add below is the only attach, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.on_board_slide_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static OnBoardSlidePermissionBinding bind(@NonNull View rootView) {
        // The Group is found by id like any other view; the views it references are not checked
        // here.
        return new OnBoardSlidePermissionBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.title),
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (Group) BindingViews.require(rootView, R.id.group_notification),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (MaterialTextView) BindingViews.require(rootView, R.id.text_skip));
    }
}
