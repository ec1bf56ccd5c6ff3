/*
 * Holds the root, grant-permission button, image and skip text of the default-dialer onboarding
 * slide. The class has no inflate or bind, so whoever constructs it must pass views already found
 * in the inflated layout. The constructor stores them without checks.
 */
package com.dorrario.hd.themes.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class OnBoardSlideDefaultDialerBinding {
    public final MaterialButton buttonGrantPermission;
    public final AppCompatImageView imageviewDefaultDialer;
    public final MaterialTextView textSkip;
    public final ConstraintLayout rootView;

    public OnBoardSlideDefaultDialerBinding(ConstraintLayout rootView, MaterialButton buttonGrantPermission, AppCompatImageView imageviewDefaultDialer, MaterialTextView textSkip) {
        this.rootView = rootView;
        this.buttonGrantPermission = buttonGrantPermission;
        this.imageviewDefaultDialer = imageviewDefaultDialer;
        this.textSkip = textSkip;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
