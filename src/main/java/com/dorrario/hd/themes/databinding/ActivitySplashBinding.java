/*
 * Wraps the activity_splash layout, whose only referenced view is its ConstraintLayout root.
 * inflate builds the view and calls bind, and bind only casts the root, so no child id is ever
 * looked up. getRoot and main return the same object.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;

public final class ActivitySplashBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root stays detached until the caller adds it, for example through
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // No child lookups, so bind can fail only on the cast, with ClassCastException if the root
        // is not a ConstraintLayout.
        return new ActivitySplashBinding(
                (ConstraintLayout) rootView,
                (ConstraintLayout) rootView);
    }
}
