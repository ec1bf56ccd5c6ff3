/*
 * Binds item_contact, whose ConstraintLayout root holds a single MaterialTextView, by going from
 * inflate to bind to the private constructor.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrario.hd.themes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemContactBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView txtContactName;

    private ItemContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView txtContactName) {
        this.rootView = rootView;
        this.txtContactName = txtContactName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the returned view is the row root with
        // LayoutParams from parent. addView follows only when attachToParent is true, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // txt_contact_name is also looked up by ItemCallBlockListBinding. Each bind passes its own
        // root to the lookup.
        return new ItemContactBinding(
                (ConstraintLayout) rootView,
                (MaterialTextView) BindingViews.require(rootView, R.id.txt_contact_name));
    }
}
