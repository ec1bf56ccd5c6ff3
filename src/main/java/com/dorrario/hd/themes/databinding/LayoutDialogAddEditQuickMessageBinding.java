/*
 * Binds the layout_dialog_add_edit_quick_message layout, whose root is a LinearLayout rather than
 * a ConstraintLayout. It exposes a TextInputLayout, its TextInputEditText, and two MaterialButtons
 * with the ids add_or_edit and cancel. Both inflate overloads end in bind, which casts the root
 * and resolves the four children by id into final fields.
 */
package com.dorrario.hd.themes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorrario.hd.themes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutDialogAddEditQuickMessageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout textInputQuickResponse;

    /**
     * Found by its own id from the root rather than taken from textInputQuickResponse, so the
     * binding does not itself check that this view sits inside that layout.
     */
    @NonNull
    public final TextInputEditText editTextQuickResponse;

    @NonNull
    public final MaterialButton addOrEdit;

    @NonNull
    public final MaterialButton cancel;

    private LayoutDialogAddEditQuickMessageBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputLayout textInputQuickResponse,
            @NonNull TextInputEditText editTextQuickResponse,
            @NonNull MaterialButton addOrEdit,
            @NonNull MaterialButton cancel) {
        this.rootView = rootView;
        this.textInputQuickResponse = textInputQuickResponse;
        this.editTextQuickResponse = editTextQuickResponse;
        this.addOrEdit = addOrEdit;
        this.cancel = cancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogAddEditQuickMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogAddEditQuickMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The optional parent only sets the root's layout params here; with attachToParent true
        // the view is added next, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_dialog_add_edit_quick_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static LayoutDialogAddEditQuickMessageBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here, before any child is
        // looked up.
        return new LayoutDialogAddEditQuickMessageBinding(
                (LinearLayout) rootView,
                (TextInputLayout) BindingViews.require(rootView, R.id.text_input_quick_response),
                (TextInputEditText) BindingViews.require(rootView, R.id.edit_text_quick_response),
                (MaterialButton) BindingViews.require(rootView, R.id.add_or_edit),
                (MaterialButton) BindingViews.require(rootView, R.id.cancel));
    }
}
