/*
 * Gives typed access to the three views of the activity_intro_location_permission layout: a title,
 * a description, and a grant button. inflate builds the tree and passes its root to bind, which
 * resolves each id, casts it, and stores it through the private constructor.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityIntroLocationPermissionBinding {
    /**
     * The layout root that bind received, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView description;

    @NonNull
    public final MaterialButton buttonGrantPermission;

    /**
     * Callable only from bind, so the fields always come from one lookup pass.
     */
    private ActivityIntroLocationPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView description,
            @NonNull MaterialButton buttonGrantPermission) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.buttonGrantPermission = buttonGrantPermission;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroLocationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps attach false so that the layout root, not the parent, comes back for bind.
        View root = inflater.inflate(R.layout.activity_intro_location_permission, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivityIntroLocationPermissionBinding bind(@NonNull View rootView) {
        // Evaluated in order: the title, then the description, then the button. The first missing
        // id ends binding, and a wrong view type throws ClassCastException.
        return new ActivityIntroLocationPermissionBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.title),
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (MaterialButton) BindingViews.require(rootView, R.id.button_grant_permission));
    }
}
