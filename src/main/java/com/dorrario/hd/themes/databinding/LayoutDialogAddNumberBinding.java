/*
 * Holds typed references to the add-number dialog's root, its cancel and block buttons, and the
 * mobile number text field with its wrapping input layout. inflate builds the view tree and hands
 * the layout root to bind. bind resolves each child through BindingViews.require and passes them
 * to the constructor in declaration order.
 */
package com.dorrario.hd.themes.databinding;

import com.dorrario.hd.themes.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutDialogAddNumberBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton cancel;
    public final MaterialButton block;
    public final TextInputEditText editTextMobileNumber;
    public final TextInputLayout textInputMobileNumber;

    public LayoutDialogAddNumberBinding(ConstraintLayout rootView, MaterialButton cancel, MaterialButton block, TextInputEditText editTextMobileNumber, TextInputLayout textInputMobileNumber) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.block = block;
        this.editTextMobileNumber = editTextMobileNumber;
        this.textInputMobileNumber = textInputMobileNumber;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogAddNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so this overload never attaches and
        // never touches parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogAddNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. This way bind always receives the
        // layout root itself, not the parent that inflate would return if attachToRoot were true.
        View root = inflater.inflate(R.layout.layout_dialog_add_number, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one throws NullPointerException naming the id.
     */
    @NonNull
    public static LayoutDialogAddNumberBinding bind(@NonNull View rootView) {
        return new LayoutDialogAddNumberBinding(
                (ConstraintLayout) rootView,
                (MaterialButton) BindingViews.require(rootView, R.id.cancel),
                (MaterialButton) BindingViews.require(rootView, R.id.block),
                (TextInputEditText) BindingViews.require(rootView, R.id.edit_text_mobile_number),
                (TextInputLayout) BindingViews.require(rootView, R.id.text_input_mobile_number));
    }
}
