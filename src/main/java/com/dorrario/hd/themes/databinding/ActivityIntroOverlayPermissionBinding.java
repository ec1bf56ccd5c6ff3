/*
 * Gives typed access to the views of the activity_intro_overlay_permission layout: an image, a
 * title and description, a label with a sub-label, and a grant button. The single-argument inflate
 * delegates to the three-argument form, which inflates the resource, optionally attaches it, and
 * passes the root to bind. bind resolves each id under the root, casts it, and the private
 * constructor stores the results in final fields. The root itself has no public field and is
 * reached through getRoot.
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

public final class ActivityIntroOverlayPermissionBinding {
    /**
     * The root given to bind, which must be a ConstraintLayout or the cast in bind fails.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageviewDefaultDialer;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView description;

    /**
     * labelMakeDefaultDialer and subLabelMakeDefaultDialer are two separate text views, each
     * looked up by its own id.
     */
    @NonNull
    public final MaterialTextView labelMakeDefaultDialer;

    @NonNull
    public final MaterialTextView subLabelMakeDefaultDialer;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * Private, so the only way to get an instance is through bind, after all six lookups have
     * returned.
     */
    private ActivityIntroOverlayPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageviewDefaultDialer,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView description,
            @NonNull MaterialTextView labelMakeDefaultDialer,
            @NonNull MaterialTextView subLabelMakeDefaultDialer,
            @NonNull MaterialButton buttonGrantPermission) {
        this.rootView = rootView;
        this.imageviewDefaultDialer = imageviewDefaultDialer;
        this.title = title;
        this.description = description;
        this.labelMakeDefaultDialer = labelMakeDefaultDialer;
        this.subLabelMakeDefaultDialer = subLabelMakeDefaultDialer;
        this.buttonGrantPermission = buttonGrantPermission;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the inflater hands back the layout root, which is what bind must
        // receive.
        View root = inflater.inflate(R.layout.activity_intro_overlay_permission, parent, false);
        // Callers that pass true here must also pass a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIntroOverlayPermissionBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right, so a missing id stops every lookup after
        // it. Each cast throws ClassCastException if the view found has another type.
        return new ActivityIntroOverlayPermissionBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.imageview_default_dialer),
                (MaterialTextView) BindingViews.require(rootView, R.id.title),
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (MaterialTextView) BindingViews.require(rootView, R.id.label_make_default_dialer),
                (MaterialTextView) BindingViews.require(rootView, R.id.sub_label_make_default_dialer),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission));
    }
}
