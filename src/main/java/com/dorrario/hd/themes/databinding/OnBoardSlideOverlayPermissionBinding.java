/*
 * Only stores the root and the two views it is handed. Unlike the other bindings, it has no
 * inflate or bind method, and its constructor is public.
 */
package com.dorrario.hd.themes.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The overlay-permission slide of the onboarding wizard (on_board_slide_overlay_permission); the slide
 * looks its views up itself and keeps these three.
 */
public final class OnBoardSlideOverlayPermissionBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton buttonGrantPermission;
    @NonNull
    public final AppCompatImageView imageviewDefaultDialer;

    public OnBoardSlideOverlayPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonGrantPermission,
            @NonNull AppCompatImageView imageviewDefaultDialer) {
        this.rootView = rootView;
        this.buttonGrantPermission = buttonGrantPermission;
        this.imageviewDefaultDialer = imageviewDefaultDialer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
