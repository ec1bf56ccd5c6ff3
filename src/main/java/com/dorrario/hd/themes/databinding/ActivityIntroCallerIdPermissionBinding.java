/*
 * Gives typed access to the views of the activity_intro_caller_id_permission layout: an image, a
 * title, a description, and two buttons. inflate creates the tree and passes its root to bind,
 * which finds each view by id, casts it, and hands it to the private constructor. This layout has
 * no nested binding, and its root is exposed only through getRoot.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityIntroCallerIdPermissionBinding {
    /**
     * The layout root, held privately and returned by getRoot. bind requires it to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageviewDefaultCallerId;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView description;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    @NonNull
    public final MaterialButton buttonSkip;

    /**
     * Private, so a binding always comes from bind and holds views found in one tree.
     */
    private ActivityIntroCallerIdPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageviewDefaultCallerId,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView description,
            @NonNull MaterialButton buttonGrantPermission,
            @NonNull MaterialButton buttonSkip) {
        this.rootView = rootView;
        this.imageviewDefaultCallerId = imageviewDefaultCallerId;
        this.title = title;
        this.description = description;
        this.buttonGrantPermission = buttonGrantPermission;
        this.buttonSkip = buttonSkip;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroCallerIdPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroCallerIdPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the result is the layout's root view, which bind expects, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_intro_caller_id_permission, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIntroCallerIdPermissionBinding bind(@NonNull View rootView) {
        // The ids are resolved in argument order. A view of another class under an id throws
        // ClassCastException at its cast.
        return new ActivityIntroCallerIdPermissionBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.imageview_default_caller_id),
                (MaterialTextView) BindingViews.require(rootView, R.id.title),
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission),
                (MaterialButton) BindingViews.require(rootView, R.id.button_skip));
    }
}
