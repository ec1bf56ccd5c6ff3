/*
 * Binds fragment_default_dialer to an image, a description text and two buttons under a
 * ConstraintLayout root. Both inflate overloads inflate without attaching, add the root to the
 * parent on request, then call bind, which resolves the four ids before the object is built.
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

public final class FragmentDefaultDialerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field names match the generic ids image and description, which resolve inside this
     * layout's root.
     */
    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final MaterialTextView description;

    @NonNull
    public final MaterialButton buttonMakeDefault;

    @NonNull
    public final MaterialButton buttonCancel;

    private FragmentDefaultDialerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView image,
            @NonNull MaterialTextView description,
            @NonNull MaterialButton buttonMakeDefault,
            @NonNull MaterialButton buttonCancel) {
        this.rootView = rootView;
        this.image = image;
        this.description = description;
        this.buttonMakeDefault = buttonMakeDefault;
        this.buttonCancel = buttonCancel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDefaultDialerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDefaultDialerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // which bind must cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_default_dialer, parent, false);
        // If parent is null here, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static FragmentDefaultDialerBinding bind(@NonNull View rootView) {
        // The root cast comes first, so a wrong root type fails before any lookup; each child cast
        // must match the view class in the layout.
        return new FragmentDefaultDialerBinding(
                (ConstraintLayout) rootView,
                (AppCompatImageView) BindingViews.require(rootView, R.id.image),
                (MaterialTextView) BindingViews.require(rootView, R.id.description),
                (MaterialButton) BindingViews.require(rootView, R.id.button_make_default),
                (MaterialButton) BindingViews.require(rootView, R.id.button_cancel));
    }
}
